package com.talrevo.base.yapi

import app.remote.config.api.BaseRetrofitClient
import app.remote.config.api.CookieHolder
import app.remote.config.api.ReportApi
import app.settings.AppSettings
import okhttp3.OkHttpClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The maker SDK's client of its report API: the app's identity in the headers, cookies kept.
 */
object YRetrofitClient : BaseRetrofitClient() {
    const val TYPE_API = 2
    const val TYPE_LOG = 4
    const val TYPE_DEVICE = 6

    /**
     * A new map is built on each call, so each value is read when the headers are asked for.
     */
    override fun getCommonHeaders(): MutableMap<String, Any> = mutableMapOf(
        "appSource" to AppSettings.instance.getAppSource(),
        "channel" to AppSettings.instance.getAppChannel(),
        "appver" to AppSettings.instance.getAppVersion()
    )

    override fun configureBuilder(builder: OkHttpClient.Builder) {
        // Cookies go through CookieHolder's shared jar, not a jar of this client's own.
        builder.cookieJar(CookieHolder.instance.cookieJar)
    }

    /**
     * apiType is one of the TYPE_ constants above and is passed on to the base class.
     */
    fun api(apiType: Int): ReportApi = createService(ReportApi::class.java, apiType)

    /** Runs one of ReportApi's continuation-taking calls as a suspend call. */
    suspend fun <T> call(block: (Continuation<YApiResult<T>>) -> Any?): YApiResult<T> =
        suspendCoroutineUninterceptedOrReturn { cont -> block(cont) }
}
