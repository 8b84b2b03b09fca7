package com.renletor.bbworld.models.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table "Likes" (the table LikeDao_Impl reads and writes): the id of each bit the user has
 * liked.
 */
@Entity(tableName = "Likes")
data class Like(
    @PrimaryKey
    val id: String
)
