/*
 * Gson model of game settings: a video reward amount and the gem counts of three in-app bundles,
 * nested under inAppPurchases.android. toDBModel flattens these values into a Game for the
 * database.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.database.Game
import com.google.gson.annotations.SerializedName

data class GameInfoResponse(
    @SerializedName("inAppPurchases")
    val inAppPurchases: InAppPurchases,
    @SerializedName("videoRewardAmount")
    val videoRewardAmount: Int
) {
    data class InAppPurchases(
        @SerializedName("android")
        val android: Android
    ) {
        /**
         * Each JSON key here is a full dotted bundle identifier, and Gson matches the key string
         * exactly, dots included.
         */
        data class Android(
            @SerializedName("com.renletor.bbworld.gemsbundlelarge")
            val largeGems: Int,
            @SerializedName("com.renletor.bbworld.gemsbundlemedium")
            val mediumGems: Int,
            @SerializedName("com.renletor.bbworld.gemsbundlesmall")
            val smallGems: Int
        )
    }

    /**
     * Arguments are passed by position: the reward amount first, then the small, medium and large
     * gem counts.
     */
    fun toDBModel() = Game(videoRewardAmount, inAppPurchases.android.smallGems, inAppPurchases.android.mediumGems, inAppPurchases.android.largeGems)
}
