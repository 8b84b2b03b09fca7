/*
 * Supplies GenAIViewModel to Koin. Its single AccountRepository dependency is resolved from the
 * calling scope with no qualifier, and the parameters holder is left unused.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.viewmodels.GenAIViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GenAIViewModelDefinition : (Scope, ParametersHolder) -> GenAIViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GenAIViewModel {
        return GenAIViewModel(
            scope.get(AccountRepository::class, null, null),
        )
    }
}
