/*
 * Builds maps of device and app parameters, one builder per request shape, each mixing AppSettings
 * values, DeviceUtils readings and MD5 hashes of identifiers such as OAID, Android ID, IMEI and
 * MAC address. All builders share the helpers getAndroidId, getImeiMd5, getUniqueDeviceIdLower and
 * hashOaid, and differ mainly in key names and in which fields they include. Every builder returns
 * a ConcurrentHashMap whose "uua" user-agent entry is written later by a block posted to the UI
 * thread, so a caller reading the map at once may not see that key yet.
 */
package device.identity

import android.provider.Settings
import android.webkit.WebView
import app.remote.config.imei.ImeiProvider
import app.settings.AppSettings
import app.widget.WidgetHelper
import com.talrevo.base.YSky
import com.talrevo.base.ybase.YBastApp
import com.dormevo.clean.desciption.util.DeviceUtils
import com.talrevo.base.ybuts.ThreadUtils
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.XMD5Utils
import com.talrevo.base.yuts.YMmkvUtils
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

// 设备信息采集工具类：按不同接口组装设备参数

object DeviceInfoCollector {

    /**
     * 组装含应用、OAID、AndroidID、MAC 等信息的设备参数
     */
    fun buildDeviceParams(oaid: String): MutableMap<String, Any> {
        // The UI thread adds "uua" later, so the map takes writes from both threads.
        val deviceParams: MutableMap<String, Any> = ConcurrentHashMap()
        val appInfo = AppSettings.instance

        // ConcurrentHashMap rejects null values, so every value stored here must be non-null;
        // nullable values such as uid and aid are only added after an emptiness check.
        deviceParams["app_source"] = appInfo.getAppSource()
        deviceParams["channel"] = appInfo.getAppChannel()
        deviceParams["appver"] = appInfo.getAppVersion()
        // The manufacturer is lowercased with the default locale, so "Xiaomi" is sent as "xiaomi".
        deviceParams["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        deviceParams["os"] = "0"
        deviceParams["osver"] = DeviceUtils.getSDKVersionName()
        // This is an empty string when storage permission is missing or no IMEI is available.
        deviceParams["azem"] = getImeiMd5()
        deviceParams["od"] = hashOaid(oaid)
        // When the Android ID is null, the literal "android_id" is hashed instead, so this field
        // is never empty. buildParamsAndroidIdMac sends "" in that case.
        deviceParams["azidm"] = XMD5Utils.stringToMD5(getAndroidId() ?: "android_id")
        deviceParams["did"] = getUniqueDeviceIdLower()
        // Colons are stripped and letters uppercased before hashing, so "aa:bb:cc:dd:ee:ff"
        // becomes "AABBCCDDEEFF" and the hash does not depend on how the address was formatted.
        deviceParams["mcm"] =
            XMD5Utils.stringToMD5(DeviceUtils.getMacAddress().replace(":", "").uppercase(Locale.getDefault()))
        deviceParams["ml"] = DeviceUtils.getModel()
        deviceParams["ts"] = System.currentTimeMillis()

        // UA 需在主线程创建 WebView 获取，异步写入
        ThreadUtils.runOnUiThread {
            // The WebView is built inside the posted block, so this write can happen after the map
            // has been returned.
            deviceParams["uua"] = WebView(YBastApp.appContext).settings.userAgentString
        }

        val uid = appInfo.getAppUid()
        if (!uid.isNullOrEmpty()) deviceParams["uid"] = uid

        val fingerprint = appInfo.getFingerprint()
        if (!fingerprint.isNullOrEmpty()) {
            deviceParams["fingerprint"] = fingerprint
        } else {
            // 本地无指纹时触发拉取
            YSky.getFingerprint(object : YOkCallBack() {
                override fun finish() {}
            })
        }

        // The value is read from MMKV with an empty default and added only when it is non-empty.
        val aid = YMmkvUtils.getString("ji_hua_aid", "")
        if (!aid.isNullOrEmpty()) {
            deviceParams["aid"] = aid
        }

        return deviceParams
    }

    fun getAndroidId(): String? {
        // This reads the "android_id" setting from Settings.System through the app context's
        // content resolver and yields null when the setting is absent.
        return Settings.System.getString(YBastApp.appContext.contentResolver, "android_id")
    }

    fun getImeiMd5(): String {
        // Both a storage permission and a non-empty IMEI are required. getImei is called once for
        // the check and again for the value that is hashed.
        return if (WidgetHelper.hasStoragePermission() && !ImeiProvider.getImei().isNullOrEmpty()) {
            XMD5Utils.stringToMD5(ImeiProvider.getImei())
        } else ""
    }

    /**
     * 带有包名的设备参数
     */
    fun buildParamsWithPkg(oaid: String): MutableMap<String, Any?> {
        // Uses "appSource", "mc" and "muid" where buildDeviceParams uses "app_source", "mcm" and
        // "did", and adds "pkg". The values are typed Any?, but ConcurrentHashMap still refuses
        // nulls.
        val data: MutableMap<String, Any?> = ConcurrentHashMap()
        data["appSource"] = AppSettings.instance.getAppSource()
        data["channel"] = AppSettings.instance.getAppChannel()
        data["appver"] = AppSettings.instance.getAppVersion()
        data["od"] = hashOaid(oaid)
        data["azidm"] = XMD5Utils.stringToMD5(getAndroidId() ?: "android_id")
        data["azem"] = getImeiMd5()
        data["os"] = "0"
        ThreadUtils.runOnUiThread {
            data["uua"] = WebView(YBastApp.appContext).settings.userAgentString
        }
        data["ts"] = System.currentTimeMillis()
        data["ml"] = DeviceUtils.getModel()
        data["mc"] = XMD5Utils.stringToMD5(DeviceUtils.getMacAddress().replace(":", "").uppercase(Locale.getDefault()))
        data["muid"] = getUniqueDeviceIdLower()
        data["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        data["pkg"] = AppSettings.instance.getAppPackage()

        val uid = AppSettings.instance.getAppUid()
        if (!uid.isNullOrEmpty()) data["uid"] = uid

        val fp = AppSettings.instance.getFingerprint()
        if (!fp.isNullOrEmpty()) {
            data["fingerprint"] = fp
        } else {
            YSky.getFingerprint(object : YOkCallBack() {
                override fun finish() {}
            })
        }
        return data
    }

    /**
     * 包含 did 与 uid 的设备参数
     */
    fun buildParamsWithDid(oaid: String): MutableMap<String, Any?> {
        // Same fields as buildParamsWithPkg without ts, fingerprint or pkg, and it uses the keys
        // "mcm" and "did".
        val data: MutableMap<String, Any?> = ConcurrentHashMap()
        data["appSource"] = AppSettings.instance.getAppSource()
        data["channel"] = AppSettings.instance.getAppChannel()
        data["appver"] = AppSettings.instance.getAppVersion()
        data["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        data["os"] = "0"
        data["od"] = hashOaid(oaid)
        data["azidm"] = XMD5Utils.stringToMD5(getAndroidId() ?: "android_id")
        data["azem"] = getImeiMd5()
        ThreadUtils.runOnUiThread {
            data["uua"] = WebView(YBastApp.appContext).settings.userAgentString
        }
        data["ml"] = DeviceUtils.getModel()
        data["mcm"] = XMD5Utils.stringToMD5(DeviceUtils.getMacAddress().replace(":", "").uppercase(Locale.getDefault()))
        data["did"] = getUniqueDeviceIdLower()

        val uid = AppSettings.instance.getAppUid()
        if (!uid.isNullOrEmpty()) data["uid"] = uid
        return data
    }

    /**
     * androidId 与 MAC 地址缺失时填空串的设备参数
     */
    fun buildParamsAndroidIdMac(oaid: String): MutableMap<String, Any?> {
        val data: MutableMap<String, Any?> = ConcurrentHashMap()
        data["appSource"] = AppSettings.instance.getAppSource()
        data["channel"] = AppSettings.instance.getAppChannel()
        data["appver"] = AppSettings.instance.getAppVersion()
        data["os"] = "0"
        data["azem"] = getImeiMd5()
        data["od"] = hashOaid(oaid)

        val androidId = getAndroidId()
        // A missing or empty Android ID gives "" here instead of the hashed fallback used by the
        // other builders.
        data["azidm"] = if (androidId.isNullOrEmpty()) "" else XMD5Utils.stringToMD5(androidId)

        val mac = DeviceUtils.getMacAddress()
        // 02:00:00:00:00:00 为系统返回的占位 MAC，视为无效
        data["mcm"] = if (mac.isNullOrEmpty() || "02:00:00:00:00:00" == mac) {
            ""
        } else {
            // Only a real, non-placeholder address reaches this branch, and it is normalized the
            // same way as in the other builders before hashing.
            XMD5Utils.stringToMD5(mac.replace(":", "").uppercase(Locale.getDefault()))
        }
        data["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        data["ml"] = DeviceUtils.getModel()
        ThreadUtils.runOnUiThread {
            data["uua"] = WebView(YBastApp.appContext).settings.userAgentString
        }
        return data
    }

    fun getUniqueDeviceIdLower(): String {
        // The lowercased id feeds both "did" and "muid", so all builders send it in the same case.
        return DeviceUtils.getUniqueDeviceId().lowercase(Locale.getDefault())
    }

    /**
     * OAID 的 MD5，OAID 为空时返回空串
     */
    fun hashOaid(oaid: String): String {
        // An empty OAID stays "", and any other value becomes its MD5, so an absent OAID is never
        // hashed.
        return if (oaid.isEmpty()) "" else XMD5Utils.stringToMD5(oaid)
    }

    /**
     * Unlike the other builders, this one sends the OAID raw under "od" and puts the Android ID
     * hash under "azid" instead of "azidm".
     */
    fun buildParamsAzid(oaid: String): MutableMap<String, Any?> {
        val data: MutableMap<String, Any?> = ConcurrentHashMap()
        val appInfo = AppSettings.instance

        data["appSource"] = appInfo.getAppSource()
        data["channel"] = appInfo.getAppChannel()
        data["appver"] = appInfo.getAppVersion()
        data["od"] = oaid
        data["azid"] = XMD5Utils.stringToMD5(getAndroidId() ?: "android_id")
        data["azem"] = getImeiMd5()
        data["os"] = "0"
        ThreadUtils.runOnUiThread {
            data["uua"] = WebView(YBastApp.appContext).settings.userAgentString
        }
        data["ts"] = System.currentTimeMillis()
        data["ml"] = DeviceUtils.getModel()
        data["mc"] = XMD5Utils.stringToMD5(DeviceUtils.getMacAddress().replace(":", "").uppercase(Locale.getDefault()))
        data["muid"] = getUniqueDeviceIdLower()

        val uid = appInfo.getAppUid()
        if (!uid.isNullOrEmpty()) data["uid"] = uid

        // As in buildDeviceParams, a missing fingerprint only starts a fetch, and this map is
        // returned without it.
        val fp = appInfo.getFingerprint()
        if (!fp.isNullOrEmpty()) {
            data["fingerprint"] = fp
        } else {
            YSky.getFingerprint(object : YOkCallBack() {
                override fun finish() {}
            })
        }
        return data
    }
}
