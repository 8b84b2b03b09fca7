/*
 * Envelope for a new-project reply: timestamp, transaction id, a NewProjectPayload and platform
 * metadata, following the same shape as the other envelopes.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.PlatformMetadata
import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable with no default, so absent keys parse as null.
 */
data class CYOANewProjectResponse(
    @SerializedName("timestamp" ) var timestamp : String?,
    @SerializedName("transactionId" ) var transactionId : String?,
    @SerializedName("payload"       ) var payload       : NewProjectPayload?,
    @SerializedName("metadata"      ) var metadata      : PlatformMetadata?,
)
