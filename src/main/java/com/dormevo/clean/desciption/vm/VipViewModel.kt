/*
 * Connects the membership screen to VipRepository. Each public method starts a coroutine through
 * launchUI, runs one repository call on the IO dispatcher, and sets a LiveData field that
 * observers read. A success fills the field for that call. A payment error puts its exception
 * message into the shared payError. Config and barrage failures are dropped, so observers get no
 * update.
 */
package com.dormevo.clean.desciption.vm

import androidx.lifecycle.MutableLiveData
import com.dormevo.clean.desciption.bean.AliPayBean
import com.dormevo.clean.desciption.bean.BarrageBean
import com.dormevo.clean.desciption.bean.PayConfigBean
import com.dormevo.clean.desciption.bean.WechatBean
import com.dormevo.clean.desciption.bean.base.ResulthData
import com.dormevo.clean.desciption.vm.base.BaseViewModel
import repository.VipRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VipViewModel(vipRepository: VipRepository)  : BaseViewModel()  {

    private val repository: VipRepository = vipRepository

    val payConfig  = MutableLiveData<PayConfigBean>()
    val barrage  = MutableLiveData<BarrageBean>()
    private val barrage2 = MutableLiveData<Any>()

    val aliPay  = MutableLiveData<AliPayBean>()
    /**
     * Shared by aliPay and wechatPay, so an observer can't tell which payment failed from this
     * value alone.
     */
    val payError  = MutableLiveData<String>()
    val wechatPay = MutableLiveData<WechatBean>()


    /**
     * withContext returns to the launching coroutine's dispatcher before payConfig.value is set.
     */
    fun getPayConfig(map:  Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) { repository.getPayConfig(map) }
        if (result is ResulthData.Success)
            payConfig.value = result.data
    }

    /**
     * On Error, aliPay keeps its old value and only payError changes, to null if the exception has
     * no message.
     */
    fun aliPay(map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) { repository.aliPay(map) }
        if (result is ResulthData.Success) {
            aliPay.value = result.data
        } else if (result is ResulthData.Error) {
            payError.value = result.exception.message
        }
    }

    fun getBarrageLibrary(map:  Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) { repository.getBarrageLibrary(map) }
        if (result is ResulthData.Success)
            barrage.value = result.data
    }

    /**
     * Works like aliPay but sets wechatPay on success.
     */
    fun wechatPay(map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) {repository.wechatPay(map)}
        if (result is ResulthData.Success) {
            wechatPay.value = result.data
        } else if (result is ResulthData.Error) {
            payError.value = result.exception.message
        }

    }


}
