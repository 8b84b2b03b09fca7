/*
 * Builds a PremiumBitsViewModel by resolving the account, premium-bit and download repositories
 * from the requesting scope. Whether a call yields a shared or new instance depends on how the
 * definition is registered.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.DownloadRepository
import com.renletor.bbworld.repositories.PremiumBitRepository
import com.renletor.bbworld.viewmodels.PremiumBitsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PremiumBitsViewModelDefinition : (Scope, ParametersHolder) -> PremiumBitsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PremiumBitsViewModel {
        // Order matters and follows the constructor: account, premium bits, download. Each lookup
        // uses the default binding with no parameters.
        return PremiumBitsViewModel(
            scope.get(AccountRepository::class, null, null),
            scope.get(PremiumBitRepository::class, null, null),
            scope.get(DownloadRepository::class, null, null),
        )
    }
}
