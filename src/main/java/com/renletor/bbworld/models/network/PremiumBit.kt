/*
 * Holds a premium bit parsed by Gson from the network, and toPremiumDBModel turns it into the
 * database PremiumBit. That conversion replaces the nested price object with its price and parses
 * both timestamp strings to longs through toLongDate. It also turns the optional shared block into
 * enum values with defaults. The user id and active flag are not carried over.
 */
package com.renletor.bbworld.models.network

import com.renletor.bbworld.models.database.SharedStatus
import com.renletor.bbworld.models.database.SharedType
import com.renletor.bbworld.utils.toLongDate
import com.google.gson.annotations.SerializedName

data class PremiumBit(
    @SerializedName("Id") val id: String,
    @SerializedName("UserId") val userId: String,
    @SerializedName("DisplayName") val displayName: String,
    @SerializedName("Runtime") val runtime: String,
    @SerializedName("ThumbnailUrl") val thumbnailUrl: String?,
    @SerializedName("Active") val active: Boolean,
    @SerializedName("Bytes") val bytes: Long,
    @SerializedName("Like") val likes: Int,
    @SerializedName("Play") val plays: Long,
    @SerializedName("CreatedAt") val createdAt: String,
    @SerializedName("UpdatedAt") val updatedAt: String,
    @SerializedName("BBWorldBitPrice") val priceModel: BBWorldBitPrice,
    @SerializedName("BBWorldSharedBBDocs") val sharedStatus: BBWorldShared? = null
) {
    fun toPremiumDBModel(): com.renletor.bbworld.models.database.PremiumBit {
        // SharedType.valueOf and SharedStatus.valueOf throw IllegalArgumentException on text that
        // matches no constant, while a missing shared block, type or status falls back to PUBLIC
        // or NONE.
        val type = (sharedStatus?.type?.let { SharedType.valueOf(it) } ?: SharedType.PUBLIC)
        val status = (sharedStatus?.status?.let { SharedStatus.valueOf(it) } ?: SharedStatus.NONE)

        return com.renletor.bbworld.models.database.PremiumBit(
            id = id,
            displayName = displayName,
            runtime = runtime,
            bytes = bytes,
            thumbnailUrl = thumbnailUrl,
            playCount = plays,
            likeCount = likes,
            createdAt = createdAt.toLongDate(),
            updatedAt = updatedAt.toLongDate(),
            bitPrice = priceModel.price,
            sharedType = type,
            sharedStatus = status
        )
    }
}
