/*
 * Room table "category_bit": a BitEntity row with creator, price and the categoryId that groups
 * it.
 */
package com.renletor.bbworld.models.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by id alone, so each bit id holds one row and thus one categoryId here.
 */
@Entity(tableName = "category_bit")
data class CategoryBit (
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
    val categoryId: String,
    override val sharedType: SharedType,
    override val sharedStatus: SharedStatus
): BitEntity
