/*
 * Gson-mapped plan record with a display name and a free flag.
 */
package com.renletor.bbworld.models.network

import com.google.gson.annotations.SerializedName

data class Plan (
    @SerializedName("DisplayName") val displayName: String,
    @SerializedName("Free") val isFree: Boolean
)
