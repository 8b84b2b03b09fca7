package com.renletor.bbworld.ui

import com.renletor.bbworld.managers.billing.BillingDataSource
import com.renletor.bbworld.repositories.AccountRepository
import com.vungle.warren.Vungle
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** J1 and J2: the process start and MainActivity's start. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun endProcess() = AppRun.endProcess()

    @Test
    fun theProcessStartSetsUpKoinAnalyticsAdsAndBilling() {
        AppRun.launch()
        assertTrue(AppRun.settle { AppRun.server.analyticsReports().isNotEmpty() && Vungle.isInitialized() })

        KoinJavaComponent.get<AccountRepository>(AccountRepository::class.java)
        val first = AppRun.server.analyticsReports()[0].host
        assertTrue(first, first.matches(Regex("ingress-(first|start)bbworld\\..*")))
        assertEquals("$0.99", BillingDataSource.sInstance.getSkuPrice("com.renletor.bbworld.gemsbundlesmall"))
    }

    @Test
    fun mainActivityBindsTheSignedInUsersPushToken() {
        AppRun.signedIn("jo@example.com")
        AppRun.launch()
        assertTrue(AppRun.settle { AppRun.server.pushTokens("jo@example.com").isNotEmpty() })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = AppRun.stopServer()
    }
}
