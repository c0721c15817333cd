package com.dormevo.clean.desciption.api

import app.util.config.CookieHolder
import okhttp3.OkHttpClient

/**
 * Plugs the shared cookie jar into the client and creates one ApiYHService for the given host type
 * lazily, on the first access of service.
 */
class YHRetrofitClient(hostType: Int) : BaseYHRetrofitClient() {
    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.cookieJar(CookieHolder.getCookieJar())
    }

    val service: ApiYHService by lazy { getService(ApiYHService::class.java, hostType) }

}
