package com.renletor.bbworld.models.database

/**
 * Plain holder without a Room annotation, so it has no table of its own.
 */
class Game (
    val videoRewardAmount: Int,
    val smallGems: Int,
    val mediumGems: Int,
    val largeGems: Int
)
