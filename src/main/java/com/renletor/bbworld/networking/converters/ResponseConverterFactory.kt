/*
 * Retrofit asks its converter factories in order; this one answers only for exactly
 * StreamResponse, not a subclass or a type wrapping it, and null hands the body to the next
 * factory.
 */
package com.renletor.bbworld.networking.converters

import com.renletor.bbworld.models.network.responses.StreamResponse
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Hands StreamResponse bodies to StreamResponseConverter unread; every other type is left to the
 * converters added after this one (Gson).
 */
class ResponseConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        if (type == StreamResponse::class.java) StreamResponseConverter() else null
}
