/*
 * Caches global bits for paged display and records in the PaginationKey row named GlobalBits how
 * many bits have been stored so far. replaceAll starts the cache over with a key equal to the
 * first page's size, and insertAll grows it from there. Reads come as a single lookup, LiveData, a
 * PagingSource, an offset slice or the full list.
 */
package com.renletor.bbworld.databases

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.renletor.bbworld.models.database.GlobalBit
import com.renletor.bbworld.models.database.PaginationKey

@Dao
abstract class GlobalBitDao : BaseDao<GlobalBit> {
    @Query("SELECT * FROM global_bit WHERE id = :id")
    abstract suspend fun get(id: String): GlobalBit?

    @Query("SELECT * FROM global_bit")
    abstract fun liveData(): LiveData<List<GlobalBit>>

    @Query("SELECT * FROM global_bit")
    abstract fun paged(): PagingSource<Int, GlobalBit>

    @Query("DELETE FROM global_bit")
    abstract suspend fun deleteAll()

    @Query("SELECT * FROM PaginationKey WHERE queryName = 'GlobalBits' LIMIT 1")
    abstract suspend fun getPaginationKeyOrNull(): PaginationKey?

    @Query("SELECT * FROM PaginationKey WHERE queryName = 'GlobalBits' LIMIT 1")
    abstract suspend fun getPaginationKey(): PaginationKey

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun replacePaginationKey(paginationKey: PaginationKey)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updatePaginationKey(paginationKey: PaginationKey)

    @Query("SELECT * FROM global_bit")
    abstract suspend fun getAll(): List<GlobalBit>

    @Query("SELECT * FROM global_bit LIMIT :limit OFFSET :offset")
    abstract fun getSet(limit: Int, offset: Int): List<GlobalBit>

    // Appends a page and advances the stored pagination key by the page size.
    @Transaction
    open suspend fun insertAll(bits: List<GlobalBit>) {
        insert(bits)
        // The return type is non-null, so this expects the key row that replaceAll stores to
        // already exist.
        val key = getPaginationKey()
        // For example, a key of 20 plus a 10-bit page becomes 30, the offset where the next page
        // starts.
        key.nextKey += bits.size
        updatePaginationKey(key)
    }

    @Transaction
    open suspend fun replaceAll(bits: List<GlobalBit>) {
        deleteAll()
        insert(bits)
        // The key starts at the first page's size, because the table now holds just these bits.
        val key = PaginationKey("GlobalBits", bits.size)
        replacePaginationKey(key)
    }
}
