/*
 * Builds a DownloadRepository for Koin by resolving the network service and the download DAO from
 * the current scope.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.databases.DownloadDao
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.repositories.DownloadRepository
import org.koin.core.definition.Definition

internal val DownloadRepositoryDefinition:Definition<DownloadRepository> = {
    DownloadRepository(
        get<BuildBoxService>(),
        get<DownloadDao>()
    )
}
