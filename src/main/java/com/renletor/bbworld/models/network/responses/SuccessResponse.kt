/*
 * Reads a single success flag from the JSON key of that name.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class SuccessResponse(
    @SerializedName("success")
    val success: Boolean
)
