/*
 * Builds a PreferenceRepository for Koin from the Context registered in the current scope.
 */
package com.renletor.bbworld.di

import android.content.Context
import com.renletor.bbworld.repositories.PreferenceRepository
import org.koin.core.definition.Definition

internal val PreferenceRepositoryDefinition:Definition<PreferenceRepository> = {
    PreferenceRepository(get<Context>())
}
