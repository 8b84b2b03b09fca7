/*
 * Room row holding the next page key for each named query.
 */
package com.renletor.bbworld.models.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PaginationKey(
    @PrimaryKey
    val queryName: String,
    var nextKey: Int
)
