package com.renletor.bbworld.repositories

import com.renletor.bbworld.StandIn
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BuildBoxService
import java.util.Base64
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StandIn.server
        }
    }

    /**
     * A getter, so each use resolves from the Koin context running at that moment.
     */
    private val repository get() = GlobalContext.get().get<AccountRepository>()

    @After
    fun stop() = stopKoin()

    /** Signs in at the stand-in with an access token that has already expired. */
    private fun expiredSignIn(email: String): Array<String> {
        // A lifetime of 0 makes the issued access token already expired. It is set back to 3600 so
        // that later sign-ins on the shared server get lasting tokens.
        StandIn.server.setAccessTokenLifetime(0)
        return StandIn.server.signIn(email, "secret").also { StandIn.server.setAccessTokenLifetime(3600) }
    }

    @Test
    fun anExpiredAccessTokenIsRenewedWithTheRefreshToken() = runBlocking {
        // The array destructures in order: access token first, refresh token second.
        val (expired, refresh) = expiredSignIn("renew@example.com")
        repository.signIn(expired, refresh)

        // The call that asks for the tokens gets the renewed ones.
        val renewed = repository.tokenSet.first()
        assertNotEquals(expired, renewed.accessToken)
        assertEquals(refresh, renewed.refreshToken)
        // A valid token is kept as it is, and the server takes it; a release build logs no body.
        assertEquals(renewed, repository.tokenSet.first())
        val logged = mutableListOf<String>()
        // Records everything that reaches the java.util.logging logger named okhttp3.OkHttpClient
        // during the account call.
        val okHttpLog = Logger.getLogger("okhttp3.OkHttpClient")
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        okHttpLog.addHandler(handler)
        val account = GlobalContext.get().get<BuildBoxService>().getAccountInfo(renewed.accessToken!!)
        // Removed right away, so later calls are not recorded.
        okHttpLog.removeHandler(handler)
        assertEquals("renew@example.com", (account as ApiSuccessResponse).body.email)
        // No recorded line may contain the email that the response body holds.
        assertEquals(emptyList<String>(), logged.filter { it.contains("renew@example.com") })
    }

    @Test
    fun tokensAreReadAsJwtsWithBase64UrlPayloads() = runBlocking {
        // A valid token whose payload holds base64url's own characters is kept.
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"exp":4102444800,"sub":"~~~?>"}""".toByteArray())
        // This guards the test's premise: without those characters the payload would not exercise
        // base64url decoding.
        assertTrue(payload.contains('-') || payload.contains('_'))
        repository.signIn("e30.$payload.c2ln", "unknown-refresh-token")
        // The token comes back unchanged, so it was read as valid. The refresh token is unknown,
        // so any renewal attempt would have signed out.
        assertEquals("e30.$payload.c2ln", repository.tokenSet.first().accessToken)

        // A token that is not a JWT is invalid: the refused renewal signs out.
        repository.signIn("opaque-token", "unknown-refresh-token")
        assertEquals(TokenSet(null, null), repository.tokenSet.first())
    }

    @Test
    fun aRefusedRenewalSignsOut() = runBlocking {
        val (expired, _) = expiredSignIn("refused@example.com")
        repository.signIn(expired, "unknown-refresh-token")

        assertEquals(TokenSet(null, null), repository.tokenSet.first())
    }
}
