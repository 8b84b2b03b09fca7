/*
 * Request body that sets a bbdoc's favorite state by id; the property didFavorite is sent under
 * the JSON key "favorite".
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class FavoriteRequest(
    @SerializedName("bbdocId")
    val bbdocId: String,

    @SerializedName("favorite")
    val didFavorite: Boolean
)
