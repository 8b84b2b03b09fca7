/*
 * Gson-mapped price record for a bit, keyed by BitId, with a non-nullable Int price.
 */
package com.renletor.bbworld.models.network

import com.google.gson.annotations.SerializedName

data class BBWorldBitPrice(
    @SerializedName("BitId")
    val bitId: String?,
    @SerializedName("Price")
    val price: Int,
    @SerializedName("UpdatedAt")
    val updatedAt: String?
)
