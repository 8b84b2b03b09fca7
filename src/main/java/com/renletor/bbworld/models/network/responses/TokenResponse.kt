/*
 * Maps the JSON access_token value to the accessToken property for callers.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String
)
