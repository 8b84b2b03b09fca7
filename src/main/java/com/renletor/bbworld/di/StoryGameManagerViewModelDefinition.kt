/*
 * Creates a StoryGameManagerViewModel from the account and story-game repositories found in the
 * requesting Koin scope. Any parameters the caller supplies are dropped.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.StoryGameRepository
import com.renletor.bbworld.viewmodels.StoryGameManagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoryGameManagerViewModelDefinition : (Scope, ParametersHolder) -> StoryGameManagerViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoryGameManagerViewModel {
        // Positional arguments match the constructor order: account first, then story game. A
        // missing binding for either one fails the whole construction.
        return StoryGameManagerViewModel(
            scope.get(AccountRepository::class, null, null),
            scope.get(StoryGameRepository::class, null, null),
        )
    }
}
