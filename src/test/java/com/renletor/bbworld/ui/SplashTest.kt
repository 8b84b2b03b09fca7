/*
 * Tests the splash's version gate and its routes. When the server requires a version above the
 * app's, the splash sends the user to the store with ACTION_VIEW and stays put. Otherwise it goes
 * on to login, or to home for a signed-in user.
 */
package com.renletor.bbworld.ui

import android.content.Intent
import com.renletor.bbworld.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J3: the version gate, and the route from splash for a new and a returning user. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @After
    fun endProcess() {
        // The required version is set back to the value the other tests pass with, since one test
        // raises it.
        AppRun.server.setRequiredVersion("77")
        AppRun.endProcess()
    }

    @Test
    fun aRequiredVersionAboveTheAppsSendsTheUserToTheStore() {
        AppRun.server.setRequiredVersion("78")
        val activity = AppRun.launch().get()
        val store = shadowOf(activity)
        AppRun.settle { store.peekNextStartedActivity() != null }

        val intent = store.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store Intent opens the app's url_store string.
        assertEquals(activity.getString(R.string.url_store), intent.dataString)
        assertEquals(AppRun.splash, AppRun.destination(activity))
    }

    @Test
    fun aRequiredVersionTheAppMeetsGoesOnToLogin() {
        val activity = AppRun.launch().get()
        assertTrue(AppRun.settleOn(activity, AppRun.login))
        // When the gate is passed, no other activity is started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aSignedInUserGoesStraightToHome() {
        AppRun.signedIn("sam@example.com")
        val activity = AppRun.launch().get()
        assertTrue(AppRun.settleOn(activity, AppRun.home))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }
}
