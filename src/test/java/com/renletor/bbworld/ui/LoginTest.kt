package com.renletor.bbworld.ui

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.renletor.bbworld.R
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.ui.activities.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** J4: signing in through the portal page in LoginFragment's WebView, or a provider's page in the browser. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @After
    fun endProcess() = AppRun.endProcess()

    @Test
    fun thePortalsRedirectStoresTheTokensAndOpensHome() {
        val activity = AppRun.launch().get()
        // The WebView only exists in the hierarchy once the login destination is shown, so this
        // wait comes before the lookup.
        assertTrue(AppRun.settleOn(activity, AppRun.login))
        val webView = activity.findViewById<WebView>(R.id.webView)
        // Only the last requested URL can be checked: the portal login path on the test server
        // with the bbworld-login=1 query.
        assertEquals("${AppRun.server.baseUrl()}/portal.example/login?bbworld-login=1", shadowOf(webView).lastLoadedUrl)

        // The WebView loads no page here: the portal's answer to the sign-in form goes to its client.
        val redirect = postSignIn("ann@example.com", "secret")
        assertTrue(redirect, redirect.startsWith("bbworld://login?token="))
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, redirect))

        assertTrue(AppRun.settleOn(activity, AppRun.home))
        // runBlocking reads the first TokenSet the repository's flow emits.
        val tokens = runBlocking { KoinJavaComponent.get<AccountRepository>(AccountRepository::class.java).getTokenSet().first() }
        assertTrue(redirect.contains("token=${tokens.accessToken}&refreshToken=${tokens.refreshToken}"))
    }

    @Test
    fun aRedirectWithoutATokenEndsBackOnLogin() {
        val activity = AppRun.launch().get()
        assertTrue(AppRun.settleOn(activity, AppRun.login))
        val webView = activity.findViewById<WebView>(R.id.webView)

        val visited = mutableListOf<Int>()
        activity.navHostFragment.navController.addOnDestinationChangedListener { _, destination, _ -> visited.add(destination.id) }

        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, "bbworld://login"))
        // Comparing the last two visited ids proves the app went to home and was sent back, not
        // that it simply stayed on login.
        assertTrue(AppRun.settle { visited.takeLast(2) == listOf(AppRun.home, AppRun.login) })
        val tokens = runBlocking { KoinJavaComponent.get<AccountRepository>(AccountRepository::class.java).getTokenSet().first() }
        assertNull(tokens.accessToken)
    }

    @Test
    fun aGoogleSignInInTheBrowserComesBackThroughTheAppsLink() {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("bbworld://login"))
        val app = RuntimeEnvironment.getApplication()
        // The deep link must resolve to MainActivity through the manifest, as it would when a
        // browser hands the sign-in back.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        assertTrue(AppRun.settleOn(AppRun.launch(view).get(), AppRun.login))

        // No password is posted for the provider's page, so the default empty one is sent.
        val link = postSignIn("gil@example.com", page = "clientGoogleLogin")
        assertTrue(AppRun.settleOn(AppRun.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link))).get(), AppRun.home))
        val tokens = runBlocking { KoinJavaComponent.get<AccountRepository>(AccountRepository::class.java).getTokenSet().first() }
        assertTrue(link.endsWith("token=${tokens.accessToken}&refreshToken=${tokens.refreshToken}"))
    }

    /** Posts the portal's sign-in form ([page]: login, or a provider's page) and returns where it redirects. */
    private fun postSignIn(email: String, password: String = "", page: String = "login"): String {
        val connection = URL("${AppRun.server.baseUrl()}/portal.example/$page").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("email=$email&password=$password".toByteArray()) }
        assertEquals(302, connection.responseCode)
        return connection.getHeaderField("Location")
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }
}
