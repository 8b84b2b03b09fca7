/*
 * serializable upload body carrying a display name and a byte count held as a Long.
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class UploadRequest(@SerializedName("displayName") val displayName: String,
                         @SerializedName("bytes") val bytes: Long)
