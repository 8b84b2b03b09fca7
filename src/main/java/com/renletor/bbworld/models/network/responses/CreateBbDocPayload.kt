/*
 * Gson model carrying a project doc URL and a doc id; the URL field reads the key
 * "projectBBDocUrl", whose capitals differ from the property name.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class CreateBbDocPayload(

    @SerializedName("projectBBDocUrl")
    var projectBbDocUrl: String?,

    @SerializedName("bbdocId")
    var bbdocId: String?
)
