/*
 * Holder whose src, size and checked can change after construction, while name and des cannot.
 */
package com.dormevo.clean.desciption.bean

data class WeixinCleanData(
    var src: Int?,
    val name: String?,
    val des: String?,
    var size: Long?,
    var checked: Boolean
)
