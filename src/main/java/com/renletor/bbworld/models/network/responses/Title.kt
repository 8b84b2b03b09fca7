/*
 * Holds image description, title and mission text; all three may be null and reassigned.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class Title(
    @SerializedName("imageDescription")
    var imageDescription: String?,

    @SerializedName("title")
    var title: String?,

    @SerializedName("mission")
    var mission: String?
)
