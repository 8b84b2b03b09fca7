/*
 * Wraps a clip-drop reply in the envelope shared by the other responses here: timestamp,
 * transaction id, a ClipDropPayload and platform metadata.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.PlatformMetadata
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key absent from the JSON parses as null.
 */
data class CYOAClipDropResponse (
    @SerializedName("timestamp" ) var timestamp : String?,
    @SerializedName("transactionId" ) var transactionId : String?,
    @SerializedName("payload"       ) var payload       : ClipDropPayload?,
    @SerializedName("metadata"      ) var metadata      : PlatformMetadata?,
)
