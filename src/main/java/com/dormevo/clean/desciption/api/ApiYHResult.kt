/*
 * Server reply envelope; apiData hands back data, which may still be null, only when code is 200.
 */
package com.dormevo.clean.desciption.api

data class ApiYHResult<T>(val code: Int, val message:String, var data: T?){
    fun apiData():T? {
        if (code != 200) {
            throw ApiYHException(code, message)
        }

        return data
    }

}
