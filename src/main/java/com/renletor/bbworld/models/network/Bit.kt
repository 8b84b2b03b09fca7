/*
 * Maps a backend bit record, which Gson reads through its SerializedName keys, into two app
 * models: the GlobalBit database row and the domain Bit. Both conversions follow the same path.
 * Date strings go through toLongDate, a missing price goes through valueOrZero, and only the first
 * shared entry sets the sharing type and status, with PUBLIC and NONE as fallbacks.
 */
package com.renletor.bbworld.models.network

import com.renletor.bbworld.models.database.GlobalBit
import com.renletor.bbworld.models.database.SharedStatus
import com.renletor.bbworld.models.database.SharedType
import com.renletor.bbworld.utils.toLongDate
import com.renletor.bbworld.utils.valueOrEmpty
import com.renletor.bbworld.utils.valueOrZero
import com.google.gson.annotations.SerializedName

/**
 * models for Bit from backend
 * */
data class Bit(
    @SerializedName("Id")
    val id: String,
    @SerializedName("UserId")
    val userId: String?,
    @SerializedName("DisplayName")
    val displayName: String,
    @SerializedName("Runtime")
    val runtime: String,
    @SerializedName("BackButtonPosition")
    val backButtonPosition: String,
    @SerializedName("ThumbnailUrl")
    val thumbnailUrl: String?,
    @SerializedName("Bytes")
    val bytes: Long,
    @SerializedName("Like")
    val likes: Int,
    @SerializedName("Play")
    val plays: Long,
    @SerializedName("Active")
    val active: Boolean,
    @SerializedName("CreatedAt")
    val createdAt: String,
    @SerializedName("UpdatedAt")
    val updatedAt: String,
    @SerializedName("BBWorldBitPrice")
    val price: BBWorldBitPrice? = null,
    @SerializedName("Creator")
    val creator: Creator? = null,
    @SerializedName("BBWorldSharedBBDocs")
    val sharedStatus: List<BBWorldShared> = listOf()
) {
    /**
     * Nested price type used by the price field; unlike the top-level BBWorldBitPrice, Price is
     * nullable here, so both conversions pass it through valueOrZero.
     */
    data class BBWorldBitPrice(
        @SerializedName("BitId")
        val bitId: String? = "",
        @SerializedName("Price")
        val price: Int? = 0,
        @SerializedName("UpdatedAt")
        val updatedAt: String? = ""
    )

    /**
     * The conversions read only screenName from this.
     */
    data class Creator(
        @SerializedName("Id")
        val id: String? = "",
        @SerializedName("ScreenName")
        val screenName: String? = ""
    )

    /**
     * The sharedStatus list uses this nested type, not the top-level one; its strings must match
     * SharedType and SharedStatus constant names exactly.
     */
    data class BBWorldShared(
        @SerializedName("Type")
        val type: String? = "",
        @SerializedName("Status")
        val status: String? = ""
    )

    /**
     * Builds the database row; index is stored unchanged as the caller supplies it.
     */
    fun toGlobalDBModel(index : Int): GlobalBit {
        /**
         * An empty sharedStatus list gives null here, so the row falls back to PUBLIC and NONE.
         */
        val firstShare = sharedStatus.firstOrNull()
        /**
         * Enum valueOf is case-sensitive and throws IllegalArgumentException for any Type or
         * Status string that names no constant, e.g. "public"; only a null value or a missing
         * entry falls back.
         */
        return GlobalBit(
            id = id,
            displayName = displayName,
            runtime = runtime,
            thumbnailUrl = thumbnailUrl,
            bytes = bytes,
            playCount = plays,
            likeCount = likes,
            createdAt = createdAt.toLongDate(),
            updatedAt = updatedAt.toLongDate(),
            creator = creator?.screenName.valueOrEmpty(),
            price = price?.price.valueOrZero(),
            index = index,
            sharedType = firstShare?.type?.let { SharedType.valueOf(it) } ?: SharedType.PUBLIC,
            sharedStatus = firstShare?.status?.let { SharedStatus.valueOf(it) } ?: SharedStatus.NONE
        )


    }

    /**
     * A missing Creator or ScreenName becomes an empty creator name.
     */
    fun toDomainBit(): com.renletor.bbworld.models.domain.Bit {
        // Same first-share rule as toGlobalDBModel; here displayName and thumbnailUrl also pass
        // through valueOrEmpty, and the price goes into bitPrice.
        val firstShare = sharedStatus.firstOrNull()
        // Written out in full because this network class is also named Bit and would otherwise
        // shadow the domain type.
        return com.renletor.bbworld.models.domain.Bit(
            id = id,
            displayName = displayName.valueOrEmpty(),
            runtime = runtime,
            thumbnailUrl = thumbnailUrl.valueOrEmpty(),
            bytes = bytes,
            playCount = plays,
            likeCount = likes,
            createdAt = createdAt.toLongDate(),
            updatedAt = updatedAt.toLongDate(),
            creator = creator?.screenName.valueOrEmpty(),
            bitPrice = price?.price.valueOrZero(),
            sharedType = firstShare?.type?.let { SharedType.valueOf(it) } ?: SharedType.PUBLIC,
            sharedStatus = firstShare?.status?.let { SharedStatus.valueOf(it) } ?: SharedStatus.NONE
            )


    }

}
