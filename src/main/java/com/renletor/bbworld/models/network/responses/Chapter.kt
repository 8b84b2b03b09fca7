/*
 * Gson model of one chapter: an image description, the chapter text and its choices, any of which
 * may be null.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class Chapter(

    @SerializedName("imageDescription")
    var imageDescription: String?,

    @SerializedName("chapterContent")
    var chapterContent: String?,

    @SerializedName("choices")
    var choices: List<Choice>?
)
