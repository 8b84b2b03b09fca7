/*
 * Creates an ExploreViewModel from three repositories looked up in the requesting Koin scope,
 * ignoring any parameters passed.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.CategoryRepository
import com.renletor.bbworld.repositories.GlobalBitRepository
import com.renletor.bbworld.viewmodels.ExploreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExploreViewModelDefinition : (Scope, ParametersHolder) -> ExploreViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExploreViewModel {
        // Each get passes no qualifier and no parameters, so the default binding of each type is
        // used. A type with no binding makes Koin throw when this view model is built.
        return ExploreViewModel(
            scope.get(AccountRepository::class, null, null),
            scope.get(CategoryRepository::class, null, null),
            scope.get(GlobalBitRepository::class, null, null),
        )
    }
}
