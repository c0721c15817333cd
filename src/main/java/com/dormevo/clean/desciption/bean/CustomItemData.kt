package com.dormevo.clean.desciption.bean

import android.graphics.drawable.Drawable

/**
 * 自定义的数据
 */
data class CustomItemData(
    var name: String? = null,
    val path: String? = null,
    val size: Long=0L,
    var isSelect: Boolean=false,
    val drawable: Drawable? = null,
    val type: Int=0
)
