/*
 * Stores one player: reads take only the first Player row, and replaceAll clears the table before
 * inserting the new one.
 */
package com.renletor.bbworld.databases

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.renletor.bbworld.models.database.Player
import kotlinx.coroutines.flow.Flow

@Dao
abstract class GamePlayerDao : BaseDao<Player> {
    /**
     * Emits a list of zero or one player.
     */
    @Query("SELECT * FROM Player LIMIT 1")
    abstract fun flow(): Flow<List<Player>>

    @Query("SELECT * FROM Player LIMIT 1")
    abstract suspend fun getPlayer(): Player?

    @Query("DELETE FROM Player")
    abstract suspend fun deleteAll()

    /**
     * One transaction, so readers never see the emptied table.
     */
    @Transaction
    open suspend fun replaceAll(player: Player) {
        deleteAll()
        insert(player)
    }
}
