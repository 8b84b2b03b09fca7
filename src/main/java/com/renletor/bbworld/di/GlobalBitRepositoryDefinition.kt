/*
 * Builds a GlobalBitRepository for Koin from the network service, the AccountRepository and the
 * global bit DAO, so AccountRepository must also be resolvable through Koin.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.databases.GlobalBitDao
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.GlobalBitRepository
import org.koin.core.definition.Definition

internal val GlobalBitRepositoryDefinition: Definition<GlobalBitRepository> = {
    GlobalBitRepository(
        get<BuildBoxService>(),
        get<AccountRepository>(),
        get<GlobalBitDao>()
    )
}
