/*
 * Keeps the stored list of the user's owned bits in step with the server, and sends share and
 * delete requests for single bits. The UI observes the DAO through getBits, so refreshBits and
 * deleteBit change what observers see only by writing to the DAO. Each network method first needs
 * the TokenSet's access token; when it is null, the method returns an ApiErrorResponse without
 * calling the service. Failures are logged, and every response is handed back to the caller
 * unchanged.
 */
package com.renletor.bbworld.repositories

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.renletor.bbworld.databases.OwnedBitDao
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.network.requests.ShareRequest
import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import com.renletor.bbworld.models.network.responses.OwnedBitsResponse
import com.renletor.bbworld.models.network.responses.ShareResponse
import com.renletor.bbworld.models.network.responses.SuccessResponse
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BuildBoxService

class OwnedBitRepository(
    private val service: BuildBoxService,
    private val bitDao: OwnedBitDao
) {
    fun getBits(): LiveData<List<Bit>> {
        // Converts each database row to a domain Bit on every emission, so observers get a new
        // list whenever the table changes.
        return bitDao.liveData().map { it.map { dbBit -> Bit.fromDBModel(dbBit) } }
    }

    suspend fun refreshBits(tokenSet: TokenSet): ApiResponse<BBPlatformResponse<OwnedBitsResponse>> {
        val accessToken = tokenSet.accessToken ?: return ApiErrorResponse("access token was null")
        val response = service.getOwnedBits(accessToken)
        when (response) {
            is ApiSuccessResponse -> {
                // The table is written only on a successful fetch, so an error leaves the last
                // stored bits visible.
                bitDao.replaceAll(response.body.payload.bits.map { it.toOwnedDBModel() })
            }
            is ApiErrorResponse -> Log.e(
                TAG,
                "Failed to fetch owned bits: ${response.errorMessage}"
            )
        }
        return response
    }

    suspend fun submitBit(tokenSet: TokenSet, bit: Bit): ApiResponse<BBPlatformResponse<ShareResponse>> {
        val accessToken = tokenSet.accessToken ?: return ApiErrorResponse("access token was null")
        // Sharing sends only the bit's id; the second request field is always null here, and
        // nothing is stored locally.
        val shareBitRequest = ShareRequest(bit.id, null)
        val response = service.shareBit(accessToken, shareBitRequest)
        when (response) {
            is ApiErrorResponse -> Log.e(
                TAG,
                "Failed to submit bit: ${response.errorMessage}"
            )
            else -> { }
        }
        return response
    }

    suspend fun deleteBit(tokenSet: TokenSet, bit: Bit): ApiResponse<BBPlatformResponse<SuccessResponse>> {
        val accessToken = tokenSet.accessToken ?: return ApiErrorResponse("access token was null")
        val bitId = bit.id
        val response = service.deleteBit(accessToken, bitId)
        when (response) {
            is ApiSuccessResponse -> {
                // A successful HTTP response can still report success as false; in that case the
                // local row is kept.
                if (response.body.payload.success) {
                    bitDao.delete(bitId)
                }
            }
            is ApiErrorResponse -> Log.e(
                TAG,
                "Failed to delete bit: ${response.errorMessage}"
            )
        }
        return response
    }

    companion object {
        /**
         * Tag used in the Log.e failure messages.
         */
        const val TAG = "OwnedBitRepository"
    }
}
