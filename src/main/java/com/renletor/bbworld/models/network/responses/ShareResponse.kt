/*
 * Gson maps a share result: id, success flag and a nullable recipient screen name.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class ShareResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("recipientScreenName")
    val recipientScreenName: String?,

    @SerializedName("success")
    val success: Boolean
)
