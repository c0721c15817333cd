package com.talrevo.base

import com.talrevo.base.mode.YConfigs
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.YMmkvUtils

/**
 * Entry point of the maker's base SDK: keeps the app's configuration for the SDK's later calls.
 */
object YSky {
    /** Key of the "user opened an agreement page" flag. */
    const val S_AGREEMENT_CLICK_EVENT = "s_agreement_click_event"

    var configs: YConfigs? = null
        private set

    @JvmStatic
    fun init(configs: YConfigs) {
        this.configs = configs
    }

    @JvmStatic
    fun getYIsShow(): Boolean = YMmkvUtils.getBoolean("y_is_show", true)

    @JvmStatic
    fun isYProtocoStatus(): Boolean = YMmkvUtils.getBoolean("key_protoco_status", false)

    /** Records the VIP state the app's server reported; it grants nothing by itself. */
    @JvmStatic
    fun setYVip(isVip: Boolean) = YMmkvUtils.set("app_user_vip", isVip)

    @JvmStatic
    fun setYVipTime(time: Long) = YMmkvUtils.set("app_user_vip_time", time)

    @JvmStatic
    fun reqYFirstSerConfig(callBack: YOkCallBack, isNew: Boolean) {
        callBack.finish()
    }

    @JvmStatic
    fun reqYReport(type: String) {
    }

    @JvmStatic
    fun reportAgreementClick() {
    }
}
