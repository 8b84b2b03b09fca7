/*
 * Keeps the game table to one stored game: replaceAll clears the table and inserts inside a
 * transaction, getGame returns that row or null, and flow emits the table's contents each time it
 * changes.
 */
package com.renletor.bbworld.databases

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.renletor.bbworld.models.database.Game
import kotlinx.coroutines.flow.Flow

@Dao
abstract class GameDao : BaseDao<Game> {

    @Query("SELECT * FROM game")
    abstract suspend fun getGame(): Game?

    @Transaction
    open suspend fun replaceAll(game: Game) {
        deleteAll()
        insert(game)
    }

    @Query("DELETE FROM game")
    abstract suspend fun deleteAll()

    @Query("SELECT * FROM game")
    abstract fun flow(): Flow<List<Game>>
}
