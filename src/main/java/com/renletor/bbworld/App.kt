/*
 * Boots the application process: onCreate registers the app as a process-lifecycle observer,
 * starts Koin with its modules, initializes analytics, Vungle and billing, and only then publishes
 * the shared instance. The companion's init loads two native libraries when the class is first
 * initialized, which is before onCreate runs, and a failed load is only logged. The lifecycle
 * callbacks pass foreground and background events on to analytics.
 */
package com.renletor.bbworld

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.renletor.aobanalyticsreporting.AOBAnalyticsReporting
import com.renletor.bbworld.di.adsModule
import com.renletor.bbworld.di.billingModule
import com.renletor.bbworld.di.databaseModule
import com.renletor.bbworld.di.repositoryModule
import com.renletor.bbworld.di.retrofitModule
import com.renletor.bbworld.di.serviceModule
import com.renletor.bbworld.di.viewModelModule
import com.renletor.bbworld.managers.ads.VungleManager
import com.renletor.bbworld.managers.billing.BillingDataSource
import kotlinx.coroutines.GlobalScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application(), LifecycleObserver {

    override fun onCreate() {
        super.onCreate()

        // Watch the app in the foreground or background
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Setup dependency injection with Koin
        startKoin {
            // Binds this Application as the Koin Android context, so module definitions can
            // resolve a Context through androidContext().
            androidContext(this@App)
            modules(
                listOf(
                    viewModelModule,
                    repositoryModule,
                    databaseModule,
                    serviceModule,
                    retrofitModule,
                    adsModule,
                    billingModule
                )
            )
        }

        // Initialize analytics
        AOBAnalyticsReporting.initialize(this, BB_RUNTIME_VERSION)

        // Initialize Vungle
        VungleManager.initialize(this, getString(R.string.app_id_vungle))

        // Initialize billing
        BillingDataSource.initialize(this, GlobalScope)

        // Assign instance
        instance = this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        AOBAnalyticsReporting.appForegrounded()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        AOBAnalyticsReporting.appBackgrounded()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onClose() {
        AOBAnalyticsReporting.appStopped()
    }

    companion object {

        private const val BB_RUNTIME_VERSION = "3.4.9"

        /**
         * Assigned only at the end of onCreate, so reading it during the Koin, analytics or
         * billing setup above throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App

        init {
            try {
                // Both loads share one try, so if BB3Runtime fails to load, BBRuntimeClassic is
                // never attempted.
                System.loadLibrary(BB3_LIBRARY_NAME)
                System.loadLibrary(BB2_LIBRARY_NAME)
            } catch (e: UnsatisfiedLinkError) {
                System.err.println("Native code library failed to load.\n$e")
            }
        }

        /**
         * These const values are inlined at compile time, so the init block above can use them
         * even though they are declared after it.
         */
        private const val BB3_LIBRARY_NAME = "BB3Runtime"
        private const val BB2_LIBRARY_NAME = "BBRuntimeClassic"
    }
}
