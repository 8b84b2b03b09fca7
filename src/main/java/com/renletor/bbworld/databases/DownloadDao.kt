/*
 * Room DAO for the download table: an id lookup that returns null when the row is absent,
 * whole-table reads as a list or LiveData, and deletes of every row or of a single id.
 */
package com.renletor.bbworld.databases

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.renletor.bbworld.models.database.Download

@Dao
abstract class DownloadDao : BaseDao<Download> {

    @Query("SELECT * FROM download")
    abstract suspend fun getAll(): List<Download>

    @Query("SELECT * FROM download WHERE id = :id")
    abstract suspend fun get(id: String): Download?

    @Query("DELETE FROM download")
    abstract suspend fun deleteAll()

    /**
     * Matches on the id alone, so removing a download needs no loaded row.
     */
    @Query("DELETE FROM download WHERE id = :id")
    abstract suspend fun delete(id: String)

    @Query("SELECT * FROM download")
    abstract fun liveData(): LiveData<List<Download>>
}
