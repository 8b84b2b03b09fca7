/*
 * Builds a FavoriteRepository for Koin by resolving the network service and the favorite DAO from
 * the current scope.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.databases.FavoriteDao
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.repositories.FavoriteRepository
import org.koin.core.definition.Definition

internal val FavoriteRepositoryDefinition: Definition<FavoriteRepository> = {
    FavoriteRepository(
        get<BuildBoxService>(),
        get<FavoriteDao>()
    )
}
