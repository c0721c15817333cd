package com.dormevo.clean.desciption.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds every entry of the map as a request header (value as text); method and body stay as they
 * are.
 */
class HttpYHCommonInterceptor(private val headers: MutableMap<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        for ((key, value) in headers) {
            // header() replaces any header of the same name already on the request rather than
            // adding a second one.
            builder.header(key, value.toString())
        }
        builder.method(request.method, request.body)
        return chain.proceed(builder.build())
    }
}
