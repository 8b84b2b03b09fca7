/*
 * Reads stored bits and their like state from Room DAOs, and reports likes, dislikes and plays to
 * the remote service. getBit picks one of four DAOs by BitType, and getMetrics turns the row into
 * BitMetrics. The like table holds one row per liked bit id. likeBit and dislikeBit change that
 * table only after the service answers with success, so local state follows confirmed server
 * state. Each network method returns the service response unchanged, and errors are only logged.
 */
package com.renletor.bbworld.repositories

import android.util.Log
import com.renletor.bbworld.databases.CategoryDao
import com.renletor.bbworld.databases.GlobalBitDao
import com.renletor.bbworld.databases.LikeDao
import com.renletor.bbworld.databases.OwnedBitDao
import com.renletor.bbworld.databases.PremiumBitDao
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.database.BitEntity
import com.renletor.bbworld.models.database.Like
import com.renletor.bbworld.models.domain.BitMetrics
import com.renletor.bbworld.models.domain.BitType
import com.renletor.bbworld.models.network.requests.LikeRequest
import com.renletor.bbworld.models.network.requests.PlayRequest
import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import com.renletor.bbworld.models.network.responses.SuccessResponse
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BuildBoxService

class BitMetricsRepository(
    private val service: BuildBoxService,
    private val likeDao: LikeDao,
    private val ownedDao: OwnedBitDao,
    private val premiumDao: PremiumBitDao,
    private val categoryDao: CategoryDao,
    private val globalDao: GlobalBitDao
) {

    companion object {
        const val TAG = "BitMetricsRepository"
    }

    /**
     * Returns null when the bit is not stored in the table for bitType. wasLiked and isLiked
     * are passed through unchanged.
     */
    suspend fun getMetrics(bitId: String, bitType: BitType, wasLiked: Boolean, isLiked: Boolean) : BitMetrics? {
        return getBit(bitId, bitType)?.let { BitMetrics.fromDBModel(it, wasLiked, isLiked) }
    }

    suspend fun isLiked(bitId: String) : Boolean {
        // Checks the local like table only, with no network call. A bit counts as liked exactly
        // when a row with its id exists.
        return likeDao.get(bitId) != null
    }

    private suspend fun getBit(bitId: String, bitType: BitType) : BitEntity? {
        // The when is exhaustive over BitType, so adding a new type forces a new branch here.
        // Category bits are read through getBit rather than get.
        return when(bitType) {
            BitType.OWNED -> ownedDao.get(bitId)
            BitType.PREMIUM -> premiumDao.get(bitId)
            BitType.CATEGORY -> categoryDao.getBit(bitId)
            BitType.GLOBAL -> globalDao.get(bitId)
        }
    }

    suspend fun likeBit(tokenSet: TokenSet, bitId: String) : ApiResponse<BBPlatformResponse<SuccessResponse>> {
        // A null access token returns an error at once, without calling the service or touching
        // the like table.
        val token = tokenSet.accessToken ?: return ApiErrorResponse("access token was null")
        val response = service.addLikeToBit(token, LikeRequest(bitId, true))

        // The row is inserted only on success, so a failed request leaves isLiked unchanged for
        // this bit.
        when(response) {
            is ApiSuccessResponse -> likeDao.insert(Like(bitId))
            is ApiErrorResponse -> Log.e(TAG, "Failed to like bit: ${response.errorMessage}")
        }

        return response
    }

    suspend fun dislikeBit(tokenSet: TokenSet, bitId: String) : ApiResponse<BBPlatformResponse<SuccessResponse>> {
        val token = tokenSet.accessToken ?: return ApiErrorResponse("access token was null")
        // Disliking uses the same like endpoint with the flag set to false.
        val response = service.addLikeToBit(token, LikeRequest(bitId, false))

        when(response) {
            is ApiSuccessResponse -> likeDao.delete(bitId)
            is ApiErrorResponse -> Log.e(TAG, "Failed to dislike bit: ${response.errorMessage}")
        }

        return response
    }

    suspend fun playBit(tokenSet: TokenSet, bitId: String) : ApiResponse<BBPlatformResponse<SuccessResponse>> {
        val token = tokenSet.accessToken ?: return ApiErrorResponse("access token was null")
        val response = service.addPlayToBit(token, PlayRequest(bitId))

        // Plays are not stored locally. Success needs no action, and failure is only logged.
        when(response) {
            is ApiErrorResponse -> Log.e(TAG, "Failed to report bit play: ${response.errorMessage}")
            else -> { }
        }

        return response
    }
}
