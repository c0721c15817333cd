/*
 * Pairs a pay method with its protocol details and price list.
 */
package com.dormevo.clean.desciption.bean

data class PayConfigBean(
    val payMethod: String,
    val payMethodAndProtocolVO: PayMethodAndProtocolVO,
    val payPriceList: List<PayPrice>
)
