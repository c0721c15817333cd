/*
 * Maps a host-type number to a Retrofit base URL: NEW_URL reads the app.server.url system property
 * and falls back to newUrl, and ASTRO_FORTUNE_URL returns BaseJiSuUrl.
 */
package com.dormevo.clean.desciption.api

const val IS_DEBUG = false
const val debugUrl = "http://t-app-api.appserver.example/"
const val newUrl = "https://app-api.appserver.example/"
const val BaseJiSuUrl = "https://api.jisuapi.com/"


const val NEW_URL = 2
const val ASTRO_FORTUNE_URL = 3

/**
 * Unknown host types leave [host] unset and fail with UninitializedPropertyAccessException.
 */
fun getHost(type: Int): String {
    lateinit var host: String
    when (type) {
        NEW_URL -> {
            host = System.getProperty("app.server.url", newUrl)
        }
        ASTRO_FORTUNE_URL -> {
            host = BaseJiSuUrl
        }
    }
    return host
}
