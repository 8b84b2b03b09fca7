/*
 * Launches MainActivity as a signed-in user whose gem count is set on the server first. It then
 * checks home's tab labels and the game and player data that HomeFragment's view model loads. Koin
 * is stopped after each test.
 */
package com.renletor.bbworld.ui

import com.google.android.material.tabs.TabLayout
import com.renletor.bbworld.R
import com.renletor.bbworld.ui.fragments.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J7: home with its tabs, the game info and the player's gems. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @After
    fun endProcess() = AppRun.endProcess()

    @Test
    fun homeShowsItsTabsAndLoadsTheGameInfoAndTheGems() {
        AppRun.signedIn("lee@example.com")
        // The gems are set before launch, so the player loaded at start carries 42.
        AppRun.server.setGems("lee@example.com", 42)
        val activity = AppRun.launch().get()
        assertTrue(AppRun.settleOn(activity, AppRun.home))
        val home = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment
        // Both LiveData values must be loaded before their fields are read below.
        assertTrue(AppRun.settle { home.homeViewModel.game.value != null && home.homeViewModel.player.value != null })

        val tabs = activity.findViewById<TabLayout>(R.id.tb_home_toolbar)
        assertEquals(listOf("Your Bits", "Explore", "Create", "Account", "Premium"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(42, home.homeViewModel.player.value!!.gems)
        assertTrue(home.homeViewModel.game.value!!.smallGems > 0)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }
}
