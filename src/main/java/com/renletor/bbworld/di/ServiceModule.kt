package com.renletor.bbworld.di

import com.renletor.bbworld.networking.services.BB2DService
import com.renletor.bbworld.networking.services.BBAIService
import com.renletor.bbworld.networking.services.BBMusicService
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.networking.services.ConfigService
import com.renletor.bbworld.networking.services.LoginService
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import retrofit2.Retrofit

// Registers the Retrofit-backed API services as root-scope singletons.
internal object ServiceModule {
    /**
     * The Retrofit of the service's own host is looked up by name, through the service's
     * definition, only when this service is first requested, so a missing Retrofit binding fails
     * then, not when the module loads.
     */
    private val buildBoxService: Definition<BuildBoxService> = { BuildBoxServiceDefinition(this, it) }
    /**
     * single keeps one instance per Koin application, so every consumer shares the same service
     * proxy.
     */
    private val providesBuildBoxService: Module.() -> Unit = { single(definition = buildBoxService) }

    private val loginService: Definition<LoginService> = { LoginServiceDefinition(this, it) }
    private val providesLoginService: Module.() -> Unit = { single(definition = loginService) }

    private val configService: Definition<ConfigService> = { ConfigServiceDefinition(this, it) }
    private val providesConfigService: Module.() -> Unit = { single(definition = configService) }

    private val bb2DService: Definition<BB2DService> = { BB2DServiceDefinition(this, it) }
    private val providesBB2DService: Module.() -> Unit = { single(definition = bb2DService) }

    private val bbAIService: Definition<BBAIService> = { BBAIServiceDefinition(this, it) }
    private val providesBBAIService: Module.() -> Unit = { single(definition = bbAIService) }

    private val bbMusicService: Definition<BBMusicService> = { BBMusicServiceDefinition(this, it) }
    private val providesBBMusicService: Module.() -> Unit = { single(definition = bbMusicService) }

    /**
     * Registration order does not matter, because each service is built only when first requested.
     */
    internal val invoke: Module.() -> Unit = {
        providesBuildBoxService()
        providesLoginService()
        providesConfigService()
        providesBB2DService()
        providesBBAIService()
        providesBBMusicService()
    }

    /**
     * Retrofit.create returns a dynamic proxy for the interface, with the base URL, client and
     * converters of the Retrofit it is given.
     */
    internal fun provideBuildBoxService(retrofit: Retrofit) = retrofit.create(BuildBoxService::class.java)
    internal fun provideLoginService(retrofit: Retrofit) = retrofit.create(LoginService::class.java)
    internal fun provideConfigService(retrofit: Retrofit) = retrofit.create(ConfigService::class.java)
    internal fun provideBB2DService(retrofit: Retrofit) = retrofit.create(BB2DService::class.java)
    internal fun provideBBAIService(retrofit: Retrofit) = retrofit.create(BBAIService::class.java)
    internal fun provideBBMusicService(retrofit: Retrofit) = retrofit.create(BBMusicService::class.java)
}
