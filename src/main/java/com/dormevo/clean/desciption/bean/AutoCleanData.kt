/*
 * Wraps one Long value, timeMills, in an immutable data class with value equality.
 */
package com.dormevo.clean.desciption.bean

data class AutoCleanData(
    val timeMills: Long
)
