/*
 * Gson-mapped response metadata in which code and errorcode are nullable because they may be
 * absent, while message, status and hmac are declared non-null.
 */
package com.renletor.bbworld.models.network

import com.google.gson.annotations.SerializedName

data class PlatformMetadata(
    @SerializedName("code") val code: String?,
    @SerializedName("errorcode") val errorCode: String?,
    @SerializedName("message") val message: String,
    @SerializedName("status") val status: String,
    @SerializedName("hmac") val hmac: String
)
