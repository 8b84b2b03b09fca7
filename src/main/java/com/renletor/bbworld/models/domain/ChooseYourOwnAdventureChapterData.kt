/*
 * Holds one adventure chapter as parsed by Gson; each field maps to the JSON key in its annotation
 * and may be null.
 */
package com.renletor.bbworld.models.domain

import com.google.gson.annotations.SerializedName

data class ChooseYourOwnAdventureChapterData (

        @SerializedName("description")
        var chapterDescription: String?,

        @SerializedName("imageFilename")
        var imageFilename: String?,

        @SerializedName("choices")
        var choices: List<ChooseYourOwnAdventureChoiceData>?

)
