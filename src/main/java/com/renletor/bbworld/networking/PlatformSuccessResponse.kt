/*
 * Success case of PlatformResponse, holding the payload; the status is always empty.
 */
package com.renletor.bbworld.networking

class PlatformSuccessResponse<T>(val body: T, code: String, message: String) : PlatformResponse<T>(code, message, "")
