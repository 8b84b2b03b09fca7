/*
 * Gson fills the single list from the "bits" key of a response.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.BBDoc
import com.google.gson.annotations.SerializedName

data class OwnedBitsResponse(
    @SerializedName("bits")
    val bits: List<BBDoc>
)
