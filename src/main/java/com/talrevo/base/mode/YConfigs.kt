package com.talrevo.base.mode

/**
 * The app's configuration for the maker's SDK. The app sets it under the `*_2` names, which are
 * the same values as the plain names the SDK's settings read.
 */
class YConfigs {
    /**
     * Every field starts null, so a reader must allow for a value the app never set.
     */
    var appSource: String? = null
    var appPackage: String? = null
    var appType: Int? = null
    var appChannel: String? = null
    var appVersion: String? = null
    var appUid: String? = null
    var isDebug: Boolean? = null
    var clazzName: String? = null
    var appTheme: String? = null

    /**
     * The _2 properties hold no state of their own. Each reads and writes the plain field, so
     * setting either name changes both.
     */
    var appSource_2: String?
        get() = appSource
        set(value) { appSource = value }
    var appChannel_2: String?
        get() = appChannel
        set(value) { appChannel = value }
    var appPackage_2: String?
        get() = appPackage
        set(value) { appPackage = value }
    var appVersion_2: String?
        get() = appVersion
        set(value) { appVersion = value }
    var clazzName_2: String?
        get() = clazzName
        set(value) { clazzName = value }
}
