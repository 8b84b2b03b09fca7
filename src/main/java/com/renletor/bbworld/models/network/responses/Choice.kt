/*
 * Gson model of a choice: its description, its result text, and coin and health deltas typed Int?,
 * so a missing key yields null rather than 0.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class Choice(

    @SerializedName("choiceDescription")
    var choiceDescription: String?,

    @SerializedName("coinsDelta")
    var coinsDelta: Int?,

    @SerializedName("healthDelta")
    var healthDelta: Int?,

    @SerializedName("resultDescription")
    var resultDescription: String?
)
