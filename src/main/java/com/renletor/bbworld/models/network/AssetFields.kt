/*
 * Gson maps JSON "Key" and "bucket" members onto these strings.
 */
package com.renletor.bbworld.models.network

import com.google.gson.annotations.SerializedName

data class AssetFields(
    @SerializedName("Key")
    val key: String,
    @SerializedName("bucket")
    val bucket: String
)
