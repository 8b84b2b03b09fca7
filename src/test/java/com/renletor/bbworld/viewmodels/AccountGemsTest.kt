package com.renletor.bbworld.viewmodels

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.renletor.bbworld.StandIn
import com.renletor.bbworld.databases.DownloadDao
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.database.Download
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.DownloadRepository
import com.renletor.bbworld.repositories.IAPRepository
import java.io.File
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccountGemsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StandIn.server
        }
    }

    private val koin get() = GlobalContext.get()

    @After
    fun stop() = stopKoin()

    private fun signIn(email: String) {
        val (access, refresh) = StandIn.server.signIn(email, "secret")
        runBlocking { koin.get<AccountRepository>().signIn(access, refresh) }
    }

    private fun <T> await(what: String, get: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun accountInfoGemsAndBundles() {
        signIn("info@example.com")
        val account = koin.get<AccountViewModel>()
        val home = koin.get<HomeViewModel>()
        val iap = koin.get<IAPViewModel>()
        account.account.observeForever {}
        account.localStorageUsed.observeForever {}
        home.game.observeForever {}
        home.player.observeForever {}
        home.getGameInfoCall()
        home.getGamePlayerCall()

        val info = await("account") { account.account.value }
        assertEquals(listOf("info@example.com", "Just now", "Free", "0", "0 MB out of 1000 MB"),
            listOf(info.email, info.memberSince, info.currentPlan, info.exportCount, info.cloudStorageUsed))
        assertEquals(0, account.localStorageUsed.value)
        assertEquals(50, await("player") { home.player.value }.gems)
        val game = await("game") { home.game.value }
        assertEquals(listOf(100, 500, 1200), listOf(game.smallGems, game.mediumGems, game.largeGems))
        assertEquals(listOf("$0.99", "$4.99", "$9.99"), IAPRepository.INAPP_SKUS.map { iap.getSkuDetails(it).price })
    }

    @Test
    fun creatorNameStates() {
        signIn("namer@example.com")
        val vm = koin.get<AccountViewModel>()
        vm.account.observeForever {}
        await("account") { vm.account.value }

        vm.editCreatorName("")
        vm.updateCreatorName("Ada Lovelace")
        await("success") { vm.getSubmitState().value.takeIf { it == SubmitState.Success } }
        assertEquals("Ada Lovelace", StandIn.server.screenName("namer@example.com"))
        assertEquals("Ada Lovelace", await("name") { vm.account.value?.creatorName?.takeIf { it.isNotEmpty() } })

        // A refused name shows the server's message and the old name comes back.
        vm.editCreatorName("Ada Lovelace")
        vm.getCreatorName().value = "x"
        vm.updateCreatorName("x")
        await("failure") { vm.getSubmitState().value.takeIf { it == SubmitState.Failure } }
        assertEquals(true, vm.getSubmitMessage().value?.startsWith("A screen name has 3 to 24"))
        assertEquals("Ada Lovelace", vm.getCreatorName().value)

        // An unchanged name ends the edit at once, with no request.
        vm.editCreatorName("Ada Lovelace")
        vm.updateCreatorName("Ada Lovelace")
        assertEquals(SubmitState.None, vm.getSubmitState().value)
    }

    @Test
    fun signOutClearsTheTokens() {
        signIn("leaver@example.com")
        koin.get<AccountViewModel>().signOut()
        await("signed out") { runBlocking { koin.get<AccountRepository>().tokenSet.first() }.takeIf { it == TokenSet(null, null) } }
    }

    @Test
    fun buyGems() {
        signIn("buyer@example.com")
        val home = koin.get<HomeViewModel>()
        val iap = koin.get<IAPViewModel>()
        home.player.observeForever {}
        iap.getMessages().observeForever { iap.sendReceiptValidator(it) }
        iap.purchaseState.observeForever { if (it == WorkCompletableState.SUCCESS) home.getGamePlayerCall() }
        ShadowLooper.idleMainLooper()

        // The stand-in takes no payment: the flow ends cancelled and nothing is credited.
        iap.buySku(Robolectric.buildActivity(Activity::class.java).setup().get(), IAPRepository.SKU_SMALL)
        ShadowLooper.idleMainLooper()
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(true, ShadowLog.getLogsForTag("BillingDataSource").any { it.msg.startsWith("Billing flow canceled") })
        assertEquals(WorkCompletableState.NONE, iap.purchaseState.value)
        assertEquals(50, StandIn.server.gems("buyer@example.com"))

        BillingClient.testPurchase(IAPRepository.SKU_SMALL)
        await("balance") { home.player.value?.gems?.takeIf { it == 150 } }
        assertEquals(150, StandIn.server.gems("buyer@example.com"))
    }

    @Test
    fun rewardedVideoEarnsGems() {
        signIn("viewer@example.com")
        val ads = koin.get<AdsViewModel>()
        ads.adsState.observeForever { ads.rewardedVideoCall(it, "notahash", Date().time.toString()) }
        ShadowLooper.idleMainLooper()

        ads.initRewardedVideo()
        await("reward") { ads.videoRewardState.value.takeIf { it == WorkCompletableState.SUCCESS } }
        assertEquals(55, StandIn.server.gems("viewer@example.com"))
    }

    @Test
    fun theLeastRecentlyUsedBitsGoFirstUntilTheCacheFits() = runBlocking {
        val dao = koin.get<DownloadDao>()
        val dir = koin.get<Context>().filesDir
        val bits = listOf("old", "mid", "new").mapIndexed { i, id ->
            File(dir, id).apply { mkdirs() }
            Download(id, File(dir, id).path, downloadedAt = 0, updatedAt = i.toLong(), bytes = 60_000_000, runtime = "BB3")
        }
        bits.forEach { dao.insert(it) }

        koin.get<DownloadRepository>().checkCacheSize(600)
        assertEquals(listOf("new"), dao.getAll().map { it.id })
        assertEquals(false, File(dir, "old").exists())

        // Low memory evicts one more; with nothing left to evict the size check ends.
        koin.get<DownloadRepository>().removeLruBits()
        koin.get<DownloadRepository>().checkCacheSize(600)
        assertEquals(emptyList<Download>(), dao.getAll())
    }
}
