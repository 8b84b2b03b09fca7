/*
 * Builds the LoginService from the Retrofit registered as "loginRetrofit", which has no custom
 * HTTP client and uses provideGson(), via ServiceModule.provideLoginService.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.networking.services.LoginService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object LoginServiceDefinition {
    operator fun invoke(scope: Scope, params: ParametersHolder): LoginService {
        return ServiceModule.provideLoginService(
            scope.get<Retrofit>(qualifier = named("loginRetrofit"))
        )
    }
}
