/*
 * generic envelope Gson fills from a platform reply: timestamp and transaction id as strings,
 * platform metadata, and a payload of type T.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.PlatformMetadata
import com.google.gson.annotations.SerializedName

/**
 * since T is erased at runtime, Gson must be handed the full generic type, or the payload comes
 * back as a map.
 */
data class BBPlatformResponse<T>(
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("payload")
    val payload: T,
    @SerializedName("metadata")
    val metadata: PlatformMetadata,
)
