/*
 * Gson reads a "url" string plus a nested AssetFields object.
 */
package com.renletor.bbworld.models.network

import com.google.gson.annotations.SerializedName

data class AssetInfo(
    @SerializedName("url")
    val url: String,
    @SerializedName("fields")
    val fields: AssetFields
)
