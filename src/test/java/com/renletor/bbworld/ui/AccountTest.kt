package com.renletor.bbworld.ui

import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.google.android.material.tabs.TabLayout
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.FragmentAccountBinding
import com.renletor.bbworld.databinding.FragmentHomeBinding
import com.renletor.bbworld.databinding.FragmentMyGemsBinding
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.IAPRepository
import com.renletor.bbworld.ui.activities.MainActivity
import com.renletor.bbworld.ui.fragments.AccountFragment
import com.renletor.bbworld.ui.fragments.HomeFragment
import com.renletor.bbworld.viewmodels.MainTabs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** J23-J26 and J6 from the app's start: the Account tab and My Gems. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class AccountTest {

    @After
    fun endProcess() = AppRun.endProcess()

    private lateinit var activity: MainActivity

    /**
     * The home fragment is the nav host's primary navigation fragment; the cast fails if another
     * screen is current.
     */
    private fun home() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment

    /** A returning user with [gems] opens the app and the Account tab, once the gems are known. */
    private fun accountTab(email: String, gems: Int = 50): FragmentAccountBinding {
        // The sign-in and gem balance are set before launch, so the app starts as this returning
        // user.
        AppRun.signedIn(email)
        AppRun.server.setGems(email, gems)
        activity = AppRun.launch().get()
        // settleOn reports whether home was reached in time; the assertion turns a timeout into a
        // failure.
        assertTrue(AppRun.settleOn(activity, AppRun.home))
        // The tabs follow MainTabs, so the Account tab sits at that entry's ordinal.
        activity.findViewById<TabLayout>(R.id.tb_home_toolbar).getTabAt(MainTabs.Account.ordinal)!!.view.performClick()
        var b: FragmentAccountBinding? = null
        // The view is bound again on every poll, because the fragment's view may be missing or
        // hidden at first. The wait needs both gems and email, so the returned binding holds
        // loaded data.
        assertTrue(AppRun.settle {
            b = home().childFragmentManager.fragments.filterIsInstance<AccountFragment>().firstOrNull()?.view
                ?.takeIf { it.isShown }?.let { FragmentAccountBinding.bind(it) }
            b?.lblAccountGems?.text == "$gems" && b?.emailText?.text == email
        })
        return b!!
    }

    private fun texts(vararg views: TextView) = views.map { it.text.toString() }

    @Test
    fun theAccountTabShowsTheAccountTheGemsAndTheBundles() {
        val b = accountTab("info.ui@example.com", gems = 42)
        // The member-since value shows as "Just now", and cloud storage shows 0 of 1000 MB,
        // matching the bar's progress of 0.
        assertEquals(listOf("info.ui@example.com", "Just now", "Free", "0", "0 MB out of 1000 MB", "0 MB", "42"),
            texts(b.emailText, b.memberSinceText, b.currentPlanText, b.exportCountText, b.cloudStorageUsedText,
                b.localStorageUsedText, b.lblAccountGems))
        assertEquals(0, b.cloudStorageUsedBar.progress)
        // Three bundles: 100, 500 and 1200 gems at $0.99, $4.99 and $9.99.
        assertEquals(listOf("100", "$0.99", "500", "$4.99", "1200", "$9.99"),
            texts(b.lyGoodDeal.tvGemsDealValue, b.lyGoodDeal.tvGemsDealPrice, b.lyMostPopularDeal.tvGemsDealValue,
                b.lyMostPopularDeal.tvGemsDealPrice, b.lyBestDeal.tvGemsDealValue, b.lyBestDeal.tvGemsDealPrice))
    }

    @Test
    fun aNewCreatorNameIsSubmittedAndACancelledEditPutsItBack() {
        val b = accountTab("namer.ui@example.com")
        b.creatorNameText.requestFocus()
        b.creatorNameText.setText("Grace Hopper")
        b.submitNameButton.performClick()
        // Waits until the result label starts with "Congrats", then checks that the server stored
        // the name.
        assertTrue(AppRun.settle { b.resultLabel.text.startsWith("Congrats") })
        assertEquals("Grace Hopper", AppRun.server.screenName("namer.ui@example.com"))

        b.creatorNameText.requestFocus()
        b.creatorNameText.setText("Someone Else")
        // Cancelling puts the submitted name back in the field, and the server's name is
        // unchanged.
        b.cancelNameButton.performClick()
        AppRun.settle(500)
        assertEquals("Grace Hopper", b.creatorNameText.text.toString())
        assertEquals("Grace Hopper", AppRun.server.screenName("namer.ui@example.com"))
    }

    @Test
    fun signingOutClearsTheTokensAndGoesBackToLogin() {
        accountTab("leaver.ui@example.com").signOutButton.performClick()
        assertTrue(AppRun.settleOn(activity, AppRun.login))
        // Reads the tokens straight from the repository in the app's Koin; runBlocking is needed
        // because first suspends.
        val tokens = runBlocking { KoinJavaComponent.get<AccountRepository>(AccountRepository::class.java).getTokenSet().first() }
        assertNull(tokens.accessToken)
        assertNull(tokens.refreshToken)
    }

    @Test
    fun aBundlesButtonStartsTheBillingFlowAndAPaidPurchaseCreditsTheGems() {
        val b = accountTab("buyer.ui@example.com")
        // The stand-in takes no payment: the flow ends cancelled and nothing is credited.
        b.lyGoodDeal.btGemsDeal.performClick()
        // Waits up to 5 seconds for BillingDataSource to log the cancelled flow; the balance stays
        // at 50.
        assertTrue(AppRun.settle(5_000) {
            ShadowLog.getLogsForTag("BillingDataSource").any { it.msg.startsWith("Billing flow canceled") }
        })
        assertEquals(50, AppRun.server.gems("buyer.ui@example.com"))

        // Buying SKU_SMALL adds the good deal's 100 gems: 50 becomes 150, both on screen and on
        // the server.
        BillingClient.testPurchase(IAPRepository.SKU_SMALL)
        assertTrue(AppRun.settle { b.lblAccountGems.text == "150" })
        assertEquals(150, AppRun.server.gems("buyer.ui@example.com"))
    }

    @Test
    fun aRewardedVideoOnMyGemsCreditsTheReward() {
        accountTab("viewer.ui@example.com")
        home().callFABAction() // the "get gems" dialog's button
        assertTrue(AppRun.settle { AppRun.destination(activity) == R.id.myGemsFragment })
        val gems = FragmentMyGemsBinding.bind(activity.navHostFragment.childFragmentManager.primaryNavigationFragment!!.requireView())
        // The earn value 5 is the reward per video.
        assertTrue(AppRun.settle { gems.tvMyGemsEarnValue.text == "5" })

        gems.imgMyGemsRewards.performClick()
        // Waits for the reward dialog: 50 + 5 gives the 55 it reports and the server holds.
        assertTrue(AppRun.settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = AppRun.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(dialog.toString(), dialog.containsAll(listOf("You earned 5 gems!", "You now have 55 gems.", "No, thanks", "Get gems")))
        assertEquals(55, AppRun.server.gems("viewer.ui@example.com"))

        // Its buttons: one more video, then closed.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_premium_dialog_yes).performClick()
        // Yes plays one more video: 55 + 5 = 60, and a dialog shows again.
        assertTrue(AppRun.settle { AppRun.server.gems("viewer.ui@example.com") == 60 && ShadowDialog.getLatestDialog().isShowing })
        val again = ShadowDialog.getLatestDialog()
        again.findViewById<TextView>(R.id.tv_premium_dialog_no).performClick()
        assertFalse(again.isShowing)

        // Closing My Gems goes back home, on the tab it was opened from.
        gems.imgMyGemsClose.performClick()
        // The pager must be back on the Account tab's ordinal, the tab My Gems was opened from.
        assertTrue(AppRun.settle {
            AppRun.destination(activity) == AppRun.home &&
                home().view?.let { FragmentHomeBinding.bind(it).vpHome.currentItem } == MainTabs.Account.ordinal
        })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }
}
