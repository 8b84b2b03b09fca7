/*
 * Builds the BB2DService by resolving the Retrofit that retrofitModule registers as "bb2dRetrofit"
 * and passing it to ServiceModule.provideBB2DService; the qualifier must match that name exactly.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.networking.services.BB2DService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object BB2DServiceDefinition {
    operator fun invoke(scope: Scope, params: ParametersHolder): BB2DService {
        return ServiceModule.provideBB2DService(
            scope.get<Retrofit>(
                qualifier = named("bb2dRetrofit")
            )
        )
    }
}
