/*
 * Holds the device identifier sent under the JSON key deviceId.
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class BindRequest(
    @SerializedName("deviceId")
    val deviceId:String
)
