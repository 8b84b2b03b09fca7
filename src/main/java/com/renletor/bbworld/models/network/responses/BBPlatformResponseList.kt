/*
 * the same envelope as BBPlatformResponse, except the payload is a JSON array read into a List of
 * T.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.PlatformMetadata
import com.google.gson.annotations.SerializedName

/**
 * a JSON payload that is a single object rather than an array fails to parse into this class.
 */
data class BBPlatformResponseList<T>(
	@SerializedName("timestamp")
	val timestamp: String,
	@SerializedName("transactionId")
	val transactionId: String,
	@SerializedName("payload")
	val payload: List<T>,
	@SerializedName("metadata")
	val metadata: PlatformMetadata,
)
