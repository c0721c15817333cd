/*
 * Immutable record of one barrage item; every field, including id, times and status, is a non-null
 * String.
 */
package com.dormevo.clean.desciption.bean

data class Data(
    val barrageTime: String,
    val barrageType: String,
    val barrageValue: String,
    val barrageValueType: String,
    val createTime: String,
    val deleted: String,
    val id: String,
    val nick: String,
    val pic: String,
    val remark: String,
    val status: String,
    val updateTime: String
)
