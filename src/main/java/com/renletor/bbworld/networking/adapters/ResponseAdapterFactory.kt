/*
 * Lets Retrofit service methods return ApiResponse<T> without ever failing through the callback:
 * the factory asks Retrofit to convert the body as T, and ApiResponseCall wraps the real Call so
 * each reply or exception becomes an ApiResponse inside a successful Response. Other Call methods
 * pass straight through to the wrapped call.
 */
package com.renletor.bbworld.networking.adapters

import com.renletor.bbworld.networking.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Adapts service methods that return ApiResponse<T> (suspend functions reach Retrofit as
 * Call<ApiResponse<T>>): the body is read as T, and every outcome, an HTTP error or a failure
 * included, arrives as an ApiResponse built by ApiResponse.create.
 */
class ResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next adapter factory, as for a raw Call or a plain
        // Call<T>.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != ApiResponse::class.java || responseType !is ParameterizedType) return null
        // For Call<ApiResponse<List<String>>> the body type is List<String>.
        val bodyType = getParameterUpperBound(0, responseType)
        return object : CallAdapter<Any, Call<ApiResponse<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = ApiResponseCall(call)
        }
    }
}

private class ApiResponseCall<T>(private val delegate: Call<T>) : Call<ApiResponse<T>> {
    override fun enqueue(callback: Callback<ApiResponse<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.create(response)))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.create<T>(t)))
            }
        })
    }

    /**
     * Unlike enqueue, an IOException thrown by delegate.execute() is not wrapped and reaches the
     * caller.
     */
    override fun execute(): Response<ApiResponse<T>> = Response.success(ApiResponse.create(delegate.execute()))
    /**
     * Wrapping the clone keeps a retried call converting to ApiResponse.
     */
    override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
