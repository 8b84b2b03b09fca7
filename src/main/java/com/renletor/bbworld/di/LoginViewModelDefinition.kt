/*
 * Gives Koin a factory for LoginViewModel that takes only AccountRepository from the calling
 * scope. The ParametersHolder fits the invoke signature but is not used.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.viewmodels.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : (Scope, ParametersHolder) -> LoginViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel {
        return LoginViewModel(scope.get(AccountRepository::class, null, null))
    }
}
