package com.talrevo.base.ybase

import android.app.Application
import android.content.Context

/**
 * Base Application of the maker's SDK: makes the application context available to the SDK.
 */
open class YBastApp : Application() {
    companion object {
        /**
         * Reading this before attachBaseContext has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This is set before onCreate, so SDK code run from onCreate can already read appContext.
        appContext = this
    }
}
