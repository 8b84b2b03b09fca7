/*
 * Drives AOBAnalyticsReporting through its public calls under Robolectric and checks the reports
 * that reach StandIn.server and the files left under the app's files directory. Each test starts
 * from a cleared cache, a fresh initialize and an empty record of received reports, and Koin is
 * stopped afterwards. Reports go out asynchronously, so awaitReports polls the server while idling
 * the main looper, and the host of each received report tells which kind it is.
 */
package com.renletor.aobanalyticsreporting

import android.content.Context
import android.net.ConnectivityManager
import androidx.activity.ComponentActivity
import androidx.startup.InitializationProvider
import com.renletor.bbworld.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AnalyticsReportingTest {

    private val app: Context get() = org.robolectric.RuntimeEnvironment.getApplication()

    private val server get() = StandIn.server

    /** App.onCreate has initialized the library; this starts each test from a fresh install. */
    @Before
    fun startProcess() {
        AOBAnalyticsReporting.clearCache()
        AOBAnalyticsReporting.initialize(app, "3.4.9")
        // Cleared after initialize, so only reports the test itself causes are counted.
        server.analyticsReports().clear()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun theProcessLifecycleStartsAndPausesTheAppSession() {
        // Android runs the manifest's startup provider, which attaches ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.renletor.bbworld.androidx-startup")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        assertTrue(awaitReports(1)[0].body.contains("sessionId"))

        activity.pause().stop()
        // ProcessLifecycleOwner sends its pause and stop events after a short delay, so the main
        // looper is run one second forward before the file is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(File(app.filesDir, ".aob/session-reporter/data/appsession.json").readText().contains("pauseTime"))
    }

    @Test
    fun foregroundStartsAnAppSessionAndBitSessionsAreReported() {
        AOBAnalyticsReporting.appForegrounded()
        AOBAnalyticsReporting.bitStarted("1.0", "bit-1", "Space Race")
        AOBAnalyticsReporting.bitStopped()

        val hosts = awaitReports(3).map { it.host }
        // The first report may use either host form, so both are accepted.
        assertTrue(hosts[0], hosts[0].matches(Regex("ingress-(first|start)bbworld\\..*")))
        assertTrue(hosts.contains("ingress-startbit.reporting.example"))
        assertTrue(hosts.contains("ingress-stopbit.reporting.example"))
        assertTrue(server.analyticsReports().any { it.body.contains("Space Race") })
    }

    @Test
    fun aBitStartWithNoAppSessionIsRefused() {
        AOBAnalyticsReporting.bitStarted("1.0", "bit-1", "Space Race")
        AOBAnalyticsReporting.bitStopped()
        // Nothing can be awaited here, so the test waits half a second and then expects no report
        // at all.
        Thread.sleep(500)
        assertTrue(server.analyticsReports().isEmpty())
    }

    @Test
    fun aSessionPausedTooLongIsStoppedAndReplacedAfterARestart() {
        AOBAnalyticsReporting.appForegrounded()
        AOBAnalyticsReporting.appBackgrounded()
        awaitReports(1)

        // The process ends; the paused session lives on in the library's file.
        val file = File(app.filesDir, ".aob/session-reporter/data/appsession.json")
        val saved = JValue.load(file)
        assertTrue(saved.contains("pauseTime"))
        // Moving start and pause an hour back makes the saved pause look 3600 seconds old, which
        // the test needs to exceed the inactivity limit.
        saved.set("startTime", saved.get("startTime").toDouble() - 3600)
        saved.set("pauseTime", saved.get("pauseTime").toDouble() - 3600)
        saved.save(file)
        // Initializing again reads the saved session as after a restart.
        AOBAnalyticsReporting.initialize(app, "3.4.9")

        AOBAnalyticsReporting.appForegrounded()
        val hosts = awaitReports(3).map { it.host }
        // hosts[0] is the first session's start, so the stop of the old session and the start of
        // the new one follow it.
        assertEquals("ingress-stopbbworld.reporting.example", hosts[1])
        assertEquals("ingress-startbbworld.reporting.example", hosts[2])
        assertFalse(file.exists())
    }

    @Test
    fun reportsMadeOfflineAreKeptAndSentOnTheNextForeground() {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        // A null active network makes the library treat the device as offline, so the start report
        // is kept in reports.json.
        connectivity.setActiveNetworkInfo(null)
        AOBAnalyticsReporting.appForegrounded()
        Thread.sleep(500)
        assertTrue(server.analyticsReports().isEmpty())
        val kept = File(app.filesDir, ".aob/session-reporter/reporting/reports.json")
        assertTrue(kept.exists() && kept.readText().contains("sessionId"))

        connectivity.setActiveNetworkInfo(network)
        // Background and foreground again with the network restored; the next foreground sends the
        // kept report.
        AOBAnalyticsReporting.appBackgrounded()
        AOBAnalyticsReporting.appForegrounded()
        assertTrue(awaitReports(1)[0].body.contains("sessionId"))
    }

    @Test
    fun listenersSeeSessionsAndClearCacheRemovesTheFiles() {
        val sessions = mutableListOf<String>()
        AOBAnalyticsReporting.setSessionListener(object : SessionListener {
            override fun onAppSessionChanged(json: String) { sessions.add(json) }
            override fun onBitSessionChanged(json: String) { sessions.add(json) }
        })
        val reports = mutableListOf<String>()
        AOBAnalyticsReporting.setReportListener { reports.add(it) }
        AOBAnalyticsReporting.appForegrounded()
        AOBAnalyticsReporting.appBackgrounded()
        assertTrue(sessions.first().contains("sessionId"))
        // Exactly one report is expected from a foreground followed by a background.
        assertEquals(1, reports.size)

        val data = File(app.filesDir, ".aob/session-reporter/data")
        assertTrue(data.listFiles()!!.isNotEmpty())
        AOBAnalyticsReporting.clearCache()
        // listFiles returns null when the directory itself is gone, so null counts as empty too.
        assertTrue(data.listFiles().isNullOrEmpty())
    }

    private fun awaitReports(count: Int): List<StandInServer.Received> {
        // Gives up after ten seconds; the assert below then fails with the hosts received so far.
        val end = System.currentTimeMillis() + 10_000
        while (server.analyticsReports().size < count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue("reports: ${server.analyticsReports().map { it.host }}", server.analyticsReports().size >= count)
        return server.analyticsReports().toList()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // Reading StandIn.server starts the server once before any test in the class.
            StandIn.server
        }
    }
}
