/*
 * Checks how the two response wrappers turn Retrofit responses into results, with no network
 * involved. ApiResponse.create takes an error's message from the body's metadata, or else uses the
 * whole body, and keeps the HTTP code only for 401. It also treats a success without a body as an
 * error, and an exception as a network error. PlatformResponse.create parses error bodies with the
 * converter it is given, and falls back to the raw text with an empty code when parsing fails.
 */
package com.renletor.bbworld.networking

import android.app.Application
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiResponseTest {

    @Test
    fun errorBodiesGiveTheServerMessageAndOnly401KeepsItsCode() {
        val body = """{"metadata":{"code":401,"message":"Token expired"}}"""
        // Response.error builds a failed response with this status and body, with no call made.
        val unauthorized = ApiResponse.create(Response.error<String>(401, body.toResponseBody()))
        assertEquals("Token expired", (unauthorized as ApiErrorResponse).errorMessage)
        assertEquals(401, unauthorized.errorCode)

        val refused = ApiResponse.create(Response.error<String>(409, body.toResponseBody()))
        assertEquals("Token expired", (refused as ApiErrorResponse).errorMessage)
        // The same body under 409 keeps the message but reports its code as 0.
        assertEquals(0, refused.errorCode)

        // A body without metadata is the message itself.
        val plain = ApiResponse.create(Response.error<String>(500, """{"error":"Server busy"}""".toResponseBody()))
        assertEquals("""{"error":"Server busy"}""", (plain as ApiErrorResponse).errorMessage)
    }

    @Test
    fun platformErrorsKeepTheServerCodeAndMessageOrTheBodyText() {
        // Gson reads the body into BBPlatformResponse<String> through a TypeToken, so the generic
        // type survives erasure.
        val converter = Converter<ResponseBody?, BBPlatformResponse<String>?> { body ->
            Gson().fromJson(body!!.charStream(), object : TypeToken<BBPlatformResponse<String>>() {}.type)
        }
        // In this schema the code is the string "409", unlike the numeric code in ApiResponse's
        // metadata.
        val body = """{"payload":null,"metadata":{"code":"409","message":"Name taken","status":"error","hmac":""}}"""
        val taken = PlatformResponse.create(Response.error<String>(409, body.toResponseBody()), String::class.java, converter)
        assertEquals(listOf("409", "Name taken"), listOf(taken.code, taken.message))

        val html = PlatformResponse.create(Response.error<String>(502, "<html>Bad gateway".toResponseBody()), String::class.java, converter)
        // HTML does not parse as JSON, so the code is empty and the message is the body text.
        assertEquals(listOf("", "<html>Bad gateway"), listOf(html.code, html.message))
    }

    @Test
    fun successNeedsABodyAndTransportFailuresAreNetworkErrors() {
        assertEquals("ok", (ApiResponse.create(Response.success("ok")) as ApiSuccessResponse).body)
        // A success holding a null body counts as an error, not a success with null.
        assertTrue(ApiResponse.create(Response.success<String>(null)) is ApiErrorResponse)
        // An IOException thrown by the call is marked as a network error.
        assertTrue(ApiResponse.create<String>(IOException("offline")).isNetworkError)
    }
}
