/*
 * Failure case of ApiResponse, carrying the message, optional cause, network flag and code.
 */
package com.renletor.bbworld.networking

class ApiErrorResponse<T>(val errorMessage: String, val error: Throwable? = null, val isNetworkError: Boolean = false, val errorCode: Int = 0) : ApiResponse<T>()
