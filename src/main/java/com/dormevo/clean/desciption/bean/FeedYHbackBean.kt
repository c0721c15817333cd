/*
 * Mutable feedback form holding contact, content, device and app details; feedbackType starts at
 * 1.
 */
package com.dormevo.clean.desciption.bean

class FeedYHbackBean {
    var contactInformation: String? = null
    var content: String? = null
    var deviceId: String? = null
    var appVersion: String? = null
    var appSource: String? = null

    //意见反馈类型
    var feedbackType = 1
}
