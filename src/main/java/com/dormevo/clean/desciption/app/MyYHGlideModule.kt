/*
 * Sets Glide's default request options once at startup: low-RAM devices decode to RGB_565, others
 * to ARGB_8888, and hardware bitmaps are disallowed either way.
 */
package com.dormevo.clean.desciption.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class MyYHGlideModule : AppGlideModule() {

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val options = RequestOptions()
        //根据设备RAM的情况返回Bitmap的格式
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val isLowRAM = am.isLowRamDevice
        // RGB_565 uses 2 bytes per pixel versus 4, so a 1000x1000 image takes about 2 MB instead
        // of 4 MB.
        options.swap(if (isLowRAM) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888, builder)
    }

    @SuppressLint("CheckResult")
    fun RequestOptions.swap(format: DecodeFormat, builder: GlideBuilder) {
        this.format(format)
        //  是否禁止硬件格式的Bitmap
        this.disallowHardwareConfig()
        builder.setDefaultRequestOptions(this)
    }

    /**
     * Returning false skips scanning the manifest for legacy Glide modules.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
