/*
 * Tests the Premium tab of Home. With 30 gems it lists two bits with their prices, shares one, and
 * plays the 25-gem bit through the confirmation, leaving 5 gems. A refresh then shows a higher
 * play count for that bit, and with 5 gems the 40-gem bit leads through the not-enough dialog to
 * My Gems. The tab helpers come from YourBitsTest's companion; the list helpers here read only the
 * RecyclerView's attached rows.
 */
package com.renletor.bbworld.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renletor.bbworld.R
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.ui.YourBitsTest.Companion.home
import com.renletor.bbworld.ui.YourBitsTest.Companion.onTab
import com.renletor.bbworld.ui.YourBitsTest.Companion.refresh
import com.renletor.bbworld.ui.YourBitsTest.Companion.sharedText
import com.renletor.bbworld.ui.YourBitsTest.Companion.tabFragment
import com.renletor.bbworld.ui.YourBitsTest.Companion.tabView
import com.renletor.bbworld.ui.activities.RuntimeActivity
import com.renletor.bbworld.ui.fragments.PremiumBitsFragment
import com.renletor.bbworld.viewmodels.MainTabs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J12 (with J11's gem dialogs): the premium bits tab of Home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class PremiumBitsTest {

    @After
    fun endProcess() = AppRun.endProcess()

    @Test
    fun listsPremiumBitsWithPricesSharesThemAndPlaysThemThroughTheGemDialogs() {
        val email = "gems.premiumtab@example.com"
        AppRun.signedIn(email)
        AppRun.server.setGems(email, 30)
        val activity = onTab(MainTabs.Premium)
        val tab = tabView<PremiumBitsFragment>(activity)
        // The map must match exactly, so an extra or missing premium bit fails as well as a wrong
        // price.
        assertTrue(AppRun.settle { prices(tab) == mapOf("Star Forge" to "40", "Crystal Keep" to "25") })
        // The play count before playing, compared after the refresh below.
        val plays = plays(tab, "Crystal Keep")

        tabFragment<PremiumBitsFragment>(activity).onShareClick(Bit("bit-star-forge", "Star Forge"))
        // The shared link must contain the bit's path with its slash URL-encoded as %2F.
        assertTrue(AppRun.settle(5_000) { sharedText()?.contains("bits%2Fbit-star-forge") == true })
        // Taking the share chooser off the queue lets the later peek see the player's start
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

        item(tab, "Crystal Keep").performClick()
        tapYes("This Bit costs 25 Gems to play.")
        assertTrue(AppRun.settle { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == RuntimeActivity::class.java.name })
        // 30 gems less the 25-gem price leaves 5.
        assertEquals(5, AppRun.server.gems(email))

        refresh(tab.findViewById(R.id.sw_premium_bits))
        assertTrue(AppRun.settle { plays(tab, "Crystal Keep") > plays })

        // The 40-gem tap waits until the home player reports 5 gems, so the dialog is judged
        // against the new balance.
        assertTrue(AppRun.settle { home(activity).homeViewModel.player.value?.gems == 5 })
        item(tab, "Star Forge").performClick()
        tapYes("Not enough gems")
        assertTrue(AppRun.settleOn(activity, R.id.myGemsFragment))
    }

    /**
     * Only attached children are read, so rows scrolled off screen are not found.
     */
    private fun items(tab: View): List<View> = tab.findViewById<RecyclerView>(R.id.rv_premium_bits).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun name(item: View) = item.findViewById<TextView>(R.id.tv_premium_bit_game_name).text.toString()

    private fun prices(tab: View) =
        items(tab).associate { name(it) to it.findViewById<TextView>(R.id.tv_premium_bit_gems_value).text.toString() }

    /**
     * single fails if no shown row, or more than one, has that name.
     */
    private fun item(tab: View, name: String) = items(tab).single { name(it) == name }

    private fun plays(tab: View, name: String) = item(tab, name).findViewById<TextView>(R.id.textPlayCount).text.toString().toInt()

    /** Taps the yes button of the dialog on screen, which shows [text]. */
    private fun tapYes(text: String) {
        assertTrue(AppRun.settle(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // On failure the message lists the dialog's visible texts.
        assertTrue(AppRun.visibleTexts(dialog).toString(), text in AppRun.visibleTexts(dialog))
        dialog.findViewById<View>(R.id.tv_premium_dialog_yes).performClick()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }
}
