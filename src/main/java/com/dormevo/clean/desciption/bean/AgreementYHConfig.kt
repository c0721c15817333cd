/*
 * Mutable holder whose four fields all start null until they are assigned.
 */
package com.dormevo.clean.desciption.bean

class AgreementYHConfig {
    var appSource: String? = null
    var channel: String? = null
    var protocolUrl: String? = null
    var protocolType: Int? = null
}
