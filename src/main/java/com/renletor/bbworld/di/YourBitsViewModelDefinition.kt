/*
 * Builds a YourBitsViewModel by resolving four repositories from the calling Koin scope: account,
 * owned bits, favorites and downloads. The parameters argument is never consulted.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.DownloadRepository
import com.renletor.bbworld.repositories.FavoriteRepository
import com.renletor.bbworld.repositories.OwnedBitRepository
import com.renletor.bbworld.viewmodels.YourBitsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object YourBitsViewModelDefinition : (Scope, ParametersHolder) -> YourBitsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): YourBitsViewModel {
        // Argument order must match the constructor's parameter order. Each get uses the default,
        // unqualified binding with no parameters.
        return YourBitsViewModel(
            scope.get(AccountRepository::class, null, null),
            scope.get(OwnedBitRepository::class, null, null),
            scope.get(FavoriteRepository::class, null, null),
            scope.get(DownloadRepository::class, null, null),
        )
    }
}
