/*
 * Stores categories and their bits in two tables and reads them back as CategoryWithBits in
 * insertion (rowid) order, either as a one-shot list or as LiveData. replaceAll swaps the whole
 * set in one transaction.
 */
package com.renletor.bbworld.databases

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.renletor.bbworld.models.CategoryWithBits
import com.renletor.bbworld.models.database.Category
import com.renletor.bbworld.models.database.CategoryBit

@Dao
abstract class CategoryDao : BaseDao<Category> {

    @Transaction
    @Query("SELECT * FROM category ORDER BY rowid")
    abstract suspend fun getAll(): List<CategoryWithBits>

    @Query("DELETE FROM category")
    abstract suspend fun deleteAll()

    @Query("SELECT * FROM category_bit WHERE id = :id")
    abstract suspend fun getBit(id: String): CategoryBit

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertBits(entities: List<CategoryBit>)

    @Query("DELETE FROM category_bit")
    abstract suspend fun deleteAllBits()

    @Transaction
    @Query("SELECT * FROM category ORDER BY rowid")
    abstract fun liveData(): LiveData<List<CategoryWithBits>>

    @Transaction
    open suspend fun replaceAll(categories: List<CategoryWithBits>) {
        // Running the deletes and inserts in one transaction means liveData observers see either
        // the old set or the new one, never empty tables in between.
        deleteAllBits()
        deleteAll()
        insert(categories.map { it.category })
        // All categories' bits go into one IGNORE insert, so if two categories share a bit id,
        // only the first one's bit is stored.
        insertBits(categories.flatMap { it.bits })
    }
}
