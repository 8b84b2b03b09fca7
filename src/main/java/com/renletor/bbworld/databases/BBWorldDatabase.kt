/*
 * Declares the Room database over twelve entity tables at schema version 23. Each abstract
 * accessor returns a DAO whose implementation Room generates, and the DAOs share the insert,
 * replace, update and delete methods from BaseDao.
 */
package com.renletor.bbworld.databases

import androidx.room.Database
import androidx.room.RoomDatabase
import com.renletor.bbworld.models.database.Account
import com.renletor.bbworld.models.database.Category
import com.renletor.bbworld.models.database.CategoryBit
import com.renletor.bbworld.models.database.Download
import com.renletor.bbworld.models.database.Favorite
import com.renletor.bbworld.models.database.Game
import com.renletor.bbworld.models.database.GlobalBit
import com.renletor.bbworld.models.database.Like
import com.renletor.bbworld.models.database.OwnedBit
import com.renletor.bbworld.models.database.PaginationKey
import com.renletor.bbworld.models.database.Player
import com.renletor.bbworld.models.database.PremiumBit

/**
 * Any change to an entity's columns needs a higher version, or Room refuses to open the existing
 * on-device database because its schema no longer matches.
 */
@Database(
    entities = [
        Category::class,
        CategoryBit::class,
        Game::class,
        GlobalBit::class,
        OwnedBit::class,
        Favorite::class,
        Download::class,
        Account::class,
        Player::class,
        PremiumBit::class,
        PaginationKey::class,
        Like::class,
    ],
    version = 23,
)
abstract class BBWorldDatabase : RoomDatabase() {

    /**
     * CategoryDao also reads and writes the category_bit table, so CategoryBit has no accessor of
     * its own here.
     */
    abstract fun categoryDao(): CategoryDao

    abstract fun gameDao(): GameDao

    abstract fun globalBitDao(): GlobalBitDao

    abstract fun ownedBitDao(): OwnedBitDao

    abstract fun favoriteDao(): FavoriteDao

    abstract fun downloadDao(): DownloadDao

    abstract fun accountDao(): AccountDao

    abstract fun gamePlayerDao(): GamePlayerDao

    abstract fun premiumBitDao(): PremiumBitDao

    abstract fun paginationKeyDao(): PaginationKeyDao

    // The checked-in LikeDao_Impl serves this one, so Room generates no implementation of its own.
    fun likeDao(): LikeDao = LikeDao_Impl(this)
}
