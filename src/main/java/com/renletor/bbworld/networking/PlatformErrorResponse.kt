/*
 * Failure case of PlatformResponse, adding the cause and whether it was an IOException. The status
 * is always empty.
 */
package com.renletor.bbworld.networking

import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import java.io.IOException

class PlatformErrorResponse<T>: PlatformResponse<T> {
    val error: Throwable?
    val isNetworkError: Boolean

    constructor(message: String) : this(null, "", message)
    constructor(error: Throwable?, code: String, message: String) : super(code, message, "") {
        this.error = error
        isNetworkError = error is IOException
    }

    /**
     * Takes the server's code and message from a converted body; a null metadata code throws
     * NullPointerException.
     */
    constructor(body: BBPlatformResponse<T>) : this(null, body.metadata.code!!, body.metadata.message)
}
