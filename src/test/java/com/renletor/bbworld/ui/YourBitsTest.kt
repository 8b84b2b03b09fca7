/*
 * Tests the Your Bits tab. Bits are given to a user on the server, Home is opened on the tab, and
 * the list is read from its shown rows. It covers the toolbar's sort spinner, search and
 * favourites filter, the row options for favourite, delete, submit and share, the empty states,
 * and shared links opened through RuntimeActivity. The companion holds helpers that
 * PremiumBitsTest also uses: onTab opens Home on a tab, tabFragment and tabView find a tab in
 * HomeFragment's child fragments, refresh fires a pull, and sharedText reads the share chooser's
 * text.
 */
package com.renletor.bbworld.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.renletor.bbworld.R
import com.renletor.bbworld.ui.activities.MainActivity
import com.renletor.bbworld.ui.activities.RuntimeActivity
import com.renletor.bbworld.ui.activities.RuntimeActivityArgs
import com.renletor.bbworld.ui.fragments.HomeFragment
import com.renletor.bbworld.ui.fragments.YourBitsFragment
import com.renletor.bbworld.viewmodels.MainTabs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J16-J20: the Your Bits tab from the app's start, against the stand-in server, and its shared links opened. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class YourBitsTest {

    @After
    fun endProcess() = AppRun.endProcess()

    @Test
    fun listsMyBitsAndTheToolbarSearchesSortsAndFiltersThem() {
        val email = "lister.yourbits@example.com"
        AppRun.signedIn(email)
        AppRun.server.giveBit(email, "Bravo")
        Thread.sleep(1100) // a later second: a later date
        AppRun.server.giveBit(email, "Alpha")
        val activity = onTab(MainTabs.YourBits)
        val tab = tabView<YourBitsFragment>(activity)
        // Alpha was given after Bravo, so newest first puts it on top.
        assertTrue(AppRun.settle { names(tab) == listOf("Alpha", "Bravo") })

        Thread.sleep(1100)
        AppRun.server.giveBit(email, "Charlie")
        refresh(tab.findViewById(R.id.swipeRefreshLayout))
        assertTrue(AppRun.settle { names(tab) == listOf("Charlie", "Alpha", "Bravo") })

        // Every label, in an order where each changes the list; bits of one size keep the newest first.
        val spinner = activity.findViewById<Spinner>(R.id.sp_home_toolbar)
        val labels = activity.resources.getStringArray(R.array.filter_array)
        // Each entry is the first letters of the names expected after choosing labels[i], with
        // spinner position i+1 paired to labels[i].
        val orders = listOf("CAB", "BAC", "ABC", "CBA", "CAB", "CAB")
        // Starting from CAB, the first choice (i=3, position 4) must give CBA, then CAB, BAC, CAB,
        // ABC and CAB.
        listOf(3, 0, 1, 4, 2, 5).forEach { i ->
            spinner.setSelection(i + 1)
            // The label is the failure message, naming the sort that went wrong.
            assertTrue(labels[i], AppRun.settle(5_000) { names(tab).joinToString("") { it.take(1) } == orders[i] })
        }

        spinner.setSelection(3) // Name (A to Z), kept while searching
        assertTrue(AppRun.settle(5_000) { names(tab) == listOf("Alpha", "Bravo", "Charlie") })
        activity.findViewById<EditText>(R.id.ed_home_toolbar_search).setText("HA")
        // HA matches Alpha and Charlie but not Bravo, so the search ignores case and keeps the A
        // to Z order.
        assertTrue(AppRun.settle(5_000) { names(tab) == listOf("Alpha", "Charlie") })

        item(tab, "Charlie").findViewById<View>(R.id.favoriteIcon).performClick()
        assertTrue(AppRun.settle { item(tab, "Charlie").findViewById<View>(R.id.isFavoritedIcon).isShown })
        activity.findViewById<View>(R.id.img_home_toolbar_fav).performClick()
        // With the favourites filter on, only the favourited Charlie is left.
        assertTrue(AppRun.settle(5_000) { names(tab) == listOf("Charlie") })
    }

    @Test
    fun theEmptyStatesShowNoBitsWithLearnMoreNoFavouritesAndNoResults() {
        val email = "newcomer.yourbits@example.com"
        AppRun.signedIn(email)
        val activity = onTab(MainTabs.YourBits)
        val tab = tabView<YourBitsFragment>(activity)
        assertTrue(AppRun.settle { AppRun.visibleTexts(tab).containsAll(listOf("No bits yet", "Learn more")) })
        tab.findViewById<View>(R.id.learn_more).performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Learn more opens the no_bit_url string with ACTION_VIEW.
        assertEquals(activity.getString(R.string.no_bit_url), opened.dataString)

        AppRun.server.giveBit(email, "Delta")
        refresh(tab.findViewById(R.id.swipeRefreshLayout))
        assertTrue(AppRun.settle { names(tab) == listOf("Delta") })
        activity.findViewById<View>(R.id.img_home_toolbar_fav).performClick()
        assertTrue(AppRun.settle(5_000) { "No favorites yet" in AppRun.visibleTexts(tab) && names(tab).isEmpty() })
        // The second tap turns the favourites filter off again, so the No results state comes from
        // the search alone.
        activity.findViewById<View>(R.id.img_home_toolbar_fav).performClick()
        activity.findViewById<EditText>(R.id.ed_home_toolbar_search).setText("zzz")
        assertTrue(AppRun.settle(5_000) { "No results" in AppRun.visibleTexts(tab) && names(tab).isEmpty() })
    }

    @Test
    fun favouritesAndUnfavouritesABit() {
        val email = "fan.yourbits@example.com"
        AppRun.signedIn(email)
        val id = AppRun.server.giveBit(email, "Echo")
        val tab = tabView<YourBitsFragment>(onTab(MainTabs.YourBits))
        assertTrue(AppRun.settle { names(tab) == listOf("Echo") })

        option(tab, "Echo", R.id.optionFavorite)
        // The server's favourites must list the bit's id, and the row's label must then offer
        // Unfavorite.
        assertTrue(AppRun.settle { AppRun.server.favourites(email) == listOf(id) && label(tab, "Echo", R.id.favoriteText) == "Unfavorite" })
        option(tab, "Echo", R.id.optionFavorite)
        assertTrue(AppRun.settle { AppRun.server.favourites(email).isEmpty() && label(tab, "Echo", R.id.favoriteText) == "Favorite" })
    }

    @Test
    fun deletesABit() {
        val email = "tidy.yourbits@example.com"
        AppRun.signedIn(email)
        val id = AppRun.server.giveBit(email, "Foxtrot")
        AppRun.server.giveBit(email, "Golf")
        val tab = tabView<YourBitsFragment>(onTab(MainTabs.YourBits))
        assertTrue(AppRun.settle { names(tab).size == 2 })

        option(tab, "Foxtrot", R.id.optionDeleteItem)
        assertTrue(AppRun.settle { names(tab) == listOf("Golf") })
        // After deletion the server no longer has the bit.
        assertNull(AppRun.server.bit(id))
    }

    @Test
    fun submitsABitForPublicListingAndSharesItsLinkOnceApproved() {
        val email = "maker.yourbits@example.com"
        AppRun.signedIn(email)
        val id = AppRun.server.giveBit(email, "Hotel")
        val tab = tabView<YourBitsFragment>(onTab(MainTabs.YourBits))
        assertTrue(AppRun.settle { names(tab) == listOf("Hotel") })

        option(tab, "Hotel", R.id.optionSubmitBit)
        assertTrue(AppRun.settle { label(tab, "Hotel", R.id.tvSubmit) == "Pending" })
        // Submitting marks the server's shared record as PENDING.
        assertEquals("PENDING", AppRun.server.bit(id)!!.getAsJsonArray("BBWorldSharedBBDocs")[0].asJsonObject["Status"].asString)

        AppRun.server.reviewShare(id, true)
        // A pull while the submit's own refresh still runs is skipped, so pull again as a user would.
        var pulled = 0L
        assertTrue(AppRun.settle {
            // This pulls at most once per 1000 ms; pulled starts at 0, so the first pass pulls at
            // once.
            if (System.currentTimeMillis() - pulled > 1000) refresh(tab.findViewById(R.id.swipeRefreshLayout)).also { pulled = System.currentTimeMillis() }
            // The submit option disappears once the approval is shown.
            item(tab, "Hotel").findViewById<View>(R.id.optionSubmitBit).visibility == View.GONE
        })
        option(tab, "Hotel", R.id.optionShare)
        assertTrue(AppRun.settle { sharedText()?.contains("Hotel on Arcadia Hub") == true })
        // The shared text carries the bit's public link, with its slashes URL-encoded.
        assertTrue(sharedText()!!.contains("bits.games.example%2Fbits%2F$id"))

        // The shared link, opened, plays that bit; one to a bit the server doesn't know fails.
        val link = sharedText()!!.substringAfterLast(' ')
        // The queue is cleared so that only the start caused by the link is seen.
        val started = shadowOf(RuntimeEnvironment.getApplication()).apply { clearNextStartedActivities() }
        openLink(link)
        assertTrue(AppRun.settle { started.peekNextStartedActivity() != null })
        assertEquals(id, RuntimeActivityArgs.fromBundle(started.nextStartedActivity.extras!!).bitId)
        // The same link with an id the server doesn't know must end in the download-failure toast.
        openLink(link.replace(id, "bit-unknown"))
        assertTrue(AppRun.settle { ShadowToast.getTextOfLatestToast() == "Failed to download bit" })
    }

    /** Opens [link] as Android does: RuntimeActivity takes it, and the MainActivity it hands it to starts. */
    private fun openLink(link: String) {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // The link must resolve to RuntimeActivity through the manifest.
        assertEquals(RuntimeActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        Robolectric.buildActivity(RuntimeActivity::class.java, view).setup()
        AppRun.launch(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }

        /** The text that the share sheet started last (not yet taken) offers, if any. */
        fun sharedText(): String? = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
            ?.takeIf { it.action == Intent.ACTION_CHOOSER }?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)

        /** Home of the signed-in user, on [tab]. */
        fun onTab(tab: MainTabs): MainActivity {
            val activity = AppRun.launch().get()
            assertTrue(AppRun.settleOn(activity, AppRun.home))
            AppRun.settle(500)
            activity.findViewById<TabLayout>(R.id.tb_home_toolbar).getTabAt(tab.ordinal)!!.select()
            AppRun.settle(500)
            return activity
        }

        /**
         * HomeFragment is expected to be the nav host's primary fragment while Home is shown.
         */
        fun home(activity: MainActivity) = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment

        inline fun <reified F : Fragment> tabFragment(activity: MainActivity): F =
            home(activity).childFragmentManager.fragments.filterIsInstance<F>().single()

        inline fun <reified F : Fragment> tabView(activity: MainActivity): View = tabFragment<F>(activity).requireView()

        /** A pull to refresh, as the layout hands it on. */
        fun refresh(swipe: SwipeRefreshLayout?) =
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        /** The list's items on screen, in order. */
        private fun items(tab: View): List<View> = tab.findViewById<RecyclerView>(R.id.list_yourbits).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }
        }

        fun names(tab: View) = items(tab).map { it.findViewById<TextView>(R.id.textBitTitle).text.toString() }

        fun item(tab: View, name: String) = items(tab).single { it.findViewById<TextView>(R.id.textBitTitle).text == name }

        fun label(tab: View, name: String, id: Int) = item(tab, name).findViewById<TextView>(id).text.toString()

        /** Opens the bit's options menu and taps [id] in it. */
        fun option(tab: View, name: String, id: Int) {
            item(tab, name).findViewById<View>(R.id.moreOptionsButton).performClick()
            // The row is found again after the menu button's click, and the option is then looked
            // up inside it.
            item(tab, name).findViewById<View>(id).performClick()
        }
    }
}
