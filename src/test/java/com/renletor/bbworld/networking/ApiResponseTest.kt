package com.renletor.bbworld.networking

import android.app.Application
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiResponseTest {

    @Test
    fun errorBodiesGiveTheServerMessageAndOnly401KeepsItsCode() {
        val body = """{"metadata":{"code":401,"message":"Token expired"}}"""
        val unauthorized = ApiResponse.create(Response.error<String>(401, body.toResponseBody()))
        assertEquals("Token expired", (unauthorized as ApiErrorResponse).errorMessage)
        assertEquals(401, unauthorized.errorCode)

        val refused = ApiResponse.create(Response.error<String>(409, body.toResponseBody()))
        assertEquals("Token expired", (refused as ApiErrorResponse).errorMessage)
        assertEquals(0, refused.errorCode)
    }

    @Test
    fun successNeedsABodyAndTransportFailuresAreNetworkErrors() {
        assertEquals("ok", (ApiResponse.create(Response.success("ok")) as ApiSuccessResponse).body)
        assertTrue(ApiResponse.create(Response.success<String>(null)) is ApiErrorResponse)
        assertTrue(ApiResponse.create<String>(IOException("offline")).isNetworkError)
    }
}
