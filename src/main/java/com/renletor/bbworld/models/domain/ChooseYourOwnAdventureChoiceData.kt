/*
 * Holds one adventure choice as parsed by Gson: its text, the coin and health deltas, and the
 * result text; every field may be null.
 */
package com.renletor.bbworld.models.domain

import com.google.gson.annotations.SerializedName

data class ChooseYourOwnAdventureChoiceData (

        @SerializedName("choiceDescription")
        var choiceDescription: String?,

        @SerializedName("coinsDelta")
        var coinsDelta: Int?,

        @SerializedName("healthDelta")
        var healthDelta: Int?,

        @SerializedName("resultDescription")
        var resultDescription: String?

)
