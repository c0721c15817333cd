/*
 * Banner item holding an optional image resource and two optional strings, with viewType
 * defaulting to 1.
 */
package com.dormevo.clean.desciption.bean

data class BannerBean(var imageRes: Int? = null,
                      var lottieData: String? = null,
                      var lottieimages: String? = null,
                      var viewType: Int = 1)
