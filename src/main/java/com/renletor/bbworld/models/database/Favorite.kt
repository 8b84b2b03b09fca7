package com.renletor.bbworld.models.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table "favorite": the id of each bit the user has favorited.
 */
@Entity(tableName = "favorite")
data class Favorite(
    @PrimaryKey
    val id: String
)
