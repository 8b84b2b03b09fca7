/*
 * Request body that sets a bbdoc's like state by id; the property didLike is sent under the JSON
 * key "like".
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class LikeRequest(
    @SerializedName("bbdocId")
    val bbdocId: String,

    @SerializedName("like")
    val didLike: Boolean
)
