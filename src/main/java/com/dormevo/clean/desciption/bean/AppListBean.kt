package com.dormevo.clean.desciption.bean

import android.graphics.drawable.Drawable

/**
 * description ： app信息
 */
data class AppListBean(
    var label: String?=null,
    var package_name: String?=null,
    var icon: Drawable?=null,
    var isSelect:Boolean=true,

    )
