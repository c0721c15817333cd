/*
 * Top-level string constants, so every caller uses one shared spelling for each stored setting
 * name.
 */
package com.dormevo.clean.desciption.util

const val AUTOCLEANISOPEN = "autoCleanIsOpen"

const val AUTOCLEANTIME = "autoCleanTime"

const val DEEPCLEANTIME = "deepCleanTime"

const val SPEEDTIME = "speedTime"

const val VIDEOCLEANTIME = "videoCleanTime"

const val WEIXINCLEANTIME = "weixinCleanTime"

const val GETUSER_HOME = "getuser_home"

const val GETUSER_OPTIMIZE = "getuser_optimize"

const val GETUSER_MINE = "getuser_mine"
