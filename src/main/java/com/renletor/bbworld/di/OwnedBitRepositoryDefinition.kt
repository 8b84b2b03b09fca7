/*
 * Builds an OwnedBitRepository for Koin by resolving the network service and the owned bit DAO
 * from the current scope.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.databases.OwnedBitDao
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.repositories.OwnedBitRepository
import org.koin.core.definition.Definition

internal val OwnedBitRepositoryDefinition: Definition<OwnedBitRepository> = {
    OwnedBitRepository(
        get<BuildBoxService>(),
        get<OwnedBitDao>()
    )
}
