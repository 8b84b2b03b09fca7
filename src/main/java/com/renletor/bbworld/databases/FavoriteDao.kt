package com.renletor.bbworld.databases

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.renletor.bbworld.models.database.CategoryBit
import com.renletor.bbworld.models.database.Favorite
import com.renletor.bbworld.models.database.GlobalBit
import com.renletor.bbworld.models.database.OwnedBit

@Dao
abstract class FavoriteDao : BaseDao<Favorite> {

    @Query("DELETE FROM favorite")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM favorite WHERE id = :id")
    abstract suspend fun delete(id: String)

    @Query("SELECT * FROM favorite")
    abstract suspend fun getAll(): List<Favorite>

    @Query("SELECT * FROM favorite WHERE id = :id")
    abstract suspend fun get(id: String): Favorite?

    @Query("SELECT category_bit.* FROM category_bit INNER JOIN favorite ON favorite.id = category_bit.id")
    abstract suspend fun getFavoriteCategoryBits(): List<CategoryBit>

    /**
     * A bit counts as a favorite when its id is in the favorite table. The category_bit and
     * ownedBit queries use the same rule.
     */
    @Query("SELECT global_bit.* FROM global_bit INNER JOIN favorite ON favorite.id = global_bit.id")
    abstract suspend fun getFavoriteGlobalBits(): List<GlobalBit>

    @Query("SELECT ownedBit.* FROM ownedBit INNER JOIN favorite ON favorite.id = ownedBit.id")
    abstract suspend fun getFavoriteOwnedBits(): List<OwnedBit>

    /**
     * Sorted by id so the list order stays stable between emissions.
     */
    @Query("SELECT * FROM favorite ORDER BY id")
    abstract fun liveData(): LiveData<List<Favorite>>
}
