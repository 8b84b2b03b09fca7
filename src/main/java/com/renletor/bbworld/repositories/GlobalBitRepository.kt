/*
 * Serves global bits to the UI as paged data read from the local database, while a remote mediator
 * given this repository loads more bits from the backend. refreshBits replaces all stored bits
 * with a first page fetched from offset 0. appendBits adds the page that starts at the offset held
 * by the DAO's pagination key. Both read the access token from the account repository and fail
 * without making a request if it is null. searchGame runs a search with a token set passed in by
 * the caller.
 */
package com.renletor.bbworld.repositories

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.renletor.bbworld.databases.GlobalBitDao
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import com.renletor.bbworld.models.network.responses.BitsResponse
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.repositories.paging.GlobalBitRemoteMediator
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class GlobalBitRepository(
    private val service: BuildBoxService,
    private val accountRepository: AccountRepository,
    private val globalBitDao: GlobalBitDao
){

    companion object {
        const val TAG = "GlobalBitRepository"
    }

    /* Global Bits */

    @ExperimentalPagingApi
    fun getPagedBits(): Flow<PagingData<Bit>> {
        // The UI reads pages of 10 rows from the DAO's paging source, and the mediator fills that
        // table. Each database row is mapped to a domain Bit before it is emitted.
        return Pager(
            config = PagingConfig(pageSize = 10),
            remoteMediator = GlobalBitRemoteMediator(this),
            pagingSourceFactory = { globalBitDao.paged() }
        ).flow.map { pagingData ->
            pagingData.map { Bit.fromDBModel(it) }
        }
    }

    /**
     * Fetch a new set of global bits
     * @param limit - number of bits to fetch from the backend
     */
    suspend fun refreshBits(limit: Int): Result<Boolean> {
        // Takes only the current value of the token set flow, then stops collecting it.
        val accessToken = accountRepository.tokenSet.first().accessToken
        if (accessToken == null) {
            Log.e(TAG, "Access token was null")
            return Result.failure(Exception("Access token was null"))
        }

        when (val response = service.getGlobalBits(accessToken, 0, limit)) {
            is ApiErrorResponse -> {
                val errorText = "Failed to fetch global bits: ${response.errorMessage}"
                Log.e(TAG, errorText)

                return Result.failure(Exception(errorText))
            }
            is ApiSuccessResponse -> {
                val bits = response.body.payload.bits
                // Each entity is given its position starting at 0, so a refresh of n bits stores
                // rows indexed 0 to n-1.
                val entities = bits.mapIndexed { index, bitResponse ->
                    bitResponse.toGlobalDBModel(index)
                }
                globalBitDao.replaceAll(entities)
                // The result is true when the backend returned no bits and false when it returned
                // at least one.
                return Result.success(entities.isNullOrEmpty())
            }
        }
    }

    /**
     * Add another set of global bits to database
     * @param limit - number of bits to fetch from the backend
     */
    suspend fun appendBits(limit: Int): Result<Boolean> {
        val accessToken = accountRepository.tokenSet.first().accessToken
        if (accessToken == null) {
            Log.e(TAG, "Access token was null")
            return Result.failure(Exception("Access token was null"))
        }

        val key = globalBitDao.getPaginationKey()
        // The request starts at the stored nextKey. For example, with nextKey 20 and 10 bits
        // returned, the new rows are indexed 20 to 29.
        val offset = key.nextKey

        when (val response = service.getGlobalBits(accessToken, offset, limit)) {
            is ApiErrorResponse -> {
                val errorText = "Failed to fetch global bits: ${response.errorMessage}"
                Log.e(TAG, errorText)

                return Result.failure(Exception(errorText))
            }
            is ApiSuccessResponse -> {
                val bits = response.body.payload.bits
                val entities = bits.mapIndexed { index, bitResponse ->
                    bitResponse.toGlobalDBModel(index + offset)
                }
                // An empty page inserts nothing, so the rows already stored stay as they are.
                if(!entities.isNullOrEmpty()) {
                    globalBitDao.insertAll(entities)
                }
                Log.v("Global Bits ===", Gson().toJson(entities))
                return Result.success(entities.isNullOrEmpty())
            }
        }
    }

    /**
     * Search games matching the query
     * @param tokenSet - tokens used to authorize the request
     * @param query - the search text
     */
    suspend fun searchGame(
        tokenSet: TokenSet,
        query: String
    ): ApiResponse<BBPlatformResponse<BitsResponse>> {
        // The token comes from the argument, not from the account repository. If it is null, an
        // error response is returned and the service is not called.
        val accessToken = tokenSet.accessToken
        if (accessToken == null) {
            return ApiErrorResponse("access token was null")
        }
        return service.search(accessToken, query)
    }
}
