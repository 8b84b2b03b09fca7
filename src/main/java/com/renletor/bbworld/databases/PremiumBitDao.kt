/*
 * Keeps PremiumBit rows: read them all at once or as LiveData, fetch or delete one by id, or
 * replace the whole set.
 */
package com.renletor.bbworld.databases

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.renletor.bbworld.models.database.PremiumBit

@Dao
abstract class PremiumBitDao : BaseDao<PremiumBit> {
    @Query("SELECT * FROM PremiumBit")
    abstract suspend fun getAll(): List<PremiumBit>

    @Query("SELECT * FROM PremiumBit")
    abstract fun liveData(): LiveData<List<PremiumBit>>

    /**
     * Returns null when no premium bit has that id.
     */
    @Query("SELECT * FROM PremiumBit WHERE id = :id")
    abstract suspend fun get(id: String): PremiumBit?

    @Query("DELETE FROM PremiumBit WHERE id = :id")
    abstract suspend fun delete(id: String)

    @Query("DELETE FROM PremiumBit")
    abstract suspend fun deleteAll()

    /**
     * Delete and insert share a transaction, so a failed insert rolls back the delete too.
     */
    @Transaction
    open suspend fun replaceAll(bits: List<PremiumBit>) {
        deleteAll()
        insert(bits)
    }
}
