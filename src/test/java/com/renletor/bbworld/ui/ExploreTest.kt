/*
 * Tests the Explore tab against the server's world api. Before the class, a filler account lists
 * 44 extra bits. openExplore signs in, launches, waits for home and finds the shown
 * ExploreFragment inside HomeFragment. The tests read the paging adapter's snapshot and the
 * visible texts, and they list or unlist bits through api(), which calls the server directly with
 * a token. A test that unlists a bit lists it again at its end, so later tests see the same
 * catalogue.
 */
package com.renletor.bbworld.ui

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renletor.bbworld.R
import com.renletor.bbworld.ui.activities.MainActivity
import com.renletor.bbworld.ui.fragments.ExploreFragment
import com.renletor.bbworld.ui.fragments.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** J8 and J9: the Explore tab's feed and the search of all bits. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ExploreTest {

    @After
    fun endProcess() = AppRun.endProcess()

    @Test
    fun exploreShowsCategoriesAndPagesAllBitsAsTheListScrollsAndRefreshes() {
        val explore = openExplore("eve@example.com")
        val feed = explore.requireView().findViewById<RecyclerView>(R.id.exploreFeedRecyclerView)
        val bits = explore.globalAllBitAdapter
        // Once loaded, the first page holds at least 30 bits.
        assertTrue(AppRun.settle { bits.snapshot().items.size >= 30 })
        feed.scrollToPosition(0)
        // The third category comes first, with its bits.
        assertTrue(AppRun.settle { AppRun.visibleTexts(feed).take(2) == listOf("Arcade", "Sky Hopper") })

        // Pull to refresh: a bit no longer listed leaves the first page.
        val gone = bits.snapshot().items.first { it.displayName.startsWith("Filler") }
        // The first filler bit is unshared on the server, so the refreshed first page must leave
        // it out.
        unlist(gone.id)
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener, so the
        // test reads it by reflection and calls onRefresh as a pull would.
        val swipe = explore.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(AppRun.settle { bits.snapshot().items.size >= 30 && bits.snapshot().items.none { it.id == gone.id } })

        // Pages come as the list scrolls, until one comes back empty: all listed bits, in order.
        val listed = api("game/topBits?offset=0&limit=1000&runtime=Any")["bits"].asJsonArray.map { it.asJsonObject["DisplayName"].asString }
        // A limit of 1000 fetches the whole listing at once. With the 6 catalogue bits plus 44
        // fillers minus the unlisted one, that is 49, which pages as 30, then 10, 9 and an empty
        // page.
        assertTrue(listed.size > 40)
        var shown = bits.snapshot() // placeholders (null) stand for bits scrolled past
        // Each pass scrolls to the last item so the adapter asks for the next page. The wait ends
        // when the snapshot is as long as the listing, its last entry is loaded, and every loaded
        // entry matches the listing at the same index.
        val pagedToTheEnd = AppRun.settle(30_000) {
            feed.scrollToPosition(feed.adapter!!.itemCount - 1)
            shown = bits.snapshot()
            shown.size == listed.size && shown.last() != null && shown.withIndex().all { (i, bit) -> bit == null || bit.displayName == listed[i] }
        }
        assertTrue("shown ${shown.map { it?.displayName }}, listed $listed", pagedToTheEnd)
        assertTrue(AppRun.settle { listed.last() in AppRun.visibleTexts(feed) })
        // The bit is shared and approved again so later tests see it listed.
        list(gone.id)
    }

    @Test
    fun searchResultsReplaceTheFeedAndAnEmptyQueryHidesThem() {
        val explore = openExplore("sam@example.com")
        // The search field belongs to the parent HomeFragment's toolbar, not to ExploreFragment.
        val search = explore.requireParentFragment().requireView().findViewById<EditText>(R.id.ed_global_toolbar_search)
        val results = explore.requireView().findViewById<RecyclerView>(R.id.rc_explore_search)
        val feed = explore.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

        search.setText("pixelfox")
        // The query must show exactly these two bits in the results while the feed is hidden.
        assertTrue(AppRun.settle { AppRun.visibleTexts(results).filter { it in listOf("Cave Runner", "Lantern Maze") }.size == 2 })
        assertFalse(feed.isShown)
        assertEquals(2, results.adapter!!.itemCount)

        // Clearing the query hides the results and brings the feed back.
        search.setText("")
        assertTrue(AppRun.settle { !results.isShown && feed.isShown })
    }

    companion object {
        fun openExplore(email: String): ExploreFragment {
            AppRun.signedIn(email)
            val activity = AppRun.launch().get()
            assertTrue(AppRun.settleOn(activity, AppRun.home))
            return shownExplore(activity)
        }

        fun shownExplore(activity: MainActivity): ExploreFragment {
            // HomeFragment is the nav host's primary fragment. settle waits until one of its child
            // ExploreFragments has a view on screen, then captures that fragment into explore.
            val home = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment
            lateinit var explore: ExploreFragment
            assertTrue(AppRun.settle {
                home.childFragmentManager.fragments.filterIsInstance<ExploreFragment>()
                    .firstOrNull { it.view?.isShown == true }?.also { explore = it } != null
            })
            return explore
        }

        /** Lists 44 bits besides the catalogue's 6: more than the first page (30) and one more (10). */
        val fillerToken: String by lazy {
            AppRun.server.signIn("filler@example.com", "secret")[0].also { token ->
                repeat(44) { list(AppRun.server.giveBit("filler@example.com", "Filler ${it + 1}"), token) }
            }
        }

        /**
         * Sharing is done with the owner's token, and the server's review approves the share so
         * the bit becomes listed.
         */
        fun list(id: String, token: String = fillerToken) {
            api("bbdoc/share", """{"bbdocId":"$id"}""", token)
            AppRun.server.reviewShare(id, true)
        }

        /**
         * The request uses the default filler token, which owns the filler bits.
         */
        fun unlist(id: String) = api("bbdoc/unshare", """{"bbdocId":"$id"}""")

        @BeforeClass @JvmStatic
        fun startServer() { fillerToken }

        /** The payload of the stand-in's world api; a body makes it a POST. */
        private fun api(path: String, body: String? = null, token: String = fillerToken): JsonObject {
            // The path goes under world-api.example on the server's base URL, with the token sent
            // in the Token header.
            val connection = URL("${AppRun.server.baseUrl()}/world-api.example/$path").openConnection() as HttpURLConnection
            connection.setRequestProperty("Token", token)
            // Without a body the request stays a GET.
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // Any status other than 200 fails the test. The reply must be JSON holding a payload
            // object, which is returned.
            assertEquals(200, connection.responseCode)
            return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["payload"].asJsonObject
        }
    }
}
