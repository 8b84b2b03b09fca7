/*
 * Room table "download": one row per id with its path, byte size, runtime and times.
 */
package com.renletor.bbworld.models.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "download")
data class Download(
    @PrimaryKey
    val id: String,
    val path: String,
    val downloadedAt: Long,
    val updatedAt: Long,
    val bytes: Long,
    val runtime: String
)
