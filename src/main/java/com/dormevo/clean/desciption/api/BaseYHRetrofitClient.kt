/*
 * Builds a fresh OkHttpClient and Retrofit service on each getService call. The interceptors run
 * in the order they are added: common headers first, then BASIC logging, then body re-buffering.
 * Connect and read timeouts are set next, and only then does the subclass adjust the builder
 * through handleBuilder. The header map is built once per getClient call, so reqtime and token are
 * fixed at client creation rather than at each request.
 */
package com.dormevo.clean.desciption.api

import android.annotation.SuppressLint
import app.privacy.agreement.Settings2
import com.dormevo.clean.desciption.util.AppUtils
import com.dormevo.clean.desciption.util.DeviceUtils
import com.dormevo.clean.desciption.util.MmkvUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class BaseYHRetrofitClient {

    companion object {
        /**
         * Seconds, applied to both the connect and the read timeout.
         */
        const val TIME_OUT = 5
    }

    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * Reads the response body once and re-wraps it so later consumers can still read it.
     */
    @SuppressLint("BinaryOperationInTimber")
    private val mLoggingInterceptor: Interceptor = Interceptor { chain ->
        val request = chain.request()
        val t1 = System.nanoTime()

        val response = chain.proceed(chain.request())
        val t2 = System.nanoTime()
        val mediaType = response.body?.contentType()
        // string() consumes the stream, so the response must be rebuilt with this content before
        // Gson can read it.
        val content = response.body?.string()
        val builder = response.newBuilder()
        builder.body(content?.toResponseBody(mediaType))
        builder.build()
    }

    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        builder.addInterceptor(HttpYHCommonInterceptor(getCommonHeadParams()))
        builder.addInterceptor(interceptor)
        builder.addInterceptor(mLoggingInterceptor)
        builder.connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        // Runs after the defaults, so a subclass can replace the timeouts or add cookies and
        // interceptors.
        handleBuilder(builder)
        return builder.build()
    }

    open fun getCommonHeadParams(): MutableMap<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        val brand = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        val time = System.currentTimeMillis()
        val verName = AppUtils.getAppVersionName()
        // Strips the dots and parses the rest, so "1.2.3" becomes 123; a name with any non-digit
        // character throws NumberFormatException.
        val verCode = verName.replace(".", "").toInt()
        map["brand"] = brand
        // The token header is added only when a stored token object exists and its token string is
        // non-empty.
        if (Settings2.getInstance().token != null) {
            val token = Settings2.getInstance().token.token
            if (!token.isNullOrEmpty()) {
                map["token"] = Settings2.getInstance().token.token.toString()
            }

        }
        map["reqtime"] = time
        map["reqAppSource"] = "msqlds"
        map["appSource"] = "msqlds"
        map["appver"] = verCode
        map["versionname"] = verCode
        map["channel"] =
            MmkvUtil.getString("dst_chl") ?: ""
        return map
    }


    /**
     * An unknown type makes getHost throw before any service is created.
     */
    fun <S> getService(serviceClass: Class<S>, type:Int): S {
        val builder: Retrofit.Builder = Retrofit.Builder()
        builder.client(getClient())
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.baseUrl(getHost(type))
        return builder.build().create(serviceClass)
    }
}
