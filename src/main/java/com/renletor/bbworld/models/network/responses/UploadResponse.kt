/*
 * Unwraps the UploadData object that the JSON body nests under data.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.UploadData
import com.google.gson.annotations.SerializedName

data class UploadResponse(
    @SerializedName("data")
    val data: UploadData
)
