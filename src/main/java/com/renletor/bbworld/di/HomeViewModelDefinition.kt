/*
 * Builds a HomeViewModel by fetching four repositories from the requesting Koin scope. The object
 * holds no state, so each invocation only resolves the dependencies and constructs a view model.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.BitMetricsRepository
import com.renletor.bbworld.repositories.DownloadRepository
import com.renletor.bbworld.repositories.GameGemsRepository
import com.renletor.bbworld.viewmodels.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition : (Scope, ParametersHolder) -> HomeViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel {
        // Arguments follow the constructor's parameter order: account, download, bit metrics, then
        // game gems. Any repository without a default binding stops construction here.
        return HomeViewModel(
            scope.get(AccountRepository::class, null, null),
            scope.get(DownloadRepository::class, null, null),
            scope.get(BitMetricsRepository::class, null, null),
            scope.get(GameGemsRepository::class, null, null),
        )
    }
}
