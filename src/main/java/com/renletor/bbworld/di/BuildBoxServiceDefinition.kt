/*
 * Builds the BuildBoxService by resolving the Retrofit that retrofitModule registers as
 * "buildboxRetrofit", which is all lowercase, and passing it to
 * ServiceModule.provideBuildBoxService.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.networking.services.BuildBoxService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object BuildBoxServiceDefinition {
    operator fun invoke(scope: Scope, params: ParametersHolder): BuildBoxService {
        return ServiceModule.provideBuildBoxService(
            scope.get<Retrofit>(
                qualifier = named("buildboxRetrofit")
            )
        )
    }
}
