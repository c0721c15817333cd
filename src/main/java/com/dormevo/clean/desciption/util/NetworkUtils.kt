/*
 * isInternetAvailable inspects the active network through ConnectivityManager. It uses network
 * capabilities on Android 6.0 and later and the legacy NetworkInfo type before that. safeApiCall
 * runs a suspend call and turns its ordinary exceptions into ResulthData.Error values.
 */
package com.dormevo.clean.desciption.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.dormevo.clean.desciption.app.MyYHApplication
import com.dormevo.clean.desciption.bean.base.ResulthData
import kotlin.coroutines.cancellation.CancellationException

/**
 * 判断网络是否是开启的
 */
fun isInternetAvailable(): Boolean {
    // If the connectivity service is unavailable, both branches fall through to false.
    val cm =
        MyYHApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return when {
        // Build.VERSION_CODES.M ：>= 6.0
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            cm?.run {
                // No active network, or an active network whose transports are not cellular, Wi-Fi
                // or Ethernet, gives false.
                getNetworkCapabilities(activeNetwork)?.run {
                    when {
                        // 移动数据/Cellular
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            true
                        }
                        // WIFI
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            true
                        }
                        // 以太网
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                } ?: false
            } ?: false
        }
        else -> {
            cm?.run {
                // 判断当前网络是否可用
                activeNetworkInfo?.run {
                    // On the legacy path only the Wi-Fi and mobile types count, so Ethernet gives
                    // false here. Only the type is checked, not the connection state.
                    type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE
                } ?: false
            } ?: false
        }
    }
}

/**
 * Turns any Exception from call into ResulthData.Error instead of throwing. Errors that are not
 * Exceptions, and a cancellation, still propagate.
 */
suspend fun <T> safeApiCall(call: suspend () -> ResulthData<T>): ResulthData<T> {
    return try {
        call()
    } catch (e: Exception) {
        // a cancelled coroutine stops, it is not an error
        if (e is CancellationException) throw e
        // The caught exception is wrapped unchanged, so callers can inspect the original cause.
        ResulthData.Error(e)
    }
}
