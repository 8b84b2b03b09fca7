/*
 * Envelope for a completion reply: its payload is CYOACompletePayload with the success flag,
 * alongside the timestamp, transaction id and platform metadata.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.PlatformMetadata
import com.google.gson.annotations.SerializedName

/**
 * No field has a default, but each is nullable, so missing keys still parse to null.
 */
data class CYOACompleteResponse (
    @SerializedName("timestamp" ) var timestamp : String?,
    @SerializedName("transactionId" ) var transactionId : String?,
    @SerializedName("payload"       ) var payload       : CYOACompletePayload?,
    @SerializedName("metadata"      ) var metadata      : PlatformMetadata?,
)
