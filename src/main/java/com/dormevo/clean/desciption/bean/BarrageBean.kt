/*
 * Immutable record of a type string, a token and a list of Data items.
 */
package com.dormevo.clean.desciption.bean

data class BarrageBean(
    val barrageType: String, // TEXT
    val dataList: List<Data>,
    val token: String
)
