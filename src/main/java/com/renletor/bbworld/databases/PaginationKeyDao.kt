/*
 * Reads and clears stored pagination keys, which record for each named query where its next page
 * starts.
 */
package com.renletor.bbworld.databases

import androidx.room.Dao
import androidx.room.Query
import com.renletor.bbworld.models.database.PaginationKey

@Dao
abstract class PaginationKeyDao : BaseDao<PaginationKey> {
    /**
     * Null when no key was stored for that name.
     */
    @Query("SELECT * FROM PaginationKey WHERE queryName = :queryName")
    abstract suspend fun get(queryName: String): PaginationKey?

    @Query("SELECT * FROM PaginationKey")
    abstract suspend fun getAll(): List<PaginationKey>

    @Query("DELETE FROM PaginationKey")
    abstract suspend fun deleteAll()
}
