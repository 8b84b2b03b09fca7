/*
 * Room table "category": one row per category, keyed by id, with name and description.
 */
package com.renletor.bbworld.models.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "category")
class Category(
    @PrimaryKey val id: String,
    val description: String,
    val name: String
)
