/*
 * Mutable holder of three nullable Strings, each null until assigned.
 */
package com.dormevo.clean.desciption.bean

class UpdateYHRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
