/*
 * Keeps OwnedBit rows: read them all at once or as LiveData, fetch or delete one by id, or swap
 * the whole set with replaceAll.
 */
package com.renletor.bbworld.databases

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.renletor.bbworld.models.database.OwnedBit

@Dao
abstract class OwnedBitDao : BaseDao<OwnedBit> {
    @Query("SELECT * FROM OwnedBit")
    abstract fun liveData(): LiveData<List<OwnedBit>>

    @Query("SELECT * FROM OwnedBit")
    abstract suspend fun getAll(): List<OwnedBit>

    @Query("SELECT * FROM OwnedBit WHERE id = :id")
    abstract suspend fun get(id: String): OwnedBit?

    @Query("DELETE FROM OwnedBit WHERE id = :id")
    abstract suspend fun delete(id: String)

    @Query("DELETE FROM OwnedBit")
    abstract suspend fun deleteAll()

    /**
     * Clearing and inserting share one transaction, so an empty list leaves the table empty and
     * readers never see the cleared state.
     */
    @Transaction
    open suspend fun replaceAll(bits: List<OwnedBit>) {
        deleteAll()
        insert(bits)
    }
}
