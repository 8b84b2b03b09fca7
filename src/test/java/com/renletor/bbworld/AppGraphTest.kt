package com.renletor.bbworld

import androidx.lifecycle.ViewModel
import com.renletor.bbworld.viewmodels.AccountViewModel
import com.renletor.bbworld.viewmodels.AdsViewModel
import com.renletor.bbworld.viewmodels.ExploreViewModel
import com.renletor.bbworld.viewmodels.GenAIViewModel
import com.renletor.bbworld.viewmodels.HomeViewModel
import com.renletor.bbworld.viewmodels.IAPViewModel
import com.renletor.bbworld.viewmodels.LoginViewModel
import com.renletor.bbworld.viewmodels.PremiumBitsViewModel
import com.renletor.bbworld.viewmodels.RuntimeViewModel
import com.renletor.bbworld.viewmodels.SplashViewModel
import com.renletor.bbworld.viewmodels.StoryGameManagerViewModel
import com.renletor.bbworld.viewmodels.YourBitsViewModel
import com.renletor.bbworld.di.ServiceModule
import com.renletor.bbworld.di.retrofitModule
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.ConfigService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Reading the lazy property starts the server once and publishes its address; the
            // value itself is not used here.
            StandIn.server
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun everyViewModelTheScreensAskForResolvesThroughTheGraphAppStarts() {
        // This is the context the application started; the test never starts Koin itself.
        val koin = GlobalContext.get()
        // Each class is resolved as a ViewModel by its KClass, so a missing definition fails
        // inside koin.get before assertNotNull is reached.
        listOf(
            SplashViewModel::class, LoginViewModel::class, HomeViewModel::class, ExploreViewModel::class,
            YourBitsViewModel::class, PremiumBitsViewModel::class, AccountViewModel::class, IAPViewModel::class,
            GenAIViewModel::class, StoryGameManagerViewModel::class, RuntimeViewModel::class, AdsViewModel::class,
        ).forEach { assertNotNull(koin.get<ViewModel>(it)) }

        assertEquals(
            StandIn.server.baseUrl() + "/auth.example/",
            koin.get<Retrofit>(named("loginRetrofit")).baseUrl().toString()
        )
    }

    @Test
    fun theServiceModulesServicesReachTheirOwnHosts() = runBlocking {
        // This Koin instance is separate from GlobalContext and holds only these two modules;
        // ServiceModule.invoke serves as the module's declaration block.
        val koin = koinApplication { modules(retrofitModule, module(moduleDeclaration = ServiceModule.invoke)) }.koin
        val version = koin.get<ConfigService>().checkVersion()
        // The cast makes an error reply fail the test with a ClassCastException rather than an
        // assertion message.
        assertEquals("77", (version as ApiSuccessResponse).body.android.required)
    }
}
