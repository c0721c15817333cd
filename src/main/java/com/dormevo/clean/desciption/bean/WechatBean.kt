/*
 * Immutable holder of eight string fields, compared by value.
 */
package com.dormevo.clean.desciption.bean

data class WechatBean(
    val appid: String,
    val noncestr: String,
    val orderNo: String,
    val `package`: String,
    val partnerid: String,
    val paySign: String,
    val prepayid: String,
    val timestamp: String
)
