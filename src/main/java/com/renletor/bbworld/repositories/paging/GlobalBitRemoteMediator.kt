/*
 * Connects Paging's remote loading to GlobalBitRepository: refreshes ask for the initial load
 * size, appends ask for the page size, and prepends end at once. The repository's Result becomes a
 * mediator success carrying its Boolean end-of-data flag, or a mediator error carrying the
 * exception.
 */
package com.renletor.bbworld.repositories.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.renletor.bbworld.models.database.GlobalBit
import com.renletor.bbworld.repositories.GlobalBitRepository

@ExperimentalPagingApi
class GlobalBitRemoteMediator(
    private val globalBitRepository: GlobalBitRepository
) : RemoteMediator<Int, GlobalBit>() {

    companion object {
        const val TAG = "GlobalBitRemoteMediator"
    }

    /**
     * Forces a REFRESH load each time paging starts, instead of relying on existing data.
     */
    override suspend fun initialize(): InitializeAction = InitializeAction.LAUNCH_INITIAL_REFRESH

    override suspend fun load(loadType: LoadType, state: PagingState<Int, GlobalBit>): MediatorResult {
        val result = when (loadType) {
            LoadType.PREPEND -> {
                // Returning true marks the start as reached, so paging never asks for earlier
                // pages.
                return MediatorResult.Success(true)
            }
            LoadType.APPEND -> globalBitRepository.appendBits(state.config.pageSize)
            LoadType.REFRESH -> globalBitRepository.refreshBits(state.config.initialLoadSize)
        }
        return result.fold(
            onSuccess = {
                MediatorResult.Success(it)
            },
            onFailure = {
                MediatorResult.Error(it)
            }
        )
    }
}
