/*
 * Turns a Retrofit response or a thrown error into a success or error value that callers can match
 * on exhaustively, since the class is sealed. A successful response with a non-null body and a
 * code other than 204 becomes ApiSuccessResponse, and anything else becomes ApiErrorResponse. For
 * an unsuccessful response, the error body is parsed leniently as JSON, and the message of a
 * metadata object is preferred over the raw text.
 */
package com.renletor.bbworld.networking

import com.renletor.bbworld.models.network.PlatformMetadata
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.StringReader
import retrofit2.Response

sealed class ApiResponse<T> {
    companion object {
        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                if (body != null && response.code() != 204) {
                    ApiSuccessResponse(body)
                } else {
                    ApiErrorResponse("Unexpected empty body")
                }
            } else {
                val body = response.errorBody()
                // Read once, as the body can only be read once: the parser and the message share it.
                val text = body?.string()
                if(text != null) {
                    val reader = JsonReader(StringReader(text))
                    reader.isLenient = true
                    val jsonElement = JsonParser.parseReader(reader)
                    if (jsonElement.isJsonObject){
                        val json = jsonElement.asJsonObject
                        if (json.has("metadata")) {
                            val element = json.get("metadata")
                            if (element.isJsonObject) {
                                val metaObject = element.asJsonObject
                                val gson = Gson()
                                val metadata = gson.fromJson(metaObject, PlatformMetadata::class.java)
                                // Only status 401 carries its code forward; every other status
                                // leaves errorCode at 0.
                                if (response.code() == 401) {
                                    return  ApiErrorResponse(metadata.message, errorCode = 401)
                                }
                                else return  ApiErrorResponse(metadata.message)
                            }
                        }
                    }
                }

                // Reached when there is no body, the JSON is not an object, or metadata is missing
                // or not an object; with no body, the HTTP reason phrase is used.
                ApiErrorResponse(text ?: response.message())
            }

        }

        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            // An IOException marks the failure as a network error, and a null message becomes
            // empty.
            return ApiErrorResponse(error.message ?: "", error, error is IOException)
        }
    }
}
