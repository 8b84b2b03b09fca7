/*
 * Room DAO for the account table, which the code treats as holding a single row. replaceAll clears
 * the table and inserts one account in a transaction. updateCreatorName reads the first row and
 * writes back a copy with the new screen name. Reads come as a suspend list, LiveData or Flow.
 */
package com.renletor.bbworld.databases

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.renletor.bbworld.models.database.Account
import kotlinx.coroutines.flow.Flow

@Dao
abstract class AccountDao : BaseDao<Account> {

    @Query("SELECT * FROM account")
    abstract suspend fun getAll(): List<Account>

    @Transaction
    open suspend fun replaceAll(account: Account) {
        // Deleting first keeps the IGNORE conflict policy of insert from skipping the new row when
        // its id already exists.
        deleteAll()
        insert(account)
    }

    @Query("DELETE FROM account")
    abstract suspend fun deleteAll()

    @Query("SELECT * FROM account")
    abstract fun liveData(): LiveData<List<Account>>

    @Query("SELECT * FROM account")
    abstract fun flow(): Flow<List<Account>>

    /**
     * first() throws NoSuchElementException when no account is stored. Every field except
     * screenName is copied, so a new Account field must be added here too.
     */
    @Transaction
    open suspend fun updateCreatorName(name: String) =
        getAll().first().let {
            update(
                Account(
                    id = it.id,
                    screenName = name,
                    email = it.email,
                    memberSince = it.memberSince,
                    planName = it.planName,
                    exportCount = it.exportCount,
                    storageUsed = it.storageUsed,
                    storageLimit = it.storageLimit
                )
            )
        }
}
