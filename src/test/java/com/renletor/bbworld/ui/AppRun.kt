/*
 * Runs the app under Robolectric the way a device starts it. launch creates every content provider
 * listed in the package's manifest before building MainActivity. settle pumps the main looper
 * until a condition holds or time runs out, and the other helpers read the nav destination or the
 * visible texts, or store a signed-in account. Tests call signedIn before launch, so the tokens
 * are stored when MainActivity starts, and endProcess after each test, so the next App can start
 * Koin again.
 */
package com.renletor.bbworld.ui

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.renletor.bbworld.R
import com.renletor.bbworld.StandIn
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.ui.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/**
 * The app started as Android starts it, against the stand-in server: App from the manifest, then
 * MainActivity. The server (StandIn.server) must be started before the app is: in @BeforeClass.
 */
object AppRun {
    val server: StandInServer get() = StandIn.server

    /** Each test's App starts Koin again. */
    fun endProcess() = stopKoin()

    /** MainActivity, after the manifest's content providers (Android creates them as the process starts). */
    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // GET_PROVIDERS fills providers from the manifest, and each one is created by its class
        // name in listed order before any activity exists.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // setup() takes the activity through create, start, resume and visible, so the controller
        // holds a shown MainActivity.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Runs the main looper (and its clock) with small real waits until [done], at most [ms]. */
    fun settle(ms: Long = 15_000, done: () -> Boolean = { false }): Boolean {
        // The deadline is in wall-clock time because done() often waits on work on other threads,
        // which idling the looper alone cannot finish.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // Each pass runs 50 ms of looper time and then sleeps 20 ms of real time, so the
            // default 15 000 ms allows at most about 750 passes.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (done()) return true
            Thread.sleep(20)
        }
        // A last check catches a condition met during the final sleep; with the default done this
        // is always false, so settle becomes a fixed run of ms.
        return done()
    }

    /** The current nav destination of the activity's graph. */
    fun destination(activity: MainActivity): Int? =
        NavHostFragment.findNavController(activity.navHostFragment).currentDestination?.id

    /**
     * Returns false if the graph never reaches destinationId within ms.
     */
    fun settleOn(activity: MainActivity, destinationId: Int, ms: Long = 15_000) =
        settle(ms) { destination(activity) == destinationId }

    /** The texts of the TextViews shown on screen (and the page a WebView shows), in view-tree order. */
    fun visibleTexts(view: View): List<String> = when {
        // Hidden views drop their whole subtree. The WebView case comes before the rectangle check
        // because a view with no size would always fail that check.
        !view.isShown -> emptyList()
        view is WebView -> listOf("[web page ${view.url}]") // Robolectric gives a WebView no size
        !view.getGlobalVisibleRect(Rect()) -> emptyList()
        // Children are visited in index order, and blank TextViews add nothing.
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Signs in at the stand-in's portal and stores the tokens as the app does, as a returning user. */
    fun signedIn(email: String) {
        // The server returns the access and refresh tokens for the fixed password. The repository
        // comes from the Koin that Robolectric's App started for this test, and runBlocking waits
        // until the tokens are stored, before any launch.
        val (access, refresh) = server.signIn(email, "secret")
        runBlocking { KoinJavaComponent.get<AccountRepository>(AccountRepository::class.java).signIn(access, refresh) }
    }

    /**
     * Destination ids of the nav graph, for use with settleOn.
     */
    val home = R.id.homeFragment
    val login = R.id.loginFragment
    val splash = R.id.splashFragment
}
