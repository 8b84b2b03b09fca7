/*
 * Room table "account": one row per account, keyed by id, where each constructor value becomes a
 * column.
 */
package com.renletor.bbworld.models.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "account")
class Account(
    @PrimaryKey
    val id: String,
    val screenName: String,
    val email: String,
    val memberSince: Long,
    val planName: String,
    val exportCount: Int,
    val storageUsed: Long,
    val storageLimit: Long,
    
)
