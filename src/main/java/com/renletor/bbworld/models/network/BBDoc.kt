/*
 * Gson fills BBDoc from a JSON record, and the code then turns it into one of two database rows.
 * toOwnedDBModel builds an OwnedBit and toCategoryBit builds a CategoryBit tied to a category id.
 * Both parse the timestamp strings with toLongDate and take the sharing type and status from the
 * first entry of the shared list only. The nested classes hold the price, creator and sharing
 * entries.
 */
package com.renletor.bbworld.models.network

import android.util.Log
import com.renletor.bbworld.models.database.CategoryBit
import com.renletor.bbworld.models.database.OwnedBit
import com.renletor.bbworld.models.database.SharedStatus
import com.renletor.bbworld.models.database.SharedType
import com.renletor.bbworld.utils.toLongDate
import com.renletor.bbworld.utils.valueOrEmpty
import com.renletor.bbworld.utils.valueOrZero
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a JSON record with no "BBWorldSharedBBDocs" can leave
 * sharedStatus null despite its type, which is why the conversions use safe calls on it.
 */
data class BBDoc(
    @SerializedName("Id")
    val id: String,
    @SerializedName("UserId")
    val userId: String,
    @SerializedName("DisplayName")
    val displayName: String,
    @SerializedName("Runtime")
    val runtime: String,
    @SerializedName("BackButtonPosition")
    val backButtonPosition: String,
    @SerializedName("ThumbnailUrl")
    val thumbnailUrl: String?,
    @SerializedName("Bytes")
    val bytes: Long, // in bytes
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
    val sharedStatus: List<BBWorldShared>
) {

    /**
     * If the list is null or empty, the row gets PUBLIC and NONE. A type or status string that
     * names no enum constant makes valueOf throw IllegalArgumentException, and so does an empty
     * string.
     */
    fun toOwnedDBModel() = OwnedBit(
        id = id,
        displayName = displayName,
        runtime = runtime,
        thumbnailUrl = thumbnailUrl,
        bytes = bytes,
        playCount = plays,
        likeCount = likes,
        createdAt = createdAt.toLongDate(),
        updatedAt = updatedAt.toLongDate(),
        sharedType = sharedStatus?.firstOrNull()?.type?.let { SharedType.valueOf(it) } ?: SharedType.PUBLIC,
        sharedStatus = sharedStatus?.firstOrNull()?.status?.let { SharedStatus.valueOf(it) } ?: SharedStatus.NONE
    )

    fun toCategoryDBModel(categoryId: String) : CategoryBit {
        // Logs the id under the tag "sharedType" when the list is absent, then continues with the
        // PUBLIC and NONE fallbacks.
        if (sharedStatus == null) Log.d("sharedType", id)
        return CategoryBit(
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
            categoryId = categoryId,
            sharedType = sharedStatus?.firstOrNull()?.type?.let { SharedType.valueOf(it) } ?: SharedType.PUBLIC,
            sharedStatus = sharedStatus?.firstOrNull()?.status?.let { SharedStatus.valueOf(it) } ?: SharedStatus.NONE
        )
    }
    /**
     * All parameters have defaults, so Kotlin generates a no-argument constructor. Gson calls it,
     * and members missing from the JSON keep these values.
     */
    data class BBWorldBitPrice(
        @SerializedName("BitId")
        val bitId: String? = "",
        @SerializedName("Price")
        val price: Int = 0,
        @SerializedName("UpdatedAt")
        val updatedAt: String? = ""
    )

    /**
     * Only screenName is used, through valueOrEmpty, when building CategoryBit.creator.
     */
    data class Creator(
        @SerializedName("Id")
        val id: String? = "",
        @SerializedName("ScreenName")
        val screenName: String? = ""
    )

    /**
     * Only the first entry's strings reach the enum lookups in the two conversions.
     */
    data class BBWorldShared(
        @SerializedName("Type")
        val type: String? = "",
        @SerializedName("Status")
        val status: String? = ""
    )

}
