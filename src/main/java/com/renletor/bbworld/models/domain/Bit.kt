/*
 * Maps the several database bit entity kinds into one domain Bit, recording the source kind in
 * bitType. Kind-specific fields such as creator, category id and price are moved into shared
 * fields, with empty or zero defaults. fromDBModel sets isFavorite to false, and favorited
 * produces a Bit with the wanted flag without changing the receiver.
 */
package com.renletor.bbworld.models.domain

import com.renletor.bbworld.models.database.BitEntity
import com.renletor.bbworld.models.database.CategoryBit
import com.renletor.bbworld.models.database.GlobalBit
import com.renletor.bbworld.models.database.OwnedBit
import com.renletor.bbworld.models.database.PremiumBit
import com.renletor.bbworld.models.database.SharedStatus
import com.renletor.bbworld.models.database.SharedType

data class Bit(
    var id: String,
    var displayName: String,
    var runtime: String = "",
    var thumbnailUrl: String = "",
    var bytes: Long = 0,
    var playCount: Long = 0,
    var likeCount: Int = 0,
    var createdAt: Long = 0,
    var updatedAt: Long = 0,
    var bitType: BitType = BitType.OWNED,
    var creator: String = "",
    var categoryId: String = "",
    var isFavorite: Boolean = false,
    var bitPrice: Int = 0,
    var sharedType: SharedType = SharedType.PUBLIC,
    var sharedStatus: SharedStatus = SharedStatus.NONE
){
    /**
     * Returns the same instance when the flag already matches. Otherwise it builds a new Bit
     * positionally, so the argument order must follow the constructor exactly. Neighbouring Long
     * fields such as createdAt and updatedAt would silently swap if the order drifted.
     */
    fun favorited(favored: Boolean) =
        if (this.isFavorite == favored) this else Bit(
            id,
            displayName,
            runtime,
            thumbnailUrl,
            bytes,
            playCount,
            likeCount,
            createdAt,
            updatedAt,
            bitType,
            creator,
            categoryId,
            favored,
            bitPrice,
            sharedType,
            sharedStatus
        )

    companion object{
        fun fromDBModel(dbModel: BitEntity): Bit {
            val thumbnailUrl = dbModel.thumbnailUrl ?: ""

            // Only the four listed subclasses are mapped, and any other BitEntity subtype throws
            // IllegalArgumentException, so a new entity kind needs a branch here.
            val bitType = when(dbModel){
                is OwnedBit -> BitType.OWNED
                is PremiumBit -> BitType.PREMIUM
                is CategoryBit -> BitType.CATEGORY
                is GlobalBit -> BitType.GLOBAL
                else -> throw IllegalArgumentException("Could not handle $dbModel")
            }

            // categories and global bits each have a creator name
            val creator = when(dbModel){
                is CategoryBit -> dbModel.creator
                is GlobalBit -> dbModel.creator
                else -> ""
            }

            // Only category bits carry a category id, and every other kind gets an empty string.
            val categoryId = if(dbModel is CategoryBit) dbModel.categoryId else ""

            // Premium bits read bitPrice, global and category bits read price, and owned bits fall
            // to the default of 0.
            val bitPrice = when(dbModel) {
                is PremiumBit -> dbModel.bitPrice
                is GlobalBit -> dbModel.price
                is CategoryBit -> dbModel.price
                else -> 0
            }

            // Arguments are positional in constructor order, with isFavorite passed as false.
            return Bit(
                dbModel.id,
                dbModel.displayName,
                dbModel.runtime,
                thumbnailUrl,
                dbModel.bytes,
                dbModel.playCount,
                dbModel.likeCount,
                dbModel.createdAt,
                dbModel.updatedAt,
                bitType,
                creator,
                categoryId,
                false,
                bitPrice,
                dbModel.sharedType,
                dbModel.sharedStatus
            )
        }
    }
}
