/*
 * Repository for payment and barrage calls: each suspend method passes its parameter map straight
 * to the remote data source and returns that ResulthData as is. The methods share only the
 * injected data source and need no call order.
 */
package repository

import com.dormevo.clean.desciption.bean.AliPayBean
import com.dormevo.clean.desciption.bean.BarrageBean
import com.dormevo.clean.desciption.bean.PayConfigBean
import com.dormevo.clean.desciption.bean.WechatBean
import com.dormevo.clean.desciption.bean.base.ResulthData
import com.dormevo.clean.desciption.repository.datasource.RemotehDataSource

class VipRepository(private val dataSource : RemotehDataSource){

    /**
     * Fetches payment configuration; the params map goes to the data source untouched.
     */
    suspend fun getPayConfig(params:Map<String, Any>): ResulthData<PayConfigBean> {
        return dataSource.getPayConfig(params).apply {
            when (this){
                is ResulthData.Success -> {

                }
                is ResulthData.Error -> {

                }
            }
        }
    }

    /**
     * Requests Alipay payment data, returning the data source's success or error unchanged.
     */
    suspend fun aliPay(params:Map<String, Any>): ResulthData<AliPayBean> {
        return dataSource.aliPay(params).apply {
            when (this){
                is ResulthData.Success -> {

                }
                is ResulthData.Error -> {

                }
            }
        }
    }

    /**
     * WeChat counterpart of aliPay, with the same pass-through of params and result.
     */
    suspend fun wechatPay(params:Map<String, Any>): ResulthData<WechatBean> {
        return dataSource.wechatPay(params).apply {
            when (this){
                is ResulthData.Success -> {

                }
                is ResulthData.Error -> {

                }
            }
        }
    }

    /**
     * Loads the barrage library; the caller gets whatever the data source returned.
     */
    suspend fun getBarrageLibrary(params:Map<String, Any>): ResulthData<BarrageBean> {
        return dataSource.getBarrageLibrary(params).apply {
            when (this){
                is ResulthData.Success -> {

                }
                is ResulthData.Error -> {

                }
            }
        }
    }

}
