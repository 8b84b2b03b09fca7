/*
 * Builds an AccountViewModel for Koin by resolving its two repositories from the scope that asks
 * for it. The parameters argument is never read, so values passed by the caller do not reach the
 * view model.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.DownloadRepository
import com.renletor.bbworld.viewmodels.AccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountViewModelDefinition : (Scope, ParametersHolder) -> AccountViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountViewModel {
        // Arguments are positional, so the order of the get calls must follow the constructor:
        // account, then download.
        return AccountViewModel(
            scope.get(AccountRepository::class, null, null),
            scope.get(DownloadRepository::class, null, null),
        )
    }
}
