/*
 * Builds the BBMusicService by resolving the Retrofit that retrofitModule registers as
 * "bbMusicRetrofit" and passing it to ServiceModule.provideBBMusicService; a mismatched qualifier
 * makes Koin fail to resolve it.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.networking.services.BBMusicService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object BBMusicServiceDefinition {
    operator fun invoke(scope: Scope, params: ParametersHolder): BBMusicService {
        return ServiceModule.provideBBMusicService(
            scope.get<Retrofit>(
                qualifier = named("bbMusicRetrofit")
            )
        )
    }
}
