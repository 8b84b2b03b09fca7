/*
 * Room table "global_bit": a BitEntity row with creator, price and index, matching CategoryBit but
 * with no categoryId.
 */
package com.renletor.bbworld.models.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by id alone; index is an ordinary column, so two rows may share it.
 */
@Entity(tableName = "global_bit")
data class GlobalBit(
    @PrimaryKey
    override val id: String,
    override val displayName: String,
    override val runtime: String,
    override val thumbnailUrl: String?,
    override val bytes: Long,
    override val playCount: Long,
    override val likeCount: Int,
    override val createdAt: Long,
    override val updatedAt: Long,
    val creator: String,
    val price: Int,
    val index: Int,
    override val sharedType: SharedType,
    override val sharedStatus: SharedStatus
): BitEntity
