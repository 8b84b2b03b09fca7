/*
 * Builds a PremiumBitRepository for Koin by resolving the network service and the premium bit DAO
 * from the current scope.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.databases.PremiumBitDao
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.repositories.PremiumBitRepository
import org.koin.core.definition.Definition

internal val PremiumBitRepositoryDefinition: Definition<PremiumBitRepository> = {
    PremiumBitRepository(
        get<BuildBoxService>(),
        get<PremiumBitDao>()
    )
}
