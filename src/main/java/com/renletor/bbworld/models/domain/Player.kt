/*
 * Domain player built from the database Player by copying its gem count and id.
 */
package com.renletor.bbworld.models.domain

data class Player (
        val gems: Int,
        val id: String
) {
    companion object {
        fun fromDBModel(dbModel: com.renletor.bbworld.models.database.Player): Player {
            return Player(dbModel.gems, dbModel.id)
        }
    }
}
