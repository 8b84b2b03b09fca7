package com.renletor.bbworld.databases

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.renletor.bbworld.models.database.Like

@Dao
abstract class LikeDao : BaseDao<Like> {
    /**
     * Like is an SQL keyword, so every query quotes the table name with backticks.
     */
    @Query("SELECT * FROM `Like`")
    abstract suspend fun getAll(): List<Like>

    @Query("SELECT * FROM `Like`")
    abstract fun liveData(): LiveData<List<Like>>

    @Query("SELECT * FROM `Like` WHERE userId = :id")
    abstract suspend fun get(id: String): Like?

    @Query("DELETE FROM `Like` WHERE userId = :id")
    abstract suspend fun delete(id: String)

    @Query("DELETE FROM `Like`")
    abstract suspend fun deleteAll()
}
