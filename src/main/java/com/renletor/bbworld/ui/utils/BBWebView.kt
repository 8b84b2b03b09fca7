package com.renletor.bbworld.ui.utils

import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class BBWebView(private val token: String) : WebViewClient() {

    /**
     * Returns true to claim the URL so the WebView does not navigate, and null to let the caller
     * fall back; it never returns false. A null url fails the prefix test and yields null.
     */
    private fun handleURL(url: String?): Boolean? {
        if (url?.startsWith("bbworld://genai") == true) {
            Log.d("", "Intercepted genAI")
            return true
        }
        return null
    }
    /**
     * The String overload serves older platforms; from API 24 the system calls the
     * WebResourceRequest overload below.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleURL(url) ?: super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        Log.d("", "Url is $url")
       return handleURL(url) ?: super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d("", "onPageFinished for url $url")
        super.onPageFinished(view, url)
    }

    /**
     * Returning super's result, which is null, lets the WebView fetch every resource itself.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }

    private fun createModifiedRequest(request: WebResourceRequest?): WebResourceRequest? {
        if (request == null) {
            return null
        }

        val headers = request.requestHeaders?.toMutableMap()
        headers?.put("Token", token)
        headers?.put("x-foo", "BAR")
        headers?.put("TOKEN", token)

        // Create a new WebResourceRequest instance with modified headers
        return object : WebResourceRequest {
            override fun getUrl(): Uri = request.url

            override fun isForMainFrame(): Boolean = request.isForMainFrame

            override fun isRedirect(): Boolean = request.isRedirect

            override fun hasGesture(): Boolean = request.hasGesture()

            override fun getMethod(): String = request.method

            override fun getRequestHeaders(): MutableMap<String, String>? = headers
        }
    }

    private fun modifyRequestBody(requestBody: ByteArray?): ByteArray? {
        if (requestBody == null) {
            return null
        }

        val requestBodyString = String(requestBody)

        // Modify the request body
        val modifiedRequestBody = "$requestBodyString&auth_token=YOUR_AUTH_TOKEN"

        // Convert the modified request body to byte array
        return modifiedRequestBody.toByteArray()
    }
}
