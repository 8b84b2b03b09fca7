package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin nullability, so a missing "player" key leaves player null despite
 * its non-null type.
 */
data class PlayerResponse(

    @SerializedName("player")
    val player: Player,
) {

    /**
     * Keeps only id and gems and drops myBits. If Gson left player null, this throws on player.id.
     */
    fun toDBModel(): com.renletor.bbworld.models.database.Player {
        // Arguments are passed by position, id then gems.
        return com.renletor.bbworld.models.database.Player(
            player.id,
            player.gems
        )
    }

    /**
     * @property gems the amount of gems the player has
     * @property id the player id
     */
    data class Player(
        @SerializedName("gems")
        val gems: Int,
        @SerializedName("id")
        val id: String,
        @SerializedName("myBits")
        val myBits: List<MyBit>
    ) {

        /**
         * @property bytes the bytes of the bit
         * @property createdAt timestamp
         * @property id the unique ID of the particular bit
         * @property likes the amount of likes this bit got
         * @property plays the play count of this bit
         * @property thumbnailUrl the url for the thumbnail
         * @property updatedAt the timestamp of the most recent update
         */
        data class MyBit(
            @SerializedName("bytes")
            val bytes: Int,
            @SerializedName("createdAt")
            val createdAt: Long,
            @SerializedName("creator")
            val creator: String,
            @SerializedName("displayName")
            val displayName: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("likes")
            val likes: Int,
            @SerializedName("plays")
            val plays: Int,
            @SerializedName("thumbnailUrl")
            val thumbnailUrl: Any,
            @SerializedName("updatedAt")
            val updatedAt: Long
        )
    }
}
