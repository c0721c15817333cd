/*
 * Unchecked exception that carries the server's error code and message, thrown by
 * ApiYHResult.apiData.
 */
package com.dormevo.clean.desciption.api

class ApiYHException(var code:Int, override var message: String): RuntimeException()
