/*
 * Builds the ConfigService from the Retrofit registered as "configRetrofit", which has no custom
 * HTTP client and uses provideGson(), via ServiceModule.provideConfigService.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.networking.services.ConfigService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object ConfigServiceDefinition {
    operator fun invoke(scope: Scope, params: ParametersHolder): ConfigService {
        return ServiceModule.provideConfigService(
            scope.get<Retrofit>(qualifier = named("configRetrofit"))
        )
    }
}
