/*
 * Pairs a mutable list of PayMethodVO with one protocol-selected flag.
 */
package com.dormevo.clean.desciption.bean

data class PayMethodAndProtocolVO(
    val payMethodVOList: MutableList<PayMethodVO>,
    val protocolIsSelect: Boolean
)
