package com.renletor.bbworld.utils

import androidx.activity.ComponentActivity
import com.renletor.bbworld.StandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MixPanelManagerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StandIn.server
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun eventsReachTheServerWhenTheAppGoesToTheBackground() {
        MixPanelManager.getInstance().setContext(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        MixPanelManager.getInstance().setUserId("user-7")
        MixPanelManager.getInstance().postEvent(MixPanelEvents.playBit, hashMapOf("bit_id" to "b1"))

        // The SDK batches; it flushes once the app has been in the background for a moment.
        activity.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val posts = StandIn.server.mixpanelPosts()
        repeat(200) { if (posts.none { it.body.contains("\"playBit\"") }) Thread.sleep(50) }
        assertTrue(posts.any { it.path == "track" && it.body.contains("\"bit_id\":\"b1\"") && it.body.contains("\"distinct_id\":\"user-7\"") })
    }
}
