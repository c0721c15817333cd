/*
 * Holds one price option; only isSelect is mutable, and it counts in data-class equality.
 */
package com.dormevo.clean.desciption.bean

data class PayPrice(
    val amount: Double,
    val appSource: String,
    val channel: String,
    val days: Int,
    val inText: String,
    val markText: String?,
    val month: Int,
    val name: String?,
    val originAmount: Double,
    val productId: Int,
    var isSelect: Boolean,
    val vipGrade: Int
)
