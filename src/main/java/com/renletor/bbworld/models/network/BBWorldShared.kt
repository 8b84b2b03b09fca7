/*
 * Gson-mapped sharing Type and Status strings for a bit; both are nullable.
 */
package com.renletor.bbworld.models.network

import com.google.gson.annotations.SerializedName

data class BBWorldShared(
    @SerializedName("Type")
    val type: String? = "",
    @SerializedName("Status")
    val status: String? = ""
)
