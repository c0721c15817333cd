package com.dormevo.clean.desciption.bean

/**
 * 深度清理自定义的数据
 */
data class CustomDeepClearData(var icon: String? = "",
    val name: String? = "")
