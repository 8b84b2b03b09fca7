/*
 * Exercises the Room DAOs on a fresh in-memory database for each test. A plain Application is
 * used, so the app's own start-up never runs. Each test writes through a DAO and reads the rows
 * back. Together they cover the pagination key kept for global bit pages, the order of categories
 * and their bits, favorites and likes by bit id, and single-row tables that are replaced in place.
 * The helpers build rows whose values are fixed except for the id, the index and the category.
 */
package com.renletor.bbworld.databases

import android.app.Application
import androidx.room.Room
import com.renletor.bbworld.models.CategoryWithBits
import com.renletor.bbworld.models.database.Account
import com.renletor.bbworld.models.database.Category
import com.renletor.bbworld.models.database.CategoryBit
import com.renletor.bbworld.models.database.Download
import com.renletor.bbworld.models.database.Favorite
import com.renletor.bbworld.models.database.GlobalBit
import com.renletor.bbworld.models.database.Like
import com.renletor.bbworld.models.database.Player
import com.renletor.bbworld.models.database.SharedStatus
import com.renletor.bbworld.models.database.SharedType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaoTest {
    private lateinit var db: BBWorldDatabase

    @Before
    fun open() {
        // Built in memory, so nothing carries over between tests and each test starts empty.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BBWorldDatabase::class.java).build()
    }

    @After
    fun close() = db.close()

    /**
     * index is the bit's place in the paged list; the tests pass 0, 1 and 2 to build pages.
     */
    private fun global(id: String, index: Int) =
        GlobalBit(id, "Bit $id", "BB3", null, 10, 1, 0, 0, 0, "creator", 0, index, SharedType.PUBLIC, SharedStatus.NONE)

    private fun category(id: String, vararg bitIds: String) = CategoryWithBits(
        Category(id, "", "Category $id"),
        bitIds.map { CategoryBit(it, "Bit $it", "BB3", null, 1, 0, 0, 0, 0, "creator", 0, id, SharedType.PUBLIC, SharedStatus.NONE) }
    )

    @Test
    fun globalBitPagesMoveTheirPaginationKey() = runBlocking {
        val dao = db.globalBitDao()
        // Two bits at indexes 0 and 1 give a next key of 2, one past the last index.
        dao.replaceAll(listOf(global("a", 0), global("b", 1)))
        assertEquals(2, dao.getPaginationKey().nextKey)

        // insertAll appends and the key rises to 3. The same key is read through the
        // pagination-key DAO under "GlobalBits", so both DAOs share one row.
        dao.insertAll(listOf(global("c", 2)))
        assertEquals(3, db.paginationKeyDao().get("GlobalBits")!!.nextKey)
        assertEquals("Bit c", dao.get("c")!!.displayName)

        // replaceAll drops the earlier rows: only d remains, and the key falls back to 1.
        dao.replaceAll(listOf(global("d", 0)))
        assertEquals(listOf("d"), dao.getAll().map { it.id })
        assertEquals(1, dao.getPaginationKey().nextKey)
    }

    @Test
    fun categoriesComeBackInServerOrderWithTheirBits() = runBlocking {
        val dao = db.categoryDao()
        dao.replaceAll(listOf(category("z", "b1", "b2"), category("a", "b3")))
        // Writing the same categories twice must not duplicate categories or bits.
        dao.replaceAll(listOf(category("z", "b1", "b2"), category("a", "b3")))

        val all = dao.getAll()
        // The categories keep the order they were given in, z before a, not alphabetical order;
        // bits are sorted before comparing because their order inside a category is not checked.
        assertEquals(listOf("z", "a"), all.map { it.category.id })
        assertEquals(listOf("b1", "b2"), all[0].bits.map { it.id }.sorted())
        // Each bit row carries its category id, so b3 is found under a.
        assertEquals("a", dao.getBit("b3").categoryId)
    }

    @Test
    fun favoritesAndLikesAreKeptByBitId() = runBlocking {
        db.globalBitDao().replaceAll(listOf(global("a", 0), global("b", 1)))
        db.favoriteDao().insert(Favorite("b"))
        // Favorites are joined to global bits by id: only b comes back, though a is stored too.
        assertEquals(listOf("b"), db.favoriteDao().getFavoriteGlobalBits().map { it.id })
        db.favoriteDao().delete("b")
        assertNull(db.favoriteDao().get("b"))

        db.likeDao().insert(Like("a"))
        assertNotNull(db.likeDao().get("a"))
        db.likeDao().delete("a")
        assertNull(db.likeDao().get("a"))
    }

    @Test
    fun singleRowTablesAreReplacedAndRowsFoundById() = runBlocking {
        db.accountDao().replaceAll(Account("u1", "old", "e@example.com", 0, "Free", 0, 0, 0))
        // Changes the screen name on the single account row in place.
        db.accountDao().updateCreatorName("new")
        assertEquals("new", db.accountDao().getAll().single().screenName)

        db.gamePlayerDao().replaceAll(Player("p", 5))
        // The second write replaces the player rather than adding one: one row, with 7 gems and
        // not 5.
        db.gamePlayerDao().replaceAll(Player("p", 7))
        assertEquals(7, db.gamePlayerDao().getPlayer()!!.gems)

        // Download rows are keyed by bit id, which is used to read and delete them.
        db.downloadDao().replace(Download("bit", "/downloads/bit", 0, 0, 1, "BB3"))
        assertEquals("/downloads/bit", db.downloadDao().get("bit")!!.path)
        db.downloadDao().delete("bit")
        assertNull(db.downloadDao().get("bit"))
    }
}
