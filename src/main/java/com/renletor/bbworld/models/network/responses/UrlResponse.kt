package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

/**
 * A single URL, such as a bit's download link.
 */
data class UrlResponse(
    @SerializedName("url")
    val url: String
)
