/*
 * Robolectric tests that drive the account and in-app purchase view models and the download
 * repository, all taken from Koin, against StandIn.server. A test signs in by asking the server
 * for a token pair and handing it to AccountRepository. It then acts through a view model and
 * waits on its LiveData with await, which runs queued main-thread work between reads. Each result
 * is checked on both sides: the view model's state and what the server now holds for the account.
 */
package com.renletor.bbworld.viewmodels

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.renletor.bbworld.StandIn
import com.renletor.bbworld.databases.DownloadDao
import com.renletor.bbworld.models.database.Download
import com.renletor.bbworld.models.network.requests.IAPRequest
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.DownloadRepository
import com.renletor.bbworld.repositories.IAPRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccountGemsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Read once before any test so that its first access happens here rather than inside a
            // test; the value itself is dropped.
            StandIn.server
        }
    }

    /**
     * A getter, not a stored value: every use reads the Koin context current at that moment, not
     * one captured when the test object was built.
     */
    private val koin get() = GlobalContext.get()

    /**
     * Stops the global Koin context after each test, so objects resolved in one test are not
     * reused by the next.
     */
    @After
    fun stop() = stopKoin()

    private fun signIn(email: String) {
        // The password is the same for every test account; the pair returned is the access token,
        // then the refresh token.
        val (access, refresh) = StandIn.server.signIn(email, "secret")
        runBlocking { koin.get<AccountRepository>().signIn(access, refresh) }
    }

    /**
     * Polls up to 200 times. Each round runs the main looper's queued tasks and returns get's
     * value once it is non-null, else sleeps 50 ms. 200 sleeps of 50 ms give about 10 s before the
     * AssertionError naming what was awaited.
     */
    private fun <T> await(what: String, get: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun creatorNameStates() {
        signIn("namer@example.com")
        val vm = koin.get<AccountViewModel>()
        // An empty observer keeps the LiveData active, so values it only produces while observed
        // reach value.
        vm.account.observeForever {}
        await("account") { vm.account.value }

        // The edit starts from an empty name, so Ada Lovelace counts as a change and is sent to
        // the server.
        vm.editCreatorName("")
        vm.updateCreatorName("Ada Lovelace")
        await("success") { vm.getSubmitState().value.takeIf { it == SubmitState.Success } }
        assertEquals("Ada Lovelace", StandIn.server.screenName("namer@example.com"))
        // Waits for the account to reload with a non-empty creatorName, not just for the submit
        // state.
        assertEquals("Ada Lovelace", await("name") { vm.account.value?.creatorName?.takeIf { it.isNotEmpty() } })

        // A refused name shows the server's message and the old name comes back.
        vm.editCreatorName("Ada Lovelace")
        // The field itself is set to x as well, so the check below shows it was put back to the
        // old name, not merely left alone.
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
    fun aPaidPurchaseIsValidatedOnceAndItsReceiptIsNotCreditedTwice() {
        signIn("buyer@example.com")
        val iap = koin.get<IAPViewModel>()
        val requests = mutableListOf<IAPRequest>()
        // Every IAPRequest the view model posts is kept in requests; queued main-thread work is
        // then run before the purchase starts.
        iap.getMessages().observeForever { requests.add(it) }
        ShadowLooper.idleMainLooper()

        BillingClient.testPurchase(IAPRepository.SKU_MEDIUM)
        // The first request posted after the purchase is the one validated here and sent a second
        // time below.
        val request = await("purchase") { requests.firstOrNull() }
        iap.sendReceiptValidator(request)
        await("validated") { iap.purchaseState.value.takeIf { it == WorkCompletableState.SUCCESS } }
        assertEquals(550, StandIn.server.gems("buyer@example.com"))

        // The same request again: the state must end in ERROR and the balance stay at 550, so one
        // purchase is credited once.
        iap.sendReceiptValidator(request)
        await("refused") { iap.purchaseState.value.takeIf { it == WorkCompletableState.ERROR } }
        assertEquals(550, StandIn.server.gems("buyer@example.com"))
    }

    @Test
    fun theLeastRecentlyUsedBitsGoFirstUntilTheCacheFits() = runBlocking {
        val dao = koin.get<DownloadDao>()
        val dir = koin.get<Context>().filesDir
        // Three entries of 60,000,000 bytes each, with updatedAt 0, 1 and 2, so old is the least
        // recently used and new the most. Each gets a real directory so its deletion can be
        // checked.
        val bits = listOf("old", "mid", "new").mapIndexed { i, id ->
            File(dir, id).apply { mkdirs() }
            Download(id, File(dir, id).path, downloadedAt = 0, updatedAt = i.toLong(), bytes = 60_000_000, runtime = "BB3")
        }
        bits.forEach { dao.insert(it) }

        // With a limit of 600, the two entries with the lowest updatedAt are removed, old first,
        // and only new is left; old's directory is deleted with it.
        koin.get<DownloadRepository>().checkCacheSize(600)
        assertEquals(listOf("new"), dao.getAll().map { it.id })
        assertEquals(false, File(dir, "old").exists())

        // Low memory evicts one more; with nothing left to evict the size check ends.
        koin.get<DownloadRepository>().removeLruBits()
        koin.get<DownloadRepository>().checkCacheSize(600)
        assertEquals(emptyList<Download>(), dao.getAll())
    }
}
