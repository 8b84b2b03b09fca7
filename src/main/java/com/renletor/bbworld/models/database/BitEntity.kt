/*
 * Read-only fields common to CategoryBit and GlobalBit, letting code handle either row type.
 */
package com.renletor.bbworld.models.database

interface BitEntity {
    val id: String
    val displayName: String
    val runtime: String
    /**
     * Nullable, unlike the other fields.
     */
    val thumbnailUrl: String?
    val bytes: Long
    val playCount: Long
    val likeCount: Int
    val createdAt: Long
    val updatedAt: Long
    val sharedType: SharedType
    val sharedStatus: SharedStatus
}
