package com.dormevo.clean.desciption.bean

//支付方式
data class PayMethodVO(
    val code: String,
    val isDefault: Int,
    val isShow: Boolean,
    val name: String,
    val sort: Int
)
