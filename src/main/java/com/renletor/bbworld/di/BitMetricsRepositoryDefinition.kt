/*
 * Builds a BitMetricsRepository for Koin from the network service and five DAOs, each looked up in
 * the Koin scope when the definition runs.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.databases.CategoryDao
import com.renletor.bbworld.databases.GlobalBitDao
import com.renletor.bbworld.databases.LikeDao
import com.renletor.bbworld.databases.OwnedBitDao
import com.renletor.bbworld.databases.PremiumBitDao
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.repositories.BitMetricsRepository
import org.koin.core.definition.Definition

/**
 * Arguments are positional, so their order must follow the constructor's parameters.
 */
internal val BitMetricsRepositoryDefinition:Definition<BitMetricsRepository> = {
    BitMetricsRepository(
        get<BuildBoxService>(),
        get<LikeDao>(),
        get<OwnedBitDao>(),
        get<PremiumBitDao>(),
        get<CategoryDao>(),
        get<GlobalBitDao>()
    )
}
