/*
 * Room entity for a bit with a bitPrice, otherwise holding the same BitEntity properties as
 * OwnedBit, keyed by id.
 */
package com.renletor.bbworld.models.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * This is a separate table from OwnedBit, so one id may appear in both.
 */
@Entity
data class PremiumBit(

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
    val bitPrice: Int,
    override val sharedType: SharedType,
    override val sharedStatus: SharedStatus,

) : BitEntity
