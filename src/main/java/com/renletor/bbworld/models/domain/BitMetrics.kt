/*
 * Builds a metrics snapshot from a stored bit, counting one more play than the stored total and
 * adjusting the like count for a like toggle. The entity's subtype picks the BitType, and a
 * subtype outside the four known ones throws IllegalArgumentException.
 */
package com.renletor.bbworld.models.domain

import com.renletor.bbworld.models.database.BitEntity
import com.renletor.bbworld.models.database.CategoryBit
import com.renletor.bbworld.models.database.GlobalBit
import com.renletor.bbworld.models.database.OwnedBit
import com.renletor.bbworld.models.database.PremiumBit

data class BitMetrics(
        val bitId: String,
        val bitType: BitType,
        val displayName: String,
        val playCount: Long,
        val likeCount: Int,
        val isLiked: Boolean
) {

    companion object {
        fun fromDBModel(dbModel: BitEntity, wasLiked: Boolean, isLiked: Boolean): BitMetrics {
            val bitId = dbModel.id

            // Subtypes are tested in this order and the first match wins.
            val bitType = if (dbModel is OwnedBit) {
                BitType.OWNED
            } else if (dbModel is CategoryBit) {
                BitType.CATEGORY
            } else if (dbModel is GlobalBit) {
                BitType.GLOBAL
            } else if (dbModel is PremiumBit) {
                BitType.PREMIUM
            } else {
                throw IllegalArgumentException("Could not handle $dbModel")
            }

            val displayName = dbModel.displayName

            // Adds the current play, so a stored playCount of 5 gives 6.
            val playCount = dbModel.playCount + 1L
            // For example, a stored likeCount of 10 with wasLiked false and isLiked true gives 11.
            val likeCount = dbModel.likeCount + getLikeCountAdjustment(wasLiked, isLiked)

            return BitMetrics(bitId, bitType, displayName, playCount, likeCount, isLiked)
        }

        /**
         * Returns +1 for a new like, -1 for a removed like and 0 when the liked state is
         * unchanged.
         */
        private fun getLikeCountAdjustment(wasLiked: Boolean, isLiked: Boolean): Int {
            if (!wasLiked && isLiked) {
                return 1
            }

            if (wasLiked && !isLiked) {
                return -1
            }

            return 0
        }

    }

}
