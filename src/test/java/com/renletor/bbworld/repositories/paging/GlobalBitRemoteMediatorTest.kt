package com.renletor.bbworld.repositories.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.MediatorResult
import com.renletor.bbworld.StandIn
import com.renletor.bbworld.databases.GlobalBitDao
import com.renletor.bbworld.models.database.GlobalBit
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.GlobalBitRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** J8's paging keys: each page starts where the stored key says, until a page comes back empty. */
@OptIn(ExperimentalPagingApi::class)
@RunWith(RobolectricTestRunner::class)
class GlobalBitRemoteMediatorTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun pagesFollowTheKeyUntilAnEmptyPageAndARefreshStartsOver() = runBlocking {
        val (access, refresh) = StandIn.server.signIn("pager@example.com", "secret")
        val koin = GlobalContext.get()
        koin.get<AccountRepository>().signIn(access, refresh)
        val dao = koin.get<GlobalBitDao>()
        val mediator = GlobalBitRemoteMediator(koin.get<GlobalBitRepository>())
        // An empty state with no pages and no anchor; only the sizes matter: 3 bits first, then
        // pages of 2.
        val state = PagingState<Int, GlobalBit>(emptyList(), null, PagingConfig(pageSize = 2, initialLoadSize = 3), 0)

        // REFRESH stores 3 bits at indexes 0 to 2, so the key is 3.
        assertFalse((mediator.load(LoadType.REFRESH, state) as MediatorResult.Success).endOfPaginationReached)
        assertEquals(3, dao.getPaginationKey().nextKey)
        var pages = 0
        // Counts the appends that did not end paging; if a load fails, the cast throws and ends
        // the test.
        while (!(mediator.load(LoadType.APPEND, state) as MediatorResult.Success).endOfPaginationReached) pages++
        val bits = dao.getAll().sortedBy { it.index }
        // At least two pages of 2 must follow the first 3.
        assertTrue(pages >= 2)
        // The key equals the row count, the indexes run 0 to n-1 without gaps, and the ids are
        // unique, so no two pages overlapped.
        assertEquals(bits.size, dao.getPaginationKey().nextKey)
        assertEquals(bits.indices.toList(), bits.map { it.index })
        assertEquals(bits.size, bits.map { it.id }.toSet().size)

        // Refreshing starts over: 3 rows again, with a key of 3.
        mediator.load(LoadType.REFRESH, state)
        assertEquals(3, dao.getAll().size)
        assertEquals(3, dao.getPaginationKey().nextKey)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { StandIn.server }
    }
}
