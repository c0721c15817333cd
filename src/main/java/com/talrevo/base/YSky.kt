package com.talrevo.base

import app.id.source.IdManager
import app.remote.config.ConfigFacade
import app.remote.config.ConfigStore
import app.settings.AppSettings
import com.talrevo.base.mode.YConfigs
import com.talrevo.base.yapi.YApiResult
import com.talrevo.base.yapi.YRetrofitClient
import com.talrevo.base.ybase.YBastApp
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.YMmkvUtils
import device.identity.DeviceInfoCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Entry point of the maker's base SDK: keeps the app's configuration, answers from the config the
 * maker's server sent, and reports to that server through its report API.
 */
object YSky {
    /** Key of the "user opened an agreement page" flag. */
    const val S_AGREEMENT_CLICK_EVENT = "s_agreement_click_event"

    var configs: YConfigs? = null
        private set

    @JvmStatic
    fun init(configs: YConfigs) {
        // Kept in memory, then stored, then handed to ConfigFacade, which must be initialised
        // before applyConfigs.
        this.configs = configs
        AppSettings.instance.saveConfigs(configs)
        ConfigFacade.sharedInstance().init(YBastApp.appContext)
        ConfigFacade.sharedInstance().applyConfigs(configs)
    }

    @JvmStatic
    fun getAppTheme(): String = AppSettings.instance.getAppTheme()

    @JvmStatic
    fun getYIsShow(): Boolean = ConfigFacade.sharedInstance().isShow()

    @JvmStatic
    fun isYProtocoStatus(): Boolean = ConfigFacade.sharedInstance().isProtocolAccepted()

    @JvmStatic
    fun getYUserVipTime(): Long = ConfigFacade.sharedInstance().userVipTime

    @JvmStatic
    fun getVipRPFirstInterTime(): Int = ConfigFacade.sharedInstance().vipFirstInterTime

    @JvmStatic
    fun getRPFirstInterTime(): Int = ConfigFacade.sharedInstance().rewardInterTime

    @JvmStatic
    fun getRPFirstTime(): Long = YMmkvUtils.getLong("rp_first_time")

    /** Records the VIP state the app's server reported; it grants nothing by itself. */
    @JvmStatic
    fun setYVip(isVip: Boolean) {
        AppSettings.instance.setUserVip(isVip)
        ConfigStore.putValue(51, isVip)
    }

    @JvmStatic
    fun setYVipTime(time: Long) {
        AppSettings.instance.setVipTime(time)
        ConfigStore.putValue(57, time)
    }

    /** Fetches the first server config (switches and ad positions) and keeps it. */
    @JvmStatic
    fun reqYFirstSerConfig(callBack: YOkCallBack, isNew: Boolean): Job = request(callBack) {
        val params = DeviceInfoCollector.buildParamsWithPkg(oaid())
        // Taken from the caller, not worked out here.
        params["isNew"] = isNew
        val result = YRetrofitClient.call<com.talrevo.base.mode.YBJBean> {
            YRetrofitClient.api(YRetrofitClient.TYPE_API).getLaunchChannel(params, it)
        }
        // The server config is applied whenever data comes back, before request checks the result
        // code.
        result.data?.let { ConfigStore.applyServerConfig(it) }
        result
    }

    /** Reports an event of the given type (e.g. "1001" after a purchase) to the statistics log. */
    @JvmStatic
    fun reqYReport(type: String): Job = request(null) {
        val params = DeviceInfoCollector.buildDeviceParams(oaid())
        params["type"] = type
        YRetrofitClient.call<Any> { YRetrofitClient.api(YRetrofitClient.TYPE_LOG).reportStatistics(params, it) }
    }

    /** Reports that the user opened an agreement page. */
    @JvmStatic
    fun reportAgreementClick(): Job = request(null) {
        val params = DeviceInfoCollector.buildParamsWithDid(oaid())
        YRetrofitClient.call<Any> { YRetrofitClient.api(YRetrofitClient.TYPE_DEVICE).saveTreatyClickLog(params, it) }
    }

    /** Asks the server for this device's fingerprint and keeps it under "fingerprint". */
    @JvmStatic
    fun getFingerprint(callBack: YOkCallBack): Job = request(callBack) {
        val params = DeviceInfoCollector.buildParamsAndroidIdMac(oaid())
        val result = YRetrofitClient.call<com.talrevo.base.mode.YFingerprintBean> {
            YRetrofitClient.api(YRetrofitClient.TYPE_DEVICE).getFingerprint(params, it)
        }
        // Stored only if the answer carries one; otherwise the earlier value stays.
        result.data?.fingerprint?.let { YMmkvUtils.set("fingerprint", it) }
        result
    }

    /** The stored OAID, read once through the device's id route when none is stored. */
    private fun oaid(): String {
        var oaid = AppSettings.instance.getOaid()
        if (oaid.isEmpty()) {
            oaid = IdManager.getId(YBastApp.appContext) ?: ""
            // An empty read is not stored, so the id route is tried again on the next call.
            if (oaid.isNotEmpty()) AppSettings.instance.setOaid(oaid)
        }
        return oaid
    }

    /**
     * Runs the call off the main thread; the callback hears success (code 200) or error on the
     * main thread, then finish.
     */
    private fun request(callBack: YOkCallBack?, block: suspend () -> YApiResult<*>): Job =
        CoroutineScope(Dispatchers.IO).launch {
            val ok = try {
                // Only code 200 counts as success, and a thrown exception counts as error.
                block().code == 200
            } catch (e: Exception) {
                false
            }
            withContext(Dispatchers.Main) {
                if (ok) callBack?.success() else callBack?.error()
                // finish follows success and error alike.
                callBack?.finish()
            }
        }
}
