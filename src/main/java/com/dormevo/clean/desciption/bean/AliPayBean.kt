/*
 * Immutable pair of a form string and its order number.
 */
package com.dormevo.clean.desciption.bean

data class AliPayBean(

	val form: String, // 表单

	val orderNo: String // 订单号

)
