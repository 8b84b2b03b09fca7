/*
 * Maps a game delivered as JSON: its title, win and lose outcomes, and its chapters.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Both win and lose are parsed with the Lose type.
 */
data class CYOAGameAsJsonResponse (
    @SerializedName("title"    ) var title    : Title?,
    @SerializedName("win"      ) var win      : Lose?,
    @SerializedName("lose"     ) var lose     : Lose?,
    @SerializedName("chapters" ) var chapters : List<Chapter>?
)
