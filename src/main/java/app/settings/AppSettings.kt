package app.settings

import app.widget.WidgetHelper
import ad.position.PositionCache
import android.util.Log
import com.talrevo.base.YSky
import com.talrevo.base.mode.YBean
import com.talrevo.base.mode.YConfigs
import com.talrevo.base.mode.YPriceBean
import com.talrevo.base.yuts.YMmkvUtils
import kotlin.LazyThreadSafetyMode

class AppSettings private constructor() {
    fun isDownSwitchOn(): Boolean =
        YMmkvUtils.getInt("down_switch", WidgetHelper.decode("").toInt()) == WidgetHelper.decode("").toInt()


    fun shouldShowRewardPrompt(): Boolean {
        val vipDelayPassed = getAppType() == 1 && isUserVip() &&
            System.currentTimeMillis() - YSky.getYUserVipTime() > YSky.getVipRPFirstInterTime() * 1000

        return vipDelayPassed ||
            System.currentTimeMillis() - YSky.getRPFirstTime() > YSky.getRPFirstInterTime() * 1000
    }


    fun getFingerprint(): String = YMmkvUtils.getString("fingerprint", "")

    fun getVipTime(): Long = YMmkvUtils.getLong("app_user_vip_time")

    fun getNoTagDeviceMag(): Int = YMmkvUtils.getInt("noTagDeviceMag")

    fun setTimeoutTime(
        timeoutTime: Int
    ) = YMmkvUtils.set("timeout_time", timeoutTime)

    fun isProtocolAccepted(): Boolean = YMmkvUtils.getInt(
        "key_protoco_status", WidgetHelper.decode("").toInt()
    ) == WidgetHelper.decode("").toInt()

    fun setProtocolStatus(i: Int) {
        YMmkvUtils.set("key_protoco_status", i)
    }

