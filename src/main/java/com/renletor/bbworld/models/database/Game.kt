package com.renletor.bbworld.models.database

import androidx.room.Entity

/**
 * Room table "game"; it has no id, so the four amounts together make its key.
 */
@Entity(tableName = "game", primaryKeys = ["videoRewardAmount", "smallGems", "mediumGems", "largeGems"])
class Game (
    val videoRewardAmount: Int,
    val smallGems: Int,
    val mediumGems: Int,
    val largeGems: Int
)
