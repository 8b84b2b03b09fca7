/*
 * Domain copy of the database Game's video reward and gem amounts.
 */
package com.renletor.bbworld.models.domain

data class Game (
    val videoRewardAmount: Int,
    val smallGems: Int,
    val mediumGems: Int,
    val largeGems: Int
) {
    companion object {
        fun fromDBModel(dbModel: com.renletor.bbworld.models.database.Game): Game {
            // Arguments are positional, so their order must match the constructor's.
            return Game(dbModel.videoRewardAmount, dbModel.smallGems, dbModel.mediumGems, dbModel.largeGems)
        }
    }
}
