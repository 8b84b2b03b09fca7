/*
 * Constructs an IAPViewModel from two repositories, each resolved without a qualifier from the
 * Koin scope. The parameters are unused.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.IAPRepository
import com.renletor.bbworld.viewmodels.IAPViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IAPViewModelDefinition : (Scope, ParametersHolder) -> IAPViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IAPViewModel {
        // The IAP repository comes first here, while the other view models in this package take
        // the account repository first.
        return IAPViewModel(
            scope.get(IAPRepository::class, null, null),
            scope.get(AccountRepository::class, null, null),
        )
    }
}
