/*
 * Checks behaviour that crosses screens: renewing an expired session at start, push notifications,
 * analytics batching and error reports. Each test either launches the app through AppRun or builds
 * one service or activity with Robolectric, then settles until the server has recorded the
 * requests it expects. Koin is stopped after each test, and the server is read once before the
 * class so it is up when the first App starts.
 */
package com.renletor.bbworld.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.renletor.bbworld.databases.AccountDao
import com.renletor.bbworld.notification.MyFirebaseMessaging
import com.renletor.bbworld.ui.activities.MainActivity
import com.renletor.bbworld.ui.activities.RuntimeActivity
import com.renletor.bbworld.ui.activities.RuntimeActivityArgs
import com.renletor.bbworld.ui.fragments.HomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J5, J28 and the SDKs of section H (Mixpanel, Backtrace), from the app's own start. */
@RunWith(RobolectricTestRunner::class)
class CrossCuttingTest {

    private val server get() = AppRun.server

    @After
    fun endProcess() = AppRun.endProcess()

    @Test
    fun anExpiredSessionIsRenewedAtStartAndTheStartsCallsSucceed() {
        // A lifetime of 0 makes the stored access token expired from the start. The lifetime is
        // set back to 3600 before launch, so the token renewed at start stays valid for the rest
        // of the test.
        server.setAccessTokenLifetime(0)
        AppRun.signedIn("kim@example.com")
        server.setAccessTokenLifetime(3600)
        val activity = AppRun.launch().get()

        assertTrue(AppRun.settleOn(activity, AppRun.home))
        val home = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment
        // Both the push token registration and the player load must go through, and each needs the
        // renewed token.
        assertTrue(AppRun.settle { server.pushTokens("kim@example.com").isNotEmpty() && home.homeViewModel.player.value != null })
    }

    @Test
    fun aPushMessageWithATitleShowsANotificationThatOpensTheApp() {
        val service = Robolectric.buildService(MyFirebaseMessaging::class.java).create().get()
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java))
        // A message whose data has a body but no title must show no notification.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("body", "No title").build())
        assertEquals(0, notifications.size())

        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("title", "Bit approved").addData("body", "Space Race is public").build())
        val shown = notifications.allNotifications.single()
        assertEquals("Bit approved", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Space Race is public", shown.extras.getString(Notification.EXTRA_TEXT))
        // Sending the content intent must start MainActivity, which the shadow application records
        // as the next started activity.
        shown.contentIntent.send()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun mixpanelEventsReachTheServerWhenTheAppGoesToTheBackground() {
        AppRun.signedIn("mo@example.com")
        val start = AppRun.launch()
        val accountDao = KoinJavaComponent.get<AccountDao>(AccountDao::class.java)
        // The account row may appear only after the start. Its id is the distinct_id that the
        // events must carry.
        assertTrue(AppRun.settle { runBlocking { accountDao.getAll() }.isNotEmpty() })
        val userId = runBlocking { accountDao.getAll() }.single().id

        // The SDK batches events; it sends them once the app has been in the background a moment.
        start.pause().stop()
        val posts = server.mixpanelPosts()
        assertTrue(AppRun.settle { posts.any { it.path == "track" && it.body.contains("\"event\":\"AppLaunched\"") } })
        assertTrue(posts.any { it.body.contains("\"distinct_id\":\"$userId\"") })
    }

    @Test
    fun theRuntimesErrorsAndTheReportsKeptOnTheDeviceReachTheServer() {
        // A report the last run could not send waits in local storage; a runtime the app does not
        // know fails the start, and that error is reported.
        val app = RuntimeEnvironment.getApplication()
        // The kept report is written into filesDir/backtrace before the activity exists, so it is
        // there when the error reporting starts up.
        File(app.filesDir, "backtrace").mkdirs()
        File(app.filesDir, "backtrace/kept.json").writeText("""{"message":"kept from the last run"}""")
        val args = RuntimeActivityArgs.Builder("b1", "Space Race", app.filesDir.path, 0, 0, "Flash").build()
        // Only create() runs. It must fail for the runtime "Flash", and the error, naming the bit
        // "Space Race", must reach the server alongside the kept report.
        Robolectric.buildActivity(RuntimeActivity::class.java, Intent(app, RuntimeActivity::class.java).putExtras(args.toBundle())).create()

        val posts = server.backtracePosts()
        assertTrue(AppRun.settle { posts.any { it.body.contains("Space Race") && it.body.contains("UninitializedPropertyAccessException") } && posts.any { it.body.contains("kept from the last run") } })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }
}
