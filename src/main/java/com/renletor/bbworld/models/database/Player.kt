/*
 * Room row storing a player's gem count, keyed by player id.
 */
package com.renletor.bbworld.models.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Player(
    @PrimaryKey
    val id: String,
    val gems: Int
)
