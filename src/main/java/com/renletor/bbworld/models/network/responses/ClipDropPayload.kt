/*
 * Gson model of a payload with an image string and a buildbux count, both nullable.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class ClipDropPayload(

    @SerializedName("image")
    var image: String?,

    @SerializedName("buildbux")
    var buildbux: Int?
)
