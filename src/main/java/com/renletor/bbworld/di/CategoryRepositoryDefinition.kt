/*
 * Builds a CategoryRepository for Koin by resolving the network service and the category DAO from
 * the current scope.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.databases.CategoryDao
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.repositories.CategoryRepository
import org.koin.core.definition.Definition

internal val CategoryRepositoryDefinition:Definition<CategoryRepository> = {
    CategoryRepository(
        get<BuildBoxService>(),
        get<CategoryDao>()
    )
}
