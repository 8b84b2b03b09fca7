/*
 * Checks what the process start and MainActivity's start leave behind, stopping Koin after each
 * test so the next App can start it again.
 */
package com.renletor.bbworld.ui

import android.content.Context
import com.renletor.bbworld.managers.billing.BillingDataSource
import com.vungle.warren.Vungle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** J1 and J2: the process start and MainActivity's start. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun endProcess() = AppRun.endProcess()

    @Test
    fun theProcessStartSetsUpKoinAnalyticsAdsAndBilling() {
        AppRun.launch()
        // The checks below run once Vungle reports that it has initialised, without settling
        // again.
        assertTrue(AppRun.settle { Vungle.isInitialized() })

        val app = RuntimeEnvironment.getApplication()
        // The Context bound in Koin must be the Application object itself.
        assertSame(app, KoinJavaComponent.get<Context>(Context::class.java))
        assertTrue(File(app.filesDir, ".aob/session-reporter/reporting").isDirectory)
        assertEquals("$0.99", BillingDataSource.sInstance.getSkuPrice("com.renletor.bbworld.gemsbundlesmall"))
    }

    @Test
    fun mainActivityBindsTheSignedInUsersPushToken() {
        // The tokens are stored before launch, so MainActivity starts as a returning user and must
        // register a push token that the server records for this email.
        AppRun.signedIn("jo@example.com")
        AppRun.launch()
        assertTrue(AppRun.settle { AppRun.server.pushTokens("jo@example.com").isNotEmpty() })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }
}
