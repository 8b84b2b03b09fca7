/*
 * Retrofit converter that passes the raw response body to StreamResponse without reading it here.
 */
package com.renletor.bbworld.networking.converters

import com.renletor.bbworld.models.network.responses.StreamResponse
import okhttp3.ResponseBody
import retrofit2.Converter

class StreamResponseConverter: Converter<ResponseBody, StreamResponse> {
    override fun convert(value: ResponseBody): StreamResponse? {
        return StreamResponse(value)
    }
}
