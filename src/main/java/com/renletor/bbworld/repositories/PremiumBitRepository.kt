/*
 * Keeps premium bits in a local table and exposes them as domain Bit objects, refreshing that
 * table from the network on demand. Reads come from the DAO's LiveData, so a successful refresh
 * reaches observers through that LiveData rather than through the returned value.
 * refreshPremiumBits needs an access token, writes to the table only on success, and hands the raw
 * response back to the caller.
 */
package com.renletor.bbworld.repositories

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.renletor.bbworld.databases.PremiumBitDao
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.network.PremiumBit
import com.renletor.bbworld.models.network.responses.BBPlatformResponseList
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BuildBoxService
import com.google.gson.Gson

class PremiumBitRepository(
    private val service: BuildBoxService,
    private val premiumBitDao: PremiumBitDao,
) {

    /**
     * Each DAO emission is converted row by row, so observers see the table's current contents as
     * Bit objects.
     */
    fun getBits(): LiveData<List<Bit>> =
        premiumBitDao.liveData()
            .map { parts -> parts.map { bit -> Bit.fromDBModel(bit) } }

    suspend fun refreshPremiumBits(tokenSet: TokenSet): ApiResponse<BBPlatformResponseList<PremiumBit>> {
        // Without an access token no request is sent and the stored bits stay unchanged.
        if (tokenSet.accessToken == null)
            return ApiErrorResponse("access token was null")

        val response = service.getPremiumBits(tokenSet.accessToken)
        Log.v("PremiumBits === ", Gson().toJson(response))

        // Only a success response reaches the DAO. An error is logged, and any other response type
        // passes through without any action.
        when (response) {
            is ApiSuccessResponse -> {
                val payload = response.body.payload
                premiumBitDao.replaceAll(payload.map { it.toPremiumDBModel() })
            }

            is ApiErrorResponse -> {
                Log.e(TAG, "Failed to fetch premium bits: ${response.errorMessage}")
            }

            else -> {}
        }

        return response
    }

    companion object {
        const val TAG = "PremiumBitRepository"
    }
}
