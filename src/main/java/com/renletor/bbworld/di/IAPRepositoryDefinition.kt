/*
 * Builds an IAPRepository for Koin from the network service and the BillingDataSource, both
 * resolved from the current scope when it runs.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.managers.billing.BillingDataSource
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.repositories.IAPRepository
import org.koin.core.definition.Definition

internal val IAPRepositoryDefinition: Definition<IAPRepository> = {
    IAPRepository(
        get<BuildBoxService>(),
        get<BillingDataSource>()
    )
}