    companion object {
        @JvmStatic
        val instance: AppSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppSettings() }
    }


    fun setLightBsSwitch(lightBsSwitch: Int) =
        YMmkvUtils.set("light_bs_switch", lightBsSwitch)

    fun isLightBsSwitchOn(): Boolean = YMmkvUtils.getInt(
        "light_bs_switch", WidgetHelper.decode("").toInt()
    ) == WidgetHelper.decode("").toInt()

    fun getLightTime(): List<Int> {
        val json =
            YMmkvUtils.getString("light_time")
        if (json.isNullOrEmpty()) {
            // the app type is read, but the default rules are the same for every type
            getAppType()
            return WidgetHelper.loadIntList(null, WidgetHelper.decode(""))
        }
        return WidgetHelper.loadIntList("light_time", null)
    }

    fun setLightTime(json: String) =
        YMmkvUtils.set("light_time", json)

    fun getLightLoops(): List<Int> {
        val json =
            YMmkvUtils.getString("light_loops")
        if (json.isNullOrEmpty()) {
            // the app type is read, but the default rules are the same for every type
            getAppType()
            return WidgetHelper.loadIntList(null, WidgetHelper.decode(""))
        }
        return WidgetHelper.loadIntList("light_loops", null)
    }

    fun setLightLoops(json: String) =
        YMmkvUtils.set("light_loops", json)

    fun getLightInterTime(): Int {
        return YMmkvUtils.getInt(
            "light_inter_time", WidgetHelper.decode("").toInt()
        )
    }

    fun setLightInterTime(lightInterTime: Int) {
        YMmkvUtils.set("light_inter_time", lightInterTime)
    }

    fun setDeviceManagerNum(it: Int) {
        YMmkvUtils.set("device_manager_num", it)
    }

    fun getDeviceManagerNum(): Int =
        YMmkvUtils.getInt("device_manager_num", WidgetHelper.decode("").toInt())


    fun setDownSwitch(it: Int) {
        YMmkvUtils.set("down_switch", it)
    }


    fun getOaid(): String = YMmkvUtils.getString("rT8gVjhtUHNr2pvVPRmDqQ==")

    fun isUserVip(): Boolean = YMmkvUtils.getBoolean("app_user_vip", false)


    fun getAppUid(): String = YMmkvUtils.getString("app_uid")


    fun getAppVersion(): String = YMmkvUtils.getString("app_version")

    fun getAppPackage(): String = YMmkvUtils.getString("app_package")

    fun getAppChannel(): String {
        return YMmkvUtils.getString("app_channel")
    }


    fun checkAgreementWallpaper(): Boolean {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            return (isMarkedOrRegistered() && getHasTagWallpaper() == WidgetHelper.decode("").toInt()) ||
                (!isMarkedOrRegistered() && getNoTagWallpaper() == WidgetHelper.decode("").toInt())
        }

        return getNoTagWallpaper() == WidgetHelper.decode("").toInt()
    }


    fun getKeyPkg(): String? = YMmkvUtils.getString("key_pkg")
    fun checkAgreementApp(): Boolean {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            return (isMarkedOrRegistered() && getHasTagApp() == WidgetHelper.decode("").toInt()) ||
                (!isMarkedOrRegistered() && getNoTagApp() == WidgetHelper.decode("").toInt())
        }

        return getNoTagApp() == WidgetHelper.decode("").toInt()
    }

    fun setIsMarker(i: Int) {
        YMmkvUtils.set("isMarker", i)
    }
    fun getIsMarker() = YMmkvUtils.getInt("isMarker")

    fun isMarkedOrRegistered(): Boolean =
        WidgetHelper.isStorageFileExists() || getIsMarker() == WidgetHelper.decode("").toInt()

    fun setHasTagApp(i: Int) {
        YMmkvUtils.set("hasTagApp", i)
    }

    fun getHasTagApp() = YMmkvUtils.getInt("hasTagApp")

    fun setNoTagApp(i: Int) {
        YMmkvUtils.set("noTagApp", i)
    }

    fun getNoTagApp() = YMmkvUtils.getInt("noTagApp")



    fun getNoTagWallpaper() = YMmkvUtils.getInt("noTagWallpaper")

    fun setNoTagWallpaper(i: Int) {
        YMmkvUtils.set("noTagWallpaper", i)
    }

    fun setHasTagWallpaper(i: Int) {
        YMmkvUtils.set("hasTagWallpaper", i)
    }

    fun getHasTagWallpaper() = YMmkvUtils.getInt("hasTagWallpaper")

    fun setInAppDownloadPath(it: String) {
        YMmkvUtils.set("in_app_downloa_path", it)
    }

    fun getInAppDownloadPath(): String = YMmkvUtils.getString("in_app_downloa_path")

    fun getNoTagInst() = YMmkvUtils.getInt("noTagInst")
    fun getNoTagDesktop() = YMmkvUtils.getInt("noTagDesktop")
    fun getNoTagIcon() = YMmkvUtils.getInt("noTagIcon")

    fun setNoTagIcon(i: Int) {
        YMmkvUtils.set("noTagIcon", i)
    }

    fun setHasTagIcon(i: Int) {
        YMmkvUtils.set("hasTagIcon", i)
    }

    fun getHasTagIcon() = YMmkvUtils.getInt("hasTagIcon")

    fun getHasTagDeviceMag() = YMmkvUtils.getInt("hasTagDeviceMag")

    fun setHasTagDeviceMag(i: Int) {
        YMmkvUtils.set("hasTagDeviceMag", i)
    }

    fun getHasTagDesktop() = YMmkvUtils.getInt("hasTagDesktop")

    fun isChargeSwitchOn(): Boolean {
        return YMmkvUtils.getInt("charge_switch", WidgetHelper.decode("").toInt()) == WidgetHelper.decode("").toInt()
    }

    fun checkAgreementDeviceMag(): Boolean {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            return (isMarkedOrRegistered() && getHasTagDeviceMag() == WidgetHelper.decode("").toInt()) ||
                (!isMarkedOrRegistered() && getNoTagDeviceMag() == WidgetHelper.decode("").toInt())
        }
        return getNoTagDeviceMag() == WidgetHelper.decode("").toInt()
    }

    fun checkAgreementDesktop(): Boolean {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            return (isMarkedOrRegistered() && getHasTagDesktop() == WidgetHelper.decode("").toInt()) ||
                (!isMarkedOrRegistered() && getNoTagDesktop() == WidgetHelper.decode("").toInt())
        }
        return getNoTagDesktop() == WidgetHelper.decode("").toInt()
    }

    fun checkAgreementIcon(): Boolean {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            return (isMarkedOrRegistered() && getHasTagIcon() == WidgetHelper.decode("").toInt()) ||
                (!isMarkedOrRegistered() && getNoTagIcon() == WidgetHelper.decode("").toInt())
        }
        return getNoTagIcon() == WidgetHelper.decode("").toInt()
    }

    fun checkAgreementInst(): Boolean {
        if (!YMmkvUtils.getBoolean("isAgreement")) {
            return (isMarkedOrRegistered() && getHasTagInst() == WidgetHelper.decode("").toInt()) ||
                (!isMarkedOrRegistered() && getNoTagInst() == WidgetHelper.decode("").toInt())
        }
        return getNoTagInst() == WidgetHelper.decode("").toInt()
    }
    fun setVipTime(l: Long) {
        YMmkvUtils.set("app_user_vip_time", l)
    }

    fun setAppUid(it: String) {
        YMmkvUtils.set("app_uid", it)
    }

    fun setUserVip(it: Boolean) {
        YMmkvUtils.set("app_user_vip", it)
    }

    fun isInterSwitchOn(): Boolean {
        return YMmkvUtils.getInt("inter_switch", WidgetHelper.decode("").toInt()) == WidgetHelper.decode("").toInt()
    }

    fun getHomeDelayTime(): Int {
        return YMmkvUtils.getInt(
            "home_delay_time", WidgetHelper.decode("").toInt()
        )
    }

    fun setHomeDelayTime(homeDelayTime: Int) =
        YMmkvUtils.set("home_delay_time", homeDelayTime)

    fun getHomeInterTime(): Int {
        return YMmkvUtils.getInt(
            "home_inter_time", WidgetHelper.decode("").toInt()
        )
    }

    fun setHomeInterTime(homeInterTime: Int) =
        YMmkvUtils.set("home_inter_time", homeInterTime)

    fun setHomeSwitch(i: Int) {
        YMmkvUtils.set("home_switch", i)
    }

    fun isHomeSwitchOn(): Boolean = YMmkvUtils.getInt(
        "home_switch", WidgetHelper.decode("").toInt()
    ) == WidgetHelper.decode("").toInt()


    fun setInterSwitch(interSwitch: Int) =
        YMmkvUtils.set("inter_switch", interSwitch)

    fun getTimeoutTime(): Int {
        return YMmkvUtils.getInt("timeout_time", WidgetHelper.decode("").toInt())
    }


    fun getInterInterTime(): Int {
        return YMmkvUtils.getInt(
            "inter_inter_time", WidgetHelper.decode("").toInt()
        )
    }

    fun setInterInterTime(interInterTime: Int) =
        YMmkvUtils.set("inter_inter_time", interInterTime)


    fun setChargeSwitch(it: Int) {
        YMmkvUtils.set("charge_switch", it)
    }

    fun setChargeOffRules(json: String) {
        YMmkvUtils.set("charge_off_rules", json)
    }

    fun getChargeOffRules(): List<Int> {
        val json =
            YMmkvUtils.getString("charge_off_rules")
        if (json != null && json.isNotEmpty()) {
            return WidgetHelper.loadIntList("charge_off_rules", null)
        }
        // the app type is read, but the default rules are the same for every type
        getAppType()
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""))
    }

    fun setChargeOnRules(json: String) {
        YMmkvUtils.set("charge_on_rules", json)
    }

    fun getChargeOnRules(): List<Int> {
        val json =
            YMmkvUtils.getString("charge_on_rules")
        if (json != null && json.isNotEmpty()) {
            return WidgetHelper.loadIntList("charge_on_rules", null)
        }
        // the app type is read, but the default rules are the same for every type
        getAppType()
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""))
    }

    fun setInterOnRules(json: String) {
        YMmkvUtils.set("inter_on_rules", json)
    }

    fun getInterOnRules(): List<Int> {
        val json =
            YMmkvUtils.getString("inter_on_rules")
        if (json != null && json.isNotEmpty()) {
            return WidgetHelper.loadIntList("inter_on_rules", null)
        }
        // the app type is read, but the default rules are the same for every type
        getAppType()
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""))
    }

    fun setInterOffRules(json: String) {
        YMmkvUtils.set("inter_off_rules", json)
    }

    fun getInterOffRules(): List<Int> {
        val json =
            YMmkvUtils.getString("inter_off_rules")
        if (json != null && json.isNotEmpty()) {
            return WidgetHelper.loadIntList("inter_off_rules", null)
        }
        // the app type is read, but the default rules are the same for every type
        getAppType()
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""))
    }




    fun setHomeRules(json: String) {
        YMmkvUtils.set("home_rules", json)
    }

    fun getHomeRules(): List<Int> {
        val json =
            YMmkvUtils.getString("home_rules")
        if (json != null && json.isNotEmpty()) {
            return WidgetHelper.loadIntList("home_rules", null)
        }
        // the app type is read, but the default rules are the same for every type
        getAppType()
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""))
    }


    fun setLoadInterTime(loadInterTime: Int) =
        YMmkvUtils.set("load_inter_time", loadInterTime)

    fun getLoadInterTime(): Int {
        return YMmkvUtils.getInt(
            "load_inter_time", WidgetHelper.decode("").toInt()
        )
    }


    fun isDebug(): Boolean = YMmkvUtils.getBoolean("app_is_debug")

    fun getAppType(): Int = YMmkvUtils.getInt("app_type")
    fun setFloatInterTime(floatInterTime: Int) =
        YMmkvUtils.set("float_inter_time", floatInterTime)

    fun getFloatInterTime(): Int = YMmkvUtils.getInt(
        "float_inter_time", WidgetHelper.decode("").toInt()
    )


    fun getRegistFirstTime(): Int {
        return YMmkvUtils.getInt(
            "regist_first_time", if (getAppType() == 0) WidgetHelper.decode("").toInt()
            else WidgetHelper.decode("").toInt()
        )
    }

    fun setRegistFirstTime(registFirstTime: Int) =
        YMmkvUtils.set("regist_first_time", registFirstTime)

    fun getRegistInterTime(): Int {
        return YMmkvUtils.getInt(
            "regist_inter_time",
            if (getAppType() == 0) WidgetHelper.decode("").toInt()
            else WidgetHelper.decode("").toInt()
        )
    }

    fun setRegistInterTime(registInterTime: Int) =
        YMmkvUtils.set("regist_inter_time", registInterTime)

    fun getRegistVipInterTime(): Int {
        return YMmkvUtils.getInt(
            "regist_vip_inter_time", WidgetHelper.decode("").toInt()
        )
    }

    fun setRegistVipInterTime(registVipInterTime: Int) =
        YMmkvUtils.set("regist_vip_inter_time", registVipInterTime)

    fun setLoadSwitch(it: Int) {
        YMmkvUtils.set("load_switch", it)
    }

    fun isLoadSwitchOn(): Boolean = YMmkvUtils.getInt(
        "load_switch", WidgetHelper.decode("").toInt()
    ) == WidgetHelper.decode("").toInt()

    fun getLoadOffRules(): List<Int> {
        val json =
            YMmkvUtils.getString("load_off_rules")
        if (json != null && json.isNotEmpty()) {
            return WidgetHelper.loadIntList("load_off_rules", null)
        }
        // the app type is read, but the default rules are the same for every type
        getAppType()
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""))
    }

    fun setLoadOffRules(json: String) {
        YMmkvUtils.set("load_off_rules", json)
    }

    fun getLoadOnRules(): List<Int> {
        val json =
            YMmkvUtils.getString("load_on_rules")
        if (json != null && json.isNotEmpty()) {
            return WidgetHelper.loadIntList("load_on_rules", null)
        }
        // the app type is read, but the default rules are the same for every type
        getAppType()
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""))
    }

    fun setLoadOnRules(json: String) {
        YMmkvUtils.set("load_on_rules", json)
    }


    fun getAppTheme(): String = YMmkvUtils.getString("jk_theme")


    fun setOaid(oaid: String) {
        YMmkvUtils.set("rT8gVjhtUHNr2pvVPRmDqQ==", oaid)
    }


    fun getAppClazzName(): String = YMmkvUtils.getString("app_clazz_name")

    fun getAppSource(): String {
        return YMmkvUtils.getString("app_source")
    }

    fun setChargeInterTime(chargeInterTime: Int) =
        YMmkvUtils.set("charge_inter_time", chargeInterTime)

    fun getChargeInterTime(): Int = YMmkvUtils.getInt(
        "charge_inter_time", WidgetHelper.decode(if (getAppType() == 0) "" else "").toInt()
    )

    fun isAlldSumEnabled(): Boolean = YMmkvUtils.getInt(
        "alld_sum_switch", WidgetHelper.decode("").toInt()
    ) == WidgetHelper.decode("").toInt()

    fun setDesktopInterTime(it: Int) {
        YMmkvUtils.set("desktop_inter_time", it)
    }

    fun getDesktopInterTime(): Int = YMmkvUtils.getInt(
        "desktop_inter_time", WidgetHelper.decode("").toInt()
    )



    fun setHasTagDesktop(i: Int) {
        YMmkvUtils.set("hasTagDesktop", i)
    }

    fun setNoTagDesktop(i: Int) {
        YMmkvUtils.set("noTagDesktop", i)
    }


    fun setNoTagDeviceMag(i: Int) {
        YMmkvUtils.set("noTagDeviceMag", i)
    }

    fun getKeyDurl(): String? = YMmkvUtils.getString("key_durl")

    fun isDownSuccess(): Boolean? = YMmkvUtils.getBoolean("key_down_success")


    fun setHasTagInst(i: Int) {
        YMmkvUtils.set("hasTagInst", i)
    }

    fun getHasTagInst() = YMmkvUtils.getInt("hasTagInst")

    fun setNoTagInst(i: Int) {
        YMmkvUtils.set("noTagInst", i)
    }

    fun getTtarouPrice(): YPriceBean? {
        return YMmkvUtils.getParcelable(
            "key_ttarou",
            YPriceBean::class.java
        )
    }

    fun getBehaviorsPrice(): YPriceBean? {
        return YMmkvUtils.getParcelable(
            "key_behaviors",
            YPriceBean::class.java
        )
    }





    fun setTtarouPrice(ttarouPriceEntity: YPriceBean) {
        YMmkvUtils.setParcelable("key_ttarou", ttarouPriceEntity)
    }

    fun setBehaviorsPrice(priceEntity: YPriceBean) {
        YMmkvUtils.setParcelable("key_behaviors", priceEntity)
    }

    fun getDeviceInterTime(): Int =
        YMmkvUtils.getInt("device_inter_time", WidgetHelper.decode("").toInt())


    fun saveConfigs(configs: YConfigs) {
        YMmkvUtils.set("app_source", configs.appSource ?: "")
        YMmkvUtils.set("app_package", configs.appPackage ?: "")
        YMmkvUtils.set("app_type", configs.appType ?: 0)
        YMmkvUtils.set("app_channel", configs.appChannel ?: "")
        YMmkvUtils.set("app_version", configs.appVersion ?: "")
        YMmkvUtils.set("app_uid", configs.appUid ?: "")
        YMmkvUtils.set("app_is_debug", configs.isDebug ?: false)
        YMmkvUtils.set("app_clazz_name", configs.clazzName ?: "")
        YMmkvUtils.set("jk_theme", configs.appTheme ?: "ntyy888")
    }



    fun getBeanByPosition(positionId: String): YBean? = PositionCache.INSTANCE.findPosition(positionId)

    fun setDeviceInterTime(it: Int) {
        YMmkvUtils.set("device_inter_time", it)
    }

    fun setJhCount(it: String) {
        Log.e("dst:", "setJhcount =" + it)
        YMmkvUtils.set("jh_count", it.toInt())
    }

    fun getJhCount(): Int {
        Log.e("dst:", "getJhcount =" + YMmkvUtils.getInt("jh_count", 0))
        return YMmkvUtils.getInt("jh_count", 0)
    }


    fun setWallPaperSwitch(i: Int) {
        YMmkvUtils.set("wall_paper_switch", i)
    }

    fun isWallPaperSwitchOn(): Boolean = YMmkvUtils.getInt(
        "wall_paper_switch", WidgetHelper.decode("").toInt()
    ) == WidgetHelper.decode("").toInt()

    fun setWallPaperInterTime(i: Int) {
        YMmkvUtils.set("wall_paper_inter_time", i)
    }

    fun getWallPaperInterTime(): Int {
        return YMmkvUtils.getInt(
            "wall_paper_inter_time",
            if (getAppType() == 0) WidgetHelper.decode("").toInt()
            else WidgetHelper.decode("").toInt()
        )
    }

    fun isWallPaperSumSwitchOn(): Boolean = YMmkvUtils.getString(
        "wall_paper_sum_switch", WidgetHelper.decode("")
    ) == WidgetHelper.decode("")

    fun setPayChannel(i: Int) {
        YMmkvUtils.set("pay_channel", i)
    }

    fun isPayChannelOn(): Boolean = YMmkvUtils.getInt(
        "pay_channel", WidgetHelper.decode("").toInt()
    ) == WidgetHelper.decode("").toInt()

    fun setIconHideSwitch(i: Int) {
        YMmkvUtils.set("icon_hide_switch", i)
    }

    fun isIconHideSwitchOn(): Boolean = YMmkvUtils.getInt(
        "icon_hide_switch", WidgetHelper.decode("").toInt()
    ) == WidgetHelper.decode("").toInt()

    fun setIsShowSumSwitch(i: Int) {
        YMmkvUtils.set("isshow_sum_switch", i)
    }

    fun isShowSumSwitchOn(): Boolean = YMmkvUtils.getInt(
        "isshow_sum_switch", WidgetHelper.decode("").toInt()
    ) == WidgetHelper.decode("").toInt()

    /**
     * VIP apps wait from the VIP time; marked or registered users with the app tag wait from the
     * first reward time; the rest with the no-tag flag wait from the installation time.
     */
    fun shouldShowInterstitial(): Boolean {
        val vipDelayPassed = getAppType() == 1 && isUserVip() &&
            System.currentTimeMillis() - YSky.getYUserVipTime() > YSky.getVipRPFirstInterTime() * 1000
        if (vipDelayPassed) {
            return true
        }

        if (isMarkedOrRegistered() && getHasTagApp() == WidgetHelper.decode("").toInt() &&
            System.currentTimeMillis() - YSky.getRPFirstTime() > YSky.getRPFirstInterTime() * 1000
        ) {
            return true
        }

        return !isMarkedOrRegistered() && getNoTagApp() == WidgetHelper.decode("").toInt() &&
            System.currentTimeMillis() - YMmkvUtils.getLong("app_installation_time") > YSky.getRPFirstInterTime() * 1000
    }

}
