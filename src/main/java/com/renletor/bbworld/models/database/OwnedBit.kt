/*
 * Room entity storing one bit per row, keyed by its unique id, and filling every property that
 * BitEntity declares.
 */
package com.renletor.bbworld.models.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Data class, so equality compares all fields.
 */
@Entity
data class OwnedBit(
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
    override val sharedType: SharedType,
    override val sharedStatus: SharedStatus
) : BitEntity
