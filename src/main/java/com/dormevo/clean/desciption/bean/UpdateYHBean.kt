/*
 * A plain mutable class, not a data class, so equality is by reference; unset Int fields stay 0
 * and String fields stay null.
 */
package com.dormevo.clean.desciption.bean

class UpdateYHBean {
    var id: Int = 0
    var name: String? = null
    var configKey: String? = null
    var configValue: String? = null
    var appSource: String? = null
    var channelName: String? = null
    var lastValues: String? = null
    var status: Int = 0
    var remark: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var deleted: Int = 0
    var type: Int = 0
}
