/*
 * Models an outcome as success with optional data, or failure given by an exception or a plain
 * message.
 */
package com.dormevo.clean.desciption.bean.base

sealed class ResulthData<out T> {
    data class Success<out T>(val data: T? = null) : ResulthData<T>()
    /**
     * Being typed Nothing, the failure cases fit any ResulthData<T> through the out variance.
     */
    data class Error(val exception: Exception) : ResulthData<Nothing>()
    data class ErrorMessage(val message: String) : ResulthData<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is ErrorMessage -> message
        }
    }
}
