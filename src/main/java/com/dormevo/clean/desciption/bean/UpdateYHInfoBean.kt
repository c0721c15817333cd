/*
 * Four nullable Strings, null until set; mustUpdate is a String, not a Boolean.
 */
package com.dormevo.clean.desciption.bean

class UpdateYHInfoBean {
    var mustUpdate: String? = null
    var versionId: String? = null
    var downloadUrl: String? = null
    var versionBody: String? = null
}
