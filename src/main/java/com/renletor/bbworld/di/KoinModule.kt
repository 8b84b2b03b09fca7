/*
 * Wires the app's Koin dependency graph: a Room database and its DAOs, the repositories, the view
 * models, the network services, billing and ad settings, plus helpers that build OkHttp clients
 * and a Gson instance. Every DAO is taken from the one BBWorldDatabase singleton, and repositories
 * resolve those DAOs and the services from the same graph. Koin creates a single only on its first
 * request, so order inside a module does not matter, but every module a definition reaches through
 * get() must be loaded at startup.
 */
package com.renletor.bbworld.di

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renletor.bbworld.App
import com.renletor.bbworld.R
import com.renletor.bbworld.databases.AccountDao
import com.renletor.bbworld.databases.BBWorldDatabase
import com.renletor.bbworld.databases.CategoryDao
import com.renletor.bbworld.databases.DownloadDao
import com.renletor.bbworld.databases.FavoriteDao
import com.renletor.bbworld.databases.GameDao
import com.renletor.bbworld.databases.GamePlayerDao
import com.renletor.bbworld.databases.GlobalBitDao
import com.renletor.bbworld.databases.LikeDao
import com.renletor.bbworld.databases.OwnedBitDao
import com.renletor.bbworld.databases.PaginationKeyDao
import com.renletor.bbworld.databases.PremiumBitDao
import com.renletor.bbworld.managers.billing.BillingDataSource
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.networking.services.ConfigService
import com.renletor.bbworld.networking.services.LoginService
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.GameGemsRepository
import com.renletor.bbworld.repositories.PreferenceRepository
import com.renletor.bbworld.viewmodels.AdsViewModel
import com.renletor.bbworld.viewmodels.RuntimeViewModel
import com.vungle.warren.AdConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val databaseModule = module {
    fun provideDatabase(app: Application): BBWorldDatabase {
        // The name "bbworld" is the database file, so renaming it starts from an empty store. On a
        // schema version change with no migration, fallbackToDestructiveMigration drops and
        // recreates the tables, losing local data instead of crashing.
        return Room.databaseBuilder(
                app,
                BBWorldDatabase::class.java,
                "bbworld"
        ).fallbackToDestructiveMigration().build()
    }

    fun provideOwnedBitDao(database: BBWorldDatabase): OwnedBitDao {
        return database.ownedBitDao()
    }

    fun providePremiumBitDao(database: BBWorldDatabase): PremiumBitDao {
        return database.premiumBitDao()
    }

    fun provideCategoryDao(database: BBWorldDatabase): CategoryDao {
        return database.categoryDao()
    }

    fun provideGlobalBitDao(database: BBWorldDatabase): GlobalBitDao {
        return database.globalBitDao()
    }

    fun provideFavoriteDao(database: BBWorldDatabase): FavoriteDao {
        return database.favoriteDao()
    }

    fun provideLikeDao(database: BBWorldDatabase): LikeDao {
        return database.likeDao()
    }

    fun provideDownloadDao(database: BBWorldDatabase): DownloadDao {
        return database.downloadDao()
    }

    fun provideAccountDao(database: BBWorldDatabase): AccountDao {
        return database.accountDao()
    }

    fun providePaginationKeyDao(database: BBWorldDatabase): PaginationKeyDao {
        return database.paginationKeyDao()
    }

    fun provideGameDao(database: BBWorldDatabase): GameDao {
        return database.gameDao()
    }

    fun provideGamePlayerDao(database: BBWorldDatabase): GamePlayerDao {
        return database.gamePlayerDao()
    }

    // get() here must resolve an Application, so Koin has to be started with the application as
    // its Android context.
    single { provideDatabase(get()) }
    // Each DAO single resolves BBWorldDatabase through get(), so all DAOs share the single
    // database built above.
    single { provideOwnedBitDao(get()) }
    single { providePremiumBitDao(get()) }
    single { provideCategoryDao(get()) }
    single { provideGlobalBitDao(get()) }
    single { provideFavoriteDao(get()) }
    single { provideLikeDao(get()) }
    single { provideDownloadDao(get()) }
    single { provideAccountDao(get()) }
    single { providePaginationKeyDao(get()) }
    single { provideGameDao(get()) }
    single { provideGamePlayerDao(get()) }
}

val repositoryModule = module {
    // The PreferenceRepository this needs is defined below. That works because the singleton is
    // only built on first request, after all modules are loaded.
    single {AccountRepository(get<BuildBoxService>(), get<LoginService>(), get<AccountDao>(), get<PreferenceRepository>(), get<ConfigService>())}
    single {GameGemsRepository(get<BuildBoxService>(), get<GameDao>(), get<GamePlayerDao>())}
    single(definition = PreferenceRepositoryDefinition)
    single(definition = CategoryRepositoryDefinition)
    single(definition = GlobalBitRepositoryDefinition)
    single(definition = OwnedBitRepositoryDefinition)
    single(definition = PremiumBitRepositoryDefinition)
    single(definition = FavoriteRepositoryDefinition)
    single(definition = DownloadRepositoryDefinition)
    single(definition = BitMetricsRepositoryDefinition)
    single(definition = IAPRepositoryDefinition)
    single(definition = StoryGameRepositoryDefinition)
}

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
    // Arguments are resolved by type from the graph. viewModel gives an instance tied to the
    // owning screen's lifecycle, not an app-wide singleton.
    viewModel { RuntimeViewModel(get(), get()) }
    viewModel { AdsViewModel(get(), get(), get(), get()) }
}

// Each service is built on the Retrofit of its own host, which its definition resolves by name.
val serviceModule = module {
    // this is the Koin scope used for lookups and it holds the parameters given to get(). Because
    // these are singletons, only the parameters of the first request take effect and later ones
    // are ignored.
    single { BuildBoxServiceDefinition(this, it) }
    single { LoginServiceDefinition(this, it) }
    single { ConfigServiceDefinition(this, it) }
    single { BB2DServiceDefinition(this, it) }
    single { BBAIServiceDefinition(this, it) }
    single { BBMusicServiceDefinition(this, it) }
}

val billingModule = module {
    // Hands out the existing static BillingDataSource instance rather than constructing one.
    single { BillingDataSource.sInstance }
}

val adsModule = module {
    single { provideVungleAdConfig() }
    // This String single has no qualifier, so any unqualified get<String>() in the graph returns
    // this placement id, and adding another String single would clash with it.
    single { androidContext().resources.getString(R.string.placement_id_vungle) }
}

private fun provideVungleAdConfig() =
    AdConfig().apply {
        adOrientation = 3
        // Ads from this config play with sound.
        setMuted(false)
    }

/**
 * Each call builds a new client. The flag sets the read, connect and write timeouts to 180 s each
 * instead of 60 s, so getClient(true) waits up to three minutes per phase.
 */
fun getClient(increasedTimeoutLimit: Boolean = false): OkHttpClient {
    val logging = HttpLoggingInterceptor()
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

fun provideGson(): Gson {
    val builder = GsonBuilder()
    // Lenient mode lets Gson accept input that is not strict JSON, such as unquoted names or
    // single-quoted strings. Each call creates a new Gson.
    builder.setLenient()
    return builder.create()
}
