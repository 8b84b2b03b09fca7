/*
 * Tests playing bits: tapping one in Explore's feed, its download and progress, gem dialogs for
 * priced bits, and the RuntimeActivity started with RuntimeActivityArgs. It also covers analytics
 * reports, likes, and shared links that pass from RuntimeActivity to MainActivity and back. Before
 * each test, ProcessLifecycleOwner and AppInitializer are reset by reflection so each test behaves
 * as a fresh process. tapBit and startedRuntime form the common path: wait for the bit and the
 * home player, scroll to the bit's row and click it, then take the Intent that MainActivity
 * started. RuntimeActivity is then built from that Intent with Robolectric, since started
 * activities are only recorded.
 */
package com.renletor.bbworld.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.viewpager2.widget.ViewPager2
import com.renletor.bbworld.R
import com.renletor.bbworld.ui.activities.MainActivity
import com.renletor.bbworld.ui.activities.RuntimeActivity
import com.renletor.bbworld.ui.activities.RuntimeActivityArgs
import com.renletor.bbworld.ui.fragments.ExploreFragment
import com.renletor.bbworld.ui.fragments.HomeFragment
import com.renletor.bbworld.viewmodels.MainTabs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J10, J11, J13-J15: playing bits from Explore, the game player, likes and links to bits. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class PlayTest {

    /**
     * A getter, so every use reads AppRun.server anew rather than a value captured when the test
     * instance was made.
     */
    private val server get() = AppRun.server

    /**
     * A new process. ProcessLifecycleOwner and the startup library that attaches it are statics that
     * outlive each test's App: the owner starts again as at a process start, attached to this test's
     * App (as the manifest's startup provider does) and watched by it (as App.onCreate does).
     */
    @Before
    fun newProcess() {
        val owner = ProcessLifecycleOwner.get()
        // Each field is set to what a fresh process has: no started or resumed activities, pause
        // and stop marked as already sent, and a new LifecycleRegistry, so no lifecycle state
        // carries over from an earlier test.
        listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to LifecycleRegistry(owner))
            .forEach { (name, value) -> ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value) }
        // With the singleton cleared, the startup library builds a new AppInitializer for this
        // test's App.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // This must follow the registry swap above; an observer added earlier would sit on the
        // discarded registry.
        owner.lifecycle.addObserver(RuntimeEnvironment.getApplication() as LifecycleObserver)
    }

    /** The next test is a new process: the player that a test leaves open is never destroyed. */
    @After
    fun endProcess() {
        MainActivity.openFlag = true
        AppRun.endProcess()
    }

    @Test
    fun aFreeBitIsDownloadedAndRunsUntilBackAndAFailedDownloadShowsTheToast() {
        val explore = ExploreTest.openExplore("pat@example.com")
        val percents = mutableListOf<Int>()
        // Every progress value is recorded, so the last one can be checked against a finished
        // download of 100.
        home(explore).homeViewModel.downloadProgressList.observeForever { percents += it.progress }
        // Cleared so the startbit and stopbit reports matched later come from this test only.
        server.analyticsReports().clear()

        // A bit that the server no longer serves.
        assertTrue(AppRun.settle { explore.globalAllBitAdapter.snapshot().items.size >= 30 })
        val gone = explore.globalAllBitAdapter.snapshot().items.first { it.displayName.startsWith("Filler") }
        // The bit is unlisted only for the failing tap and listed again right after the toast, so
        // later steps and tests still see it.
        ExploreTest.unlist(gone.id)
        tapBit(explore, gone.displayName)
        assertTrue(AppRun.settle { ShadowToast.getTextOfLatestToast() == "Failed to download bit" })
        ExploreTest.list(gone.id)

        tapBit(explore, "Cave Runner")
        assertEquals("Cave Runner", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_bit).text)
        val intent = startedRuntime(explore)
        val args = RuntimeActivityArgs.fromBundle(intent.extras!!)
        // The args carry the bit's id, display name and runtime; this bit runs on BB3.
        assertEquals(listOf("bit-cave-runner", "Cave Runner", "BB3"), listOf(args.bitId, args.bitName, args.runtime))
        // The download must leave a game.bbdoc file in the folder the args point at.
        assertTrue(File(args.bitDataLocation, "game.bbdoc").isFile)
        assertEquals(100, percents.last())

        val runtime = Robolectric.buildActivity(RuntimeActivity::class.java, intent).setup().get()
        // The version comes from the downloaded bbdoc, and the startbit report must carry it
        // together with the bit's id and name.
        assertEquals("3.1", runtime.bbdocVersion)
        assertFalse(runtime.isLandscaped)
        assertTrue(AppRun.settle {
            // A report counts only if its host starts with the startbit prefix and its body
            // contains all three values.
            server.analyticsReports().any { it.host.startsWith("ingress-startbit.") && listOf("bit-cave-runner", "Cave Runner", "3.1").all(it.body::contains) }
        })

        // The back button must finish the player, send a stopbit report, and leave MainActivity on
        // home.
        runtime.findViewById<View>(R.id.ly_runtime_back).performClick()
        assertTrue(runtime.isFinishing)
        assertTrue(AppRun.settle { server.analyticsReports().any { it.host.startsWith("ingress-stopbit.") } })
        assertEquals(AppRun.home, AppRun.destination(explore.requireActivity() as MainActivity))
    }

    @Test
    fun aPricedBitTakesTheGemsAfterTheConfirmationAndTheNewBalanceShows() {
        server.signIn("kim@example.com", "secret")
        server.setGems("kim@example.com", 20)
        val explore = ExploreTest.openExplore("kim@example.com")
        tapBit(explore, "Lantern Maze")
        val dialog = ShadowDialog.getLatestDialog()
        // With 20 gems and a 15-gem bit the confirmation dialog shows; tapping yes starts the
        // player.
        assertEquals("This Bit costs 15 Gems to play.", dialog.findViewById<TextView>(R.id.tv_dialog_title).text)
        dialog.findViewById<View>(R.id.tv_premium_dialog_yes).performClick()

        assertEquals(15, RuntimeActivityArgs.fromBundle(startedRuntime(explore).extras!!).bitPrice)
        // The price is passed on to the player, and the server balance drops from 20 to 15 less,
        // which is 5.
        assertEquals(5, server.gems("kim@example.com"))
        explore.requireActivity().findViewById<ViewPager2>(R.id.vp_home).currentItem = MainTabs.Account.ordinal
        val gems = explore.requireActivity().findViewById<TextView>(R.id.lbl_account_gems)
        // isShown is needed because the Account page must actually be on screen after the
        // ViewPager switch, not merely hold the text.
        assertTrue(AppRun.settle { gems.isShown && gems.text == "5" })
    }

    @Test
    fun tooFewGemsForAPricedBitOffersMyGems() {
        server.signIn("lou@example.com", "secret")
        server.setGems("lou@example.com", 10)
        val explore = ExploreTest.openExplore("lou@example.com")
        tapBit(explore, "Neon Drift")
        val dialog = ShadowDialog.getLatestDialog()
        // With 10 gems the dialog reports too few; its yes button leads to My Gems and the balance
        // stays at 10.
        assertEquals("Not enough gems", dialog.findViewById<TextView>(R.id.tv_dialog_subTitle).text)
        dialog.findViewById<View>(R.id.tv_premium_dialog_yes).performClick()
        assertTrue(AppRun.settleOn(explore.requireActivity() as MainActivity, R.id.myGemsFragment))
        assertEquals(10, server.gems("lou@example.com"))

        // Back from My Gems, Explore shows the categories in the same order.
        val main = explore.requireActivity() as MainActivity
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppRun.settleOn(main, AppRun.home))
        val feed = ExploreTest.shownExplore(main).requireView().findViewById<RecyclerView>(R.id.exploreFeedRecyclerView)
        // Scrolled to the top, the first visible text is the first category header, which must
        // still be Arcade.
        feed.scrollToPosition(0)
        assertTrue(AppRun.settle { AppRun.visibleTexts(feed).firstOrNull() == "Arcade" })
    }

    @Test
    fun likesInThePlayerFollowTheServer() {
        // The server's listed Like and Play counts are read before playing and serve as the base
        // for every later check.
        val listed = server.bit("bit-block-logic")
        val explore = ExploreTest.openExplore("liv@example.com")
        tapBit(explore, "Block Logic")
        val runtime = Robolectric.buildActivity(RuntimeActivity::class.java, startedRuntime(explore)).setup().get()
        val likes = runtime.findViewById<TextView>(R.id.likes_text)
        val heart = runtime.findViewById<ImageView>(R.id.likes_button)
        val count = listed["Like"].asInt
        assertTrue(AppRun.settle { likes.text == "$count" })
        // The player shows the listed plays plus one for this start.
        assertEquals("${listed["Play"].asInt + 1}", runtime.findViewById<TextView>(R.id.plays_text).text)

        heart.performClick()
        // One tap adds a like, both on screen with the liked drawable and on the server; the
        // second tap takes it back.
        assertTrue(AppRun.settle { likes.text == "${count + 1}" && shadowOf(heart.drawable).createdFromResId == R.drawable.liked })
        assertEquals(count + 1, server.bit("bit-block-logic")["Like"].asInt)
        heart.performClick()
        assertTrue(AppRun.settle { likes.text == "$count" && shadowOf(heart.drawable).createdFromResId == R.drawable.unliked })
        assertEquals(count, server.bit("bit-block-logic")["Like"].asInt)
    }

    @Test
    fun aSharedLinkOpensTheBitThroughMainActivity() {
        AppRun.signedIn("dee@example.com")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.app.example/share/bit-sky-hopper?bitName=Sky%20Hopper"))
        // RuntimeActivity receives the share link and hands it on; nextStartedActivity takes that
        // Intent off the recorded queue.
        val handed = shadowOf(Robolectric.buildActivity(RuntimeActivity::class.java, link).setup().get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, handed.component!!.className)

        val main = AppRun.launch(handed).get()
        // MainActivity, launched from the handed Intent, starts the player itself once the bit is
        // ready; the code waits for that start and then takes it.
        val intent = shadowOf(main).let { shadow -> assertTrue(AppRun.settle { shadow.peekNextStartedActivity() != null }); shadow.nextStartedActivity }
        val args = RuntimeActivityArgs.fromBundle(intent.extras!!)
        // This link's bit runs on BBClassic, unlike the BB3 bit above.
        assertEquals(listOf("bit-sky-hopper", "Sky Hopper", "BBClassic"), listOf(args.bitId, args.bitName, args.runtime))
        val runtime = Robolectric.buildActivity(RuntimeActivity::class.java, intent).setup()
        // The bbdoc says landscape: the player turns to it (and Android starts it again so).
        assertTrue(runtime.get().isLandscaped)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, runtime.get().requestedOrientation)

        // A link to another bit while the player runs.
        runtime.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.app.example/share?bitID=bit-cave-runner&bitName=Cave%20Runner")))
        assertTrue(AppRun.settle { shadowOf(runtime.get()).peekNextStartedActivity() != null })
        assertEquals("bit-cave-runner", shadowOf(runtime.get()).nextStartedActivity.getStringExtra("bitID"))
        // One that names no bit name opens the bit all the same.
        runtime.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.app.example/share?bitID=bit-block-logic")))
        assertTrue(AppRun.settle { shadowOf(runtime.get()).peekNextStartedActivity() != null })
        assertEquals("bit-block-logic", shadowOf(runtime.get()).nextStartedActivity.getStringExtra("bitID"))
    }

    private fun home(explore: ExploreFragment) = explore.requireParentFragment() as HomeFragment

    private fun tapBit(explore: ExploreFragment, name: String) {
        val feed = explore.requireView().findViewById<RecyclerView>(R.id.exploreFeedRecyclerView)
        val bits = explore.globalAllBitAdapter
        // The wait covers both conditions: the bit must be in the loaded snapshot and
        // homeViewModel's player must be loaded.
        assertTrue(AppRun.settle { bits.snapshot().any { it?.displayName == name } && home(explore).homeViewModel.player.value != null })
        // This assumes the bits' items end the feed's concatenated list, so a bit's position is
        // the total count less the bits' count plus its index; with 12 items, 10 of them bits, and
        // index 3, that gives 5.
        val position = feed.adapter!!.itemCount - bits.itemCount + bits.snapshot().indexOfFirst { it?.displayName == name }
        feed.scrollToPosition(position)
        // A view holder exists only once the scrolled-to row is laid out.
        assertTrue(AppRun.settle { feed.findViewHolderForAdapterPosition(position) != null })
        feed.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun startedRuntime(explore: ExploreFragment): Intent {
        val main = shadowOf(explore.requireActivity() as MainActivity)
        assertTrue(AppRun.settle { main.peekNextStartedActivity() != null })
        // The started Intent is taken off the queue and must target RuntimeActivity.
        return main.nextStartedActivity.also { assertEquals(RuntimeActivity::class.java.name, it.component!!.className) }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { ExploreTest.fillerToken }
    }
}
