/*
 * Request body pairing a notification message with a map of string keys to string values, sent as
 * "message" and "data".
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class NotificationRequest(
    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: Map<String, String>,
)
