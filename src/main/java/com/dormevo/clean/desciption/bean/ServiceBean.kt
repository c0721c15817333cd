/*
 * Mutable name and Int img pair; equality uses both fields.
 */
package com.dormevo.clean.desciption.bean

data class ServiceBean(
    var name: String,
    var img: Int
)
