/*
 * Sends payment, barrage-library, payment-config and feedback requests to a remote API and turns
 * each reply into a ResulthData result. Each public method passes its request* counterpart to
 * safeApiCall and returns what safeApiCall gives back. Each request* method builds a service from
 * YHRetrofitClient(2), calls one ApiYHService endpoint, and maps the ApiYHResult envelope it gets
 * back. A code of 200 yields Success with the payload, and any other code yields Error wrapping an
 * IOException. The class holds no state, so its methods can be called in any order.
 */
package com.dormevo.clean.desciption.repository.datasource

import com.dormevo.clean.desciption.api.ApiYHResult
import com.dormevo.clean.desciption.api.ApiYHService
import com.dormevo.clean.desciption.api.YHRetrofitClient
import com.dormevo.clean.desciption.bean.AliPayBean
import com.dormevo.clean.desciption.bean.BarrageBean
import com.dormevo.clean.desciption.bean.FeedYHbackBean
import com.dormevo.clean.desciption.bean.PayConfigBean
import com.dormevo.clean.desciption.bean.WechatBean
import com.dormevo.clean.desciption.bean.base.ResulthData
import app.privacy.agreement.Settings2
import com.dormevo.clean.desciption.util.safeApiCall
import java.io.IOException

class RemotehDataSource {

    /**
     * Follows the same pattern as aliPay, feedback, getBarrageLibrary and getPayConfig: the
     * matching request* method runs inside safeApiCall, and that call's ResulthData is returned.
     */
    suspend fun wechatPay(
        map: Map<String, Any>
    ): ResulthData<WechatBean> = safeApiCall { requestWechatPay(map) }

    //获取微信支付
    suspend fun requestWechatPay(map: Map<String, Any>): ResulthData<WechatBean> {
        // A new client is constructed on every call, and nothing is cached in this class.
        val service: ApiYHService = YHRetrofitClient(2).service

        // The stored token is sent along with the map, and if Settings2 holds no token an empty
        // string is sent instead.
        val value: ApiYHResult<WechatBean> = service.wechatPay(
            map,
            Settings2.getInstance().token?.token ?: ""
        )

        // Only code 200 counts as success, so a reply with code 401, for example, goes to the
        // Error branch even if data is present.
        return if (value.code == 200) {
            ResulthData.Success(value.data)
        } else {
            // A failed reply is returned as an Error value that wraps an IOException carrying the
            // server's message, rather than being thrown.
            ResulthData.Error(IOException("Failed to get feedback" + value.message))
        }
    }


    suspend fun aliPay(
        map: Map<String, Any>
    ): ResulthData<AliPayBean> = safeApiCall { requestAliPay(map) }

    //获取支付宝支付
    suspend fun requestAliPay(map: Map<String, Any>): ResulthData<AliPayBean> {
        val service: ApiYHService = YHRetrofitClient(2).service

        val value: ApiYHResult<AliPayBean> = service.aliPay(
            map,
            Settings2.getInstance().token?.token ?: ""
        )

        return if (value.code == 200) {
            ResulthData.Success(value.data)
        } else {
            ResulthData.Error(IOException("Failed to get feedback" + value.message))
        }
    }


    //用户反馈
    suspend fun feedback(
        feedYHbackBean: FeedYHbackBean
    ): ResulthData<String> = safeApiCall { requestFeedback(feedYHbackBean) }


    suspend fun getBarrageLibrary(
        map: Map<String, Any>
    ): ResulthData<BarrageBean> = safeApiCall { requestBarrageLibrary(map) }

    suspend fun getPayConfig(
        map: Map<String, Any>
    ): ResulthData<PayConfigBean> = safeApiCall { requestPayConfig(map) }



    //获取弹幕库
    suspend fun requestBarrageLibrary(map: Map<String, Any>): ResulthData<BarrageBean> {
        val service: ApiYHService = YHRetrofitClient(2).service

        val value: ApiYHResult<BarrageBean> = service.getBarrageLibrary(
            map,
            Settings2.getInstance().token?.token ?: ""
        )

        return if (value.code == 200) {
            ResulthData.Success(value.data)
        } else {
            ResulthData.Error(IOException("Failed to get feedback" + value.message))
        }
    }

    //用户反馈
    suspend fun requestFeedback(feedYHbackBean: FeedYHbackBean): ResulthData<String> {
        val service: ApiYHService = YHRetrofitClient(2).service

        // The feedback request sends only the bean, with no token argument.
        val value: ApiYHResult<String> = service.getFeedResult(feedYHbackBean)

        return if (value.code == 200) {
            ResulthData.Success(value.data)
        } else {
            ResulthData.Error(IOException("Failed to get feedback" + value.message))
        }
    }



    suspend fun requestPayConfig(map: Map<String, Any>): ResulthData<PayConfigBean> {
        val service: ApiYHService = YHRetrofitClient(2).service

        // Pay config is requested with the map alone, and unlike the pay and barrage calls, no
        // token is passed.
        val value: ApiYHResult<PayConfigBean> = service.getPayConfig(
            map,
        )

        return if (value.code == 200) {
            ResulthData.Success(value.data)
        } else {
            ResulthData.Error(IOException("Failed to get feedback" + value.message))
        }
    }
}
