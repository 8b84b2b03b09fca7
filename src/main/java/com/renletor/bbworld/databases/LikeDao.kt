/*
 * Keeps Like rows: read them all at once or as LiveData, fetch or delete one by id, or clear the
 * table.
 */
package com.renletor.bbworld.databases

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.renletor.bbworld.models.database.Like

@Dao
abstract class LikeDao : BaseDao<Like> {
    /**
     * The table is Likes, as in LikeDao_Impl, which implements these queries.
     */
    @Query("SELECT * FROM Likes")
    abstract suspend fun getAll(): List<Like>

    @Query("SELECT * FROM Likes")
    abstract fun liveData(): LiveData<List<Like>>

    /**
     * Returns null when no like has that id.
     */
    @Query("SELECT * FROM Likes WHERE id = :id")
    abstract suspend fun get(id: String): Like?

    @Query("DELETE FROM Likes WHERE id = :id")
    abstract suspend fun delete(id: String)

    @Query("DELETE FROM Likes")
    abstract suspend fun deleteAll()
}
