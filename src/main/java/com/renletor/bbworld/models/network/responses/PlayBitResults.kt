/*
 * Gson maps a play response onto these results, with the played bit nested as its own object under
 * the "bit" key.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class PlayBitResults(
    @SerializedName("url")
    val url: String? = "",
    @SerializedName("gemsPaid")
    val gemsPaid: Int?,
    @SerializedName("gemsBalance")
    val gemsBalance: Int?,
    @SerializedName("bit")
    val searchDataBit: SearchDataBit? = null
) {
    /**
     * No field here has SerializedName, so Gson matches JSON keys to these capitalized property
     * names exactly as written.
     */
    data class SearchDataBit(
        val Id: String?,
        val UserId: String?,
        val DisplayName: String?,
        val Runtime: String?,
        val ThumbnailUrl: String?,
        val Bytes: Int?,
        val Like: Int?,
        val Play: Int?,
        val Active: Boolean?,
        val CreatedAt: String?,
        val UpdatedAt: String?
    )
}
