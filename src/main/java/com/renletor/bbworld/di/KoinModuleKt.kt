package com.renletor.bbworld.di

import android.content.pm.ApplicationInfo
import com.renletor.bbworld.App
import com.renletor.bbworld.R
import com.renletor.bbworld.managers.billing.BillingDataSource
import com.renletor.bbworld.viewmodels.AdsViewModel
import com.renletor.bbworld.viewmodels.RuntimeViewModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.vungle.warren.AdConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

val viewModelModule = module {
    viewModel(definition = SplashViewModelDefinition)
    viewModel(definition = LoginViewModelDefinition)
    viewModel(definition = HomeViewModelDefinition)
    viewModel(definition = ExploreViewModelDefinition)
    viewModel(definition = YourBitsViewModelDefinition)
    viewModel(definition = PremiumBitsViewModelDefinition)
    viewModel(definition = AccountViewModelDefinition)
    viewModel(definition = IAPViewModelDefinition)
    viewModel(definition = GenAIViewModelDefinition)
    viewModel(definition = StoryGameManagerViewModelDefinition)
    viewModel { RuntimeViewModel(get(), get()) }
    viewModel { AdsViewModel(get(), get(), get(), get()) }
}

// Each service is built on the Retrofit of its own host, which its definition resolves by name.
val serviceModule = module {
    single { BuildBoxServiceDefinition(this, it) }
    single { LoginServiceDefinition(this, it) }
    single { ConfigServiceDefinition(this, it) }
    single { BB2DServiceDefinition(this, it) }
    single { BBAIServiceDefinition(this, it) }
    single { BBMusicServiceDefinition(this, it) }
}

val billingModule = module {
    // The value of sInstance is read on first injection and then cached by Koin.
    single { BillingDataSource.sInstance }
}

val adsModule = module {
    single { provideVungleAdConfig() }
    // Registered as a plain String, so a second unqualified String definition would clash with it.
    single { androidContext().resources.getString(R.string.placement_id_vungle) }
}

private fun provideVungleAdConfig() =
    AdConfig().apply {
        adOrientation = 3
        setMuted(false)
    }

fun getClient(increasedTimeoutLimit: Boolean = false): OkHttpClient {
    val logging = HttpLoggingInterceptor()
    // The chosen limit, 60 or 180 seconds, applies separately to connecting, reading and writing.
    val timeoutLimit = if (increasedTimeoutLimit) 180L else 60L
    // Bodies carry tokens and credentials, so only a debuggable build logs them.
    val debuggable = App.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    logging.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    val httpClient = OkHttpClient.Builder().addInterceptor(logging)
    httpClient.readTimeout(timeoutLimit, TimeUnit.SECONDS)
    httpClient.connectTimeout(timeoutLimit, TimeUnit.SECONDS)
    httpClient.writeTimeout(timeoutLimit, TimeUnit.SECONDS)
    return httpClient.build()
}

fun provideGsonBuilder(): Gson {
    val builder = GsonBuilder()
    // Lenient mode lets Gson accept JSON that strict parsing would reject.
    builder.setLenient()
    return builder.create()
}
