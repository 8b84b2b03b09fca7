/*
 * Gson model of version info: the "android" object carries a recommended and a required version
 * string, and either may be null.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class CheckVersionResponse(
    @SerializedName("android")
    val android: Android
) {
    data class Android(
        @SerializedName("recommended")
        val recommended: String?,
        @SerializedName("required")
        val required: String?
    )
}
