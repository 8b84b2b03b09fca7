/*
 * Pairs a projectId with customization data that Gson nests as an object under the gameData key.
 */
package com.renletor.bbworld.models.network.requests

import com.renletor.bbworld.models.domain.ChooseYourOwnAdventureCustomizationData
import com.google.gson.annotations.SerializedName

data class CYOACreateBBDocRequest(
    @SerializedName("projectId")
    var projectId:String?,
    @SerializedName("gameData")
    var gameData:ChooseYourOwnAdventureCustomizationData?
)
