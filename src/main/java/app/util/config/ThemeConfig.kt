package app.util.config

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.dormevo.clean.desciption.R

/**
 * 描  述：theme config
 */
private val gson by lazy { Gson() }

fun getTheme(): Int {
    // default theme style resource id
    return MMKV.defaultMMKV().getInt("theme", R.style.AppTheme)
}
