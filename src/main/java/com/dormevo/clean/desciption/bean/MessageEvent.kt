package com.dormevo.clean.desciption.bean

/**
 *  一个Event类
 */
class MessageEvent(
    //携带的值
    var code: String? = null,
    //自定义标识
    var event: String? = null
)
