/*
 * Gson-mapped upload payload pairing a bbdoc's asset info with its thumbnail's.
 */
package com.renletor.bbworld.models.network

import com.google.gson.annotations.SerializedName

data class UploadData(
    @SerializedName("bbdoc") val bbdoc: AssetInfo,
    @SerializedName("thumbnail") val thumbnail: AssetInfo
)
