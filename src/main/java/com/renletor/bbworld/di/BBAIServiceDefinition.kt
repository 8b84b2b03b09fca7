/*
 * Builds the BBAIService by resolving the Retrofit that retrofitModule registers as "bbAIRetrofit"
 * and passing it to ServiceModule.provideBBAIService; the qualifier's letter case must match
 * exactly.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.networking.services.BBAIService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object BBAIServiceDefinition {
    operator fun invoke(scope: Scope, params: ParametersHolder): BBAIService {
        return ServiceModule.provideBBAIService(
            scope.get<Retrofit>(
                qualifier = named("bbAIRetrofit")
            )
        )
    }
}
