/*
 * Wraps platform calls, whose bodies are a BBPlatformResponse with a payload and metadata, into a
 * sealed success-or-error result with a code, message and status. Callers pick a create overload
 * by what they have: a thrown error, an already parsed body, a typed Retrofit response, or a raw
 * response plus a converter for error bodies. Successes expose the payload. Errors keep the
 * server's metadata code and message when the error body carries them, and otherwise fall back to
 * the raw text or the HTTP reason.
 */
package com.renletor.bbworld.networking

import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonParseException
import com.renletor.bbworld.models.network.PlatformMetadata
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Type

sealed class PlatformResponse<T>(
        val code: String,
        val message: String,
        val status: String
    ){
    companion object {
        fun <T> create(error: Throwable): PlatformErrorResponse<T> {
            // Code and message are empty; the cause and the network flag are kept by
            // PlatformErrorResponse.
            return PlatformErrorResponse(error, "", "")
        }
        fun <T> create(response: BBPlatformResponse<T>?): PlatformResponse<T> {
            return if (response != null) {
                // Because of the !!, a body whose metadata code is null throws
                // NullPointerException instead of returning an error result.
                PlatformSuccessResponse(response.payload, response.metadata.code!!, response.metadata.message)
            } else {
                // A null body gives an error with an empty code and message.
                PlatformErrorResponse(null, "", "")
            }
        }
        @Throws(IOException::class)
        fun <T> create(response: Response<BBPlatformResponse<T>>): PlatformResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                if (body != null && response.code() != 204) {
                    PlatformSuccessResponse(body.payload, body.metadata.code!!, body.metadata.message)
                } else {
                    PlatformErrorResponse("Unexpected empty body")
                }
            } else {
                val body = response.errorBody()
                // The raw error text becomes the message, and the code is empty.
                PlatformErrorResponse(body?.string() ?: response.message())
            }
        }
        @Throws(IOException::class)
        fun <T> create(response: Response<T>, responseType: Type, converter: Converter<ResponseBody?, BBPlatformResponse<T>?>): PlatformResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                if (body != null && response.code() != 204) {
                    // Unlike the overload above, the code here is the HTTP status as text, so 200
                    // gives "200", and the message is empty.
                    PlatformSuccessResponse(body, response.code().toString(), "")
                } else {
                    PlatformErrorResponse("Unexpected empty body")
                }
            } else {
                val body = response.errorBody()
                // Read once, as the body can only be read once: the parser, the converter and the
                // message share it.
                val text = body?.string()
                var metadata: PlatformMetadata? = null
                if(text != null) {
                    try {
                        val parser = JsonParser()
                        val jsonElement = parser.parse(text)
                        if (jsonElement.isJsonObject){
                            val json = jsonElement.asJsonObject
                            // For example, {"metadata":{...}} yields metadata, while {"data":1} or
                            // a JSON array leaves it null, so the raw text is used below.
                            metadata = getMetadata(json)
                        }

                        // A body with metadata gives the server's code and message; only it is
                        // converted.
                        if (metadata != null) {
                            // toResponseBody wraps the saved text as a fresh body for the
                            // converter; if the converter returns null, the raw-text error below
                            // is used instead.
                            val convertedResponse: BBPlatformResponse<T>? = converter.convert(text.toResponseBody())
                            convertedResponse?.let {
                                return PlatformErrorResponse(it)
                            }
                        }
                    } catch (e: JsonParseException) {
                        // A body that is not JSON becomes the message below.
                    }
                }
                // Also reached when the text is not JSON, has no metadata object, or fails to
                // convert.
                PlatformErrorResponse(text ?: response.message())
            }
        }

        /**
         * Maps the metadata object with Gson; returns null when the key is absent or its value is
         * not an object.
         */
        private fun getMetadata(json: JsonObject): PlatformMetadata? {
            if (json.has("metadata")) {
                val element = json.get("metadata")
                if (element.isJsonObject) {
                    val metaObject = element.asJsonObject
                    val gson = Gson()
                    return gson.fromJson(metaObject, PlatformMetadata::class.java)
                }
            }
            return null
        }


    }
}
