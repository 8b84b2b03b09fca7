/*
 * Robolectric tests that run whole story-game jobs of StoryGameManagerViewModel against
 * StandIn.server. They cover a job stopped mid-way and then restored, a session renewed while
 * chapter images are requested, cancelling, retrying after a failed step, and a refused new
 * project. Each test resolves the view model through Koin with its own ViewModelStore, then drives
 * it by running the main looper and polling LiveData. Observers on updateProgress change the
 * session at fixed progress values. Server settings a test changes are set back in finally.
 */
package com.renletor.bbworld.viewmodels

import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.renletor.bbworld.App
import com.renletor.bbworld.StandIn
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.ui.AppRun
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StoryGameManagerViewModelTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Read once before any test so that its first access happens here rather than inside a
            // test.
            StandIn.server
        }
    }

    /**
     * A getter, so each use asks the Koin context current at that moment for the repository.
     */
    private val accounts get() = GlobalContext.get().get<AccountRepository>()

    @After
    fun stop() = stopKoin()

    /**
     * runBlocking makes the test wait until the repository has stored the new session.
     */
    private fun signIn(email: String) = runBlocking {
        val (access, refresh) = StandIn.server.signIn(email, "secret")
        accounts.signIn(access, refresh)
    }

    /** The view model as Koin hands it to a screen, held by [store] (clearing it ends its jobs). */
    @OptIn(KoinInternalApi::class)
    private fun viewModel(store: ViewModelStore) = resolveViewModel(
        StoryGameManagerViewModel::class, store, null, CreationExtras.Empty, null,
        GlobalContext.get().scopeRegistry.rootScope, null
    )

    /**
     * Polls for up to 10,000 ms of wall-clock time. A condition already true returns without
     * running the looper. Otherwise each round runs queued main-thread tasks and sleeps 20 ms, and
     * check throws IllegalStateException naming what was awaited once the deadline passes.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun awaitCompletion(vm: StoryGameManagerViewModel) {
        // Either outcome ends the wait; the assertion below then reports the error text instead of
        // a timeout.
        await("completion") { vm.completedSuccessfully.value == true || vm.failedWithError.value != null }
        assertEquals(null, vm.failedWithError.value)
    }

    @Test
    fun aJobStoppedWhileChapterImagesArriveIsRestoredAndFinished() {
        signIn("restore@example.com")
        val firstRun = ViewModelStore()
        val vm = viewModel(firstRun)
        vm.start("a robot lost in the desert")
        // The process ends as chapter 0's image is saved, later chapters still on their way.
        val chapterFiles = (0 until 10).map { File(App.instance.filesDir, "chapter${it}AssetFile.json") }
        val end = System.currentTimeMillis() + 10_000
        // Runs the main looper one task at a time, rather than idling it, so the loop stops right
        // after chapter 0's file appears, before later queued work runs. When the looper is idle
        // it sleeps 5 ms. A timeout here is not an error itself; the count check below fails
        // instead.
        while (!chapterFiles[0].exists() && System.currentTimeMillis() < end) {
            val looper = shadowOf(Looper.getMainLooper())
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        // Kept before the store is cleared, to show that the restored job continues this project
        // rather than starting a new one.
        val project = vm.projectId
        firstRun.clear()
        // At least chapter 0 and at most nine chapters are saved, so the restore has real work
        // left.
        assertTrue(chapterFiles.count { it.exists() } in 1..9)

        // A fresh store and view model with no link to the first, so the job must be found from
        // what was saved.
        val restored = viewModel(ViewModelStore())
        assertTrue(restored.canRestoreAGame())
        restored.restore()
        awaitCompletion(restored)

        assertEquals(project, restored.projectId)
        // The server titles a story with the first four words of the prompt, each capitalised: a
        // robot lost in the desert gives A Robot Lost In.
        assertEquals("A Robot Lost In", StandIn.server.bit(restored.bbdocId).get("DisplayName").asString)
    }

    @Test
    fun aSessionRenewedAsTheChapterImagesAreAskedForStillGetsEveryChapter() {
        // A lifetime of 0 makes this sign-in hand out an already expired access token. The
        // lifetime is set back to 3600 at once, so the real sign-in below gets a valid one.
        StandIn.server.setAccessTokenLifetime(0)
        val (expired, refresh) = StandIn.server.signIn("chapters@example.com", "secret")
        StandIn.server.setAccessTokenLifetime(3600)
        signIn("chapters@example.com")
        val vm = viewModel(ViewModelStore())
        // The access token expires once the lose image is saved: each chapter request waits for a renewal.
        vm.updateProgress.observeForever { if (it == 6) runBlocking { accounts.signIn(expired, refresh) } }
        vm.start("a dragon guarding a library")
        awaitCompletion(vm)
        // The four title words of a dragon guarding a library are A Dragon Guarding A.
        assertEquals("A Dragon Guarding A", StandIn.server.bit(vm.bbdocId).get("DisplayName").asString)
    }

    @Test
    fun aJobCancelledWhileARequestIsOnItsWayStopsThere() {
        signIn("cancel@example.com")
        val vm = viewModel(ViewModelStore())
        vm.start("a ghost in the lighthouse")
        // Cancelled straight after start, before the looper has run any of the job's queued work.
        vm.cancelTheJob()
        AppRun.settle(3_000)
        // Progress still 0 and no storyGameProject.json show that the job stopped before its first
        // step finished.
        assertEquals(0, vm.updateProgress.value)
        assertFalse(File(App.instance.filesDir, "storyGameProject.json").exists())
    }

    @Test
    fun afterAFailedStepRetryGoesOnFromThatStep() {
        signIn("retry@example.com")
        val vm = viewModel(ViewModelStore())
        // The session ends once the title image is saved, so the next step fails.
        var signedOut = false
        vm.updateProgress.observeForever {
            if (it == 4 && !signedOut) runBlocking { accounts.signOut() }.also { signedOut = true }
        }
        vm.start("pirates searching for gold")
        await("the failure") { vm.failedWithError.value != null }
        // The failed step reports 401, yet gotA401Error stays false: that flag is only for the
        // refused new project tested below.
        assertEquals("401", vm.failedWithError.value)
        assertFalse(vm.gotA401Error)
        val project = vm.projectId

        signIn("retry@example.com")
        // The same view model, after signing in again, goes on from the failed step within the
        // same project.
        vm.restore()
        await("completion") { vm.completedSuccessfully.value == true }

        assertEquals(project, vm.projectId)
        assertEquals("Pirates Searching For Gold", StandIn.server.bit(vm.bbdocId).get("DisplayName").asString)
    }

    @Test
    fun aNewProjectRefusedWith401TakesTheUpgradePathAndCancels() {
        signIn("limit@example.com")
        // A limit of 0 makes the very first project of this account be refused. The finally block
        // sets it back to 5 even when an assertion fails.
        StandIn.server.setProjectLimit(0)
        try {
            val vm = viewModel(ViewModelStore())
            vm.start("a cat in space")
            await("the refusal") { vm.failedWithError.value != null }

            assertTrue(vm.gotA401Error)
            // The message is the server's plan-limit text, which asks the player to upgrade.
            assertTrue(vm.failedWithError.value!!.contains("Upgrade"))
            vm.cancelTheJob()
            // After the cancel there is no saved job left to restore, and the screen is told to
            // reload.
            assertFalse(vm.canRestoreAGame())
            assertTrue(vm.shouldReloadUI())
        } finally {
            StandIn.server.setProjectLimit(5)
        }
    }
}
