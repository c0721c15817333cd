/*
 * Immutable list entry, compared and hashed by all five fields.
 */
package com.dormevo.clean.desciption.bean

data class PhoneOptimizeListBean(val phoneOptimizeId: Int, val phoneOptimizeIcon: Int, val phoneOptimizeTitle: String, val phoneOptimizeMessage: String, val isNeedVip: Boolean)
