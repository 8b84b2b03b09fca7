/*
 * Gson-mapped recipient with an id and a screen name read from JSON.
 */
package com.renletor.bbworld.models.network

import com.google.gson.annotations.SerializedName

data class Recipient(
    @SerializedName("id") val id: String,
    @SerializedName("screenName") val screenName: String
)
