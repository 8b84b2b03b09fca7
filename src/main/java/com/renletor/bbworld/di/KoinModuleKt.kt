package com.renletor.bbworld.di

import android.app.Application
import androidx.room.Room
import com.renletor.bbworld.R
import com.renletor.bbworld.databases.BBWorldDatabase
import com.renletor.bbworld.databases.CategoryDao
import com.renletor.bbworld.databases.GameDao
import com.renletor.bbworld.databases.GamePlayerDao
import com.renletor.bbworld.databases.GlobalBitDao
import com.renletor.bbworld.databases.OwnedBitDao
import com.renletor.bbworld.databases.PaginationKeyDao
import com.renletor.bbworld.databases.PremiumBitDao
import com.renletor.bbworld.managers.billing.BillingDataSource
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
    viewModel { SplashViewModel(get(), get()) }

    viewModel { MainViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { PremiumViewModel(get()) }

    viewModel { SetupViewModel(get(), get(), get()) }
    viewModel { AddBitViewModel(get(), get()) }
    viewModel { PaymentViewModel(get(), get()) }

    viewModel { CreateGameViewModel(get(), get()) }
    viewModel { HostGameViewModel(get(), get(), get(), get(), get()) }
    viewModel { HostViewModel(get()) }

    viewModel { FindGameViewModel(get(), get(),get()) }
    viewModel { PlayGameViewModel(get()) }
}

val repositoryModule = module {
    factory { SplashRepository(get(), get()) }
    factory { MainRepository(get()) }

    factory { UserRepository(get(), get(), get(), get(), get()) }
    factory { BitRepository(get(), get(),get(), get()) }
    // Unlike the factory repositories, one BillingRepository instance is shared by every consumer.
    single { BillingRepository(get()) }

    factory { GameRepository(get(), get(), get(), get(),get()) }
}

val databaseModule = module {
    fun provideDatabase(application: Application): BBWorldDatabase =
        Room.databaseBuilder(application, BBWorldDatabase::class.java, "bbworld_database").build()

    fun provideOwnedBitDao(database: BBWorldDatabase): OwnedBitDao = database.ownedBitDao()
    fun providePremiumBitDao(database: BBWorldDatabase): PremiumBitDao = database.premiumBitDao()
    fun provideCategoryDao(database: BBWorldDatabase): CategoryDao = database.categoryDao()
    fun provideGlobalBitDao(database: BBWorldDatabase): GlobalBitDao = database.globalBitDao()
    fun providePaginationKeyDao(database: BBWorldDatabase): PaginationKeyDao = database.paginationKeyDao()
    fun provideGameDao(database: BBWorldDatabase): GameDao = database.gameDao()
    fun provideGamePlayerDao(database: BBWorldDatabase): GamePlayerDao = database.gamePlayerDao()

    // Kept single so every DAO below comes from one shared database instance rather than a new
    // Room build per injection.
    single { provideDatabase(get()) }
    single { provideOwnedBitDao(get()) }
    single { providePremiumBitDao(get()) }
    single { provideCategoryDao(get()) }
    single { provideGlobalBitDao(get()) }
    // Registers the application Context, so any get() asking for a Context resolves to it.
    single { androidContext().applicationContext }
    single { providePaginationKeyDao(get()) }

    single { provideGameDao(get()) }
    single { provideGamePlayerDao(get()) }
}

val serviceModule = module {
    // Builds a fresh Gson here instead of resolving the one registered in retrofitModule, so
    // changes to that singleton do not reach this service.
    single { getApiService(get(), provideGsonBuilder(), androidContext().resources.getString(R.string.api_url)) }
}

val retrofitModule = module {
    single { getClient() }
    single { provideGsonBuilder() }
}

val BillingModule = module {
    // The value of sInstance is read on first injection and then cached by Koin.
    single { BillingDataSource.sInstance }
}

val AdsModule = module {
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
    logging.level = HttpLoggingInterceptor.Level.BODY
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
