/*
 * Gson request body naming a single bbdoc by its id, under the JSON key "bbdocId".
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class PlayRequest(
    @SerializedName("bbdocId")
    val bbdocId: String
)
