package com.renletor.bbworld.models.database

/**
 * nextKey is a var, so changing it alters equals and hashCode.
 */
data class PaginationKey(
    val queryName: String,
    var nextKey: Int
)
