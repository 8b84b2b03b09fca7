/*
 * Builds a StoryGameRepository for Koin from three network services, resolved in constructor order
 * from the current scope, and takes no DAO.
 */
package com.renletor.bbworld.di

import com.renletor.bbworld.networking.services.BB2DService
import com.renletor.bbworld.networking.services.BBAIService
import com.renletor.bbworld.networking.services.BBMusicService
import com.renletor.bbworld.repositories.StoryGameRepository
import org.koin.core.definition.Definition

internal val StoryGameRepositoryDefinition:Definition<StoryGameRepository> = {
    StoryGameRepository(
        get<BB2DService>(),
        get<BBAIService>(),
        get<BBMusicService>()
    )
}
