package com.renletor.bbworld.repositories

import com.renletor.bbworld.StandIn
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BuildBoxService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

    private val repository get() = GlobalContext.get().get<AccountRepository>()

    @After
    fun stop() = stopKoin()

    /** Signs in at the stand-in with an access token that has already expired. */
    private fun expiredSignIn(email: String): Array<String> {
        StandIn.server.setAccessTokenLifetime(0)
        return StandIn.server.signIn(email, "secret").also { StandIn.server.setAccessTokenLifetime(3600) }
    }

    @Test
    fun anExpiredAccessTokenIsRenewedWithTheRefreshToken() = runBlocking {
        val (expired, refresh) = expiredSignIn("renew@example.com")
        repository.signIn(expired, refresh)

        repository.tokenSet.first()
        val renewed = repository.tokenSet.first()
        assertNotEquals(expired, renewed.accessToken)
        assertEquals(refresh, renewed.refreshToken)
        // A valid token is kept as it is, and the server takes it.
        assertEquals(renewed, repository.tokenSet.first())
        val account = GlobalContext.get().get<BuildBoxService>().getAccountInfo(renewed.accessToken!!)
        assertEquals("renew@example.com", (account as ApiSuccessResponse).body.email)
    }

    @Test
    fun aRefusedRenewalSignsOut() = runBlocking {
        val (expired, _) = expiredSignIn("refused@example.com")
        repository.signIn(expired, "unknown-refresh-token")

        repository.tokenSet.first()
        assertEquals(TokenSet(null, null), repository.tokenSet.first())
    }
}
