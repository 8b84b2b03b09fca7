/*
 * Success case of ApiResponse, holding the non-null response body.
 */
package com.renletor.bbworld.networking

class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()
