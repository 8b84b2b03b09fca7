/*
 * Gson model with an image description and chapter text, both nullable; it uses the same keys as
 * Chapter but has no choices.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class Lose(

    @SerializedName("imageDescription")
    var imageDescription: String?,

    @SerializedName("chapterContent")
    var chapterContent: String?
)
