/*
 * Gson request body carrying only a device identifier, under the JSON key "deviceId".
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class FirebaseTokenRequest(
    @SerializedName("deviceId")
    val deviceId: String
)
