/*
 * Envelope for the reply to creating a BB doc, with the result typed as CreateBbDocPayload
 * alongside the timestamp, transaction id and metadata.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.PlatformMetadata
import com.google.gson.annotations.SerializedName

/**
 * All four fields are nullable, so callers must check each before use.
 */
data class CYOACreateBBDocResponse (
    @SerializedName("timestamp" ) var timestamp : String?,
    @SerializedName("transactionId" ) var transactionId : String?,
    @SerializedName("payload"       ) var payload       : CreateBbDocPayload?,
    @SerializedName("metadata"      ) var metadata      : PlatformMetadata?,
)
