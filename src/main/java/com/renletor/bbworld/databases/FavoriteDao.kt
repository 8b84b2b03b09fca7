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

    /**
     * Removes every favorite in the container, not just a single asset.
     */
    @Query("DELETE FROM favorite WHERE containerId = :id")
    abstract suspend fun delete(id: String)

    @Query("SELECT * FROM favorite")
    abstract suspend fun getAll(): List<Favorite>

    /**
     * If several favorites share a containerId, only the first row is returned.
     */
    @Query("SELECT * FROM favorite WHERE containerId = :id")
    abstract suspend fun get(id: String): Favorite?

    @Query("SELECT * FROM categoryBit INNER JOIN favorite ON favorite.containerId = categoryBit.containerId AND favorite.assetBase = categoryBit.assetBase AND favorite.assetPath = categoryBit.assetPath")
    abstract suspend fun getFavoriteCategoryBits(): List<CategoryBit>

    /**
     * A bit counts as a favorite only when containerId, assetBase and assetPath all match. The
     * categoryBit and ownedBit queries use the same rule.
     */
    @Query("SELECT * FROM globalBit INNER JOIN favorite ON favorite.containerId = globalBit.containerId AND favorite.assetBase = globalBit.assetBase AND favorite.assetPath = globalBit.assetPath")
    abstract suspend fun getFavoriteGlobalBits(): List<GlobalBit>

    @Query("SELECT * FROM ownedBit INNER JOIN favorite ON favorite.containerId = ownedBit.containerId AND favorite.assetBase = ownedBit.assetBase AND favorite.assetPath = ownedBit.assetPath")
    abstract suspend fun getFavoriteOwnedBits(): List<OwnedBit>

    /**
     * Sorted by containerId so the list order stays stable between emissions.
     */
    @Query("SELECT * FROM favorite ORDER BY containerId")
    abstract fun liveData(): LiveData<List<Favorite>>
}
