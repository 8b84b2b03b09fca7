/*
 * Registers six Retrofit singletons in a Koin module, each under a named qualifier that the
 * service definition objects resolve when building their API interfaces. All six share the same
 * converter and call-adapter chain. They differ in base URL, in whether getClient() supplies the
 * HTTP client, and in which Gson instance they use. None is built until its qualifier is first
 * requested.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.networking.adapters.ResponseAdapterFactory
import com.renletor.bbworld.networking.converters.ResponseConverterFactory
import com.renletor.bbworld.utils.serverUrl
import com.google.gson.GsonBuilder
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val retrofitModule = module {
    // Retrofit asks converter factories in the order they were added, so ResponseConverterFactory
    // sees each type first and Gson, which accepts any type, handles only what it declines. Call
    // adapters work the same way, with RxJava2 tried before ResponseAdapterFactory. Retrofit
    // throws if the base URL path lacks a trailing slash.
    fun provideBuildBoxRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(serverUrl("https://world-api.example/"))
            .client(getClient())
            .addConverterFactory(ResponseConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(ResponseAdapterFactory())
            .build()

    // Built without a custom HTTP client.
    fun provideLoginRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(serverUrl("https://auth.example/"))
            .addConverterFactory(ResponseConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(provideGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(ResponseAdapterFactory())
            .build()

    // Built without a custom HTTP client.
    fun provideConfigRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(serverUrl("https://sdk-config.example/"))
            .addConverterFactory(ResponseConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(provideGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(ResponseAdapterFactory())
            .build()

    // Same chain and default Gson as the BuildBox builder; only the base URL differs.
    fun provideBB2DRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(serverUrl("https://service-2d.example/"))
            .client(getClient())
            .addConverterFactory(ResponseConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(ResponseAdapterFactory())
            .build()

    fun provideBBAIRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(serverUrl("https://ai-api.example/"))
            .client(getClient())
            .addConverterFactory(ResponseConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(ResponseAdapterFactory())
            .build()

    // Like the 2D and AI builders; each builder that uses getClient() calls it separately.
    fun provideBBMusicRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(serverUrl("https://music-api.example/"))
            .client(getClient())
            .addConverterFactory(ResponseConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(ResponseAdapterFactory())
            .build()

    // Each single runs its provider once, on first resolution, and returns that same Retrofit to
    // every later lookup. These qualifier strings must exactly match the ones the service
    // definition objects pass to scope.get, or Koin cannot resolve them.
    single(named("buildboxRetrofit")) { provideBuildBoxRetrofit() }

    single(named("loginRetrofit")) { provideLoginRetrofit() }

    single(named("configRetrofit")) { provideConfigRetrofit() }

    single(named("bb2dRetrofit")) { provideBB2DRetrofit() }

    single(named("bbAIRetrofit")) { provideBBAIRetrofit() }

    single(named("bbMusicRetrofit")) { provideBBMusicRetrofit() }
}
