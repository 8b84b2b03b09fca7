package com.renletor.bbworld.repositories

import android.util.Log
import com.renletor.bbworld.databases.FavoriteDao
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.database.Favorite
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.network.requests.FavoriteRequest
import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import com.renletor.bbworld.models.network.responses.OwnedBitsResponse
import com.renletor.bbworld.models.network.responses.SuccessResponse
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BuildBoxService

class FavoriteRepository(private val service: BuildBoxService, private val favoriteDao: FavoriteDao) {

    companion object {
        const val TAG = "FavoriteRepository"
    }

    /**
     * Get live data for favorites from the database
     */
    fun getFavorites() = favoriteDao.liveData()

    /**
     * Add bit to favorites in database
     */
    suspend fun favoriteBit(bit: Bit) {
        val favorite = Favorite(bit.id)
        favoriteDao.insert(favorite)
    }

    /**
     * Remove bit from favorites in database
     */
    suspend fun unfavoriteBit(bit: Bit) {
        favoriteDao.delete(bit.id)
    }

    /**
     * Is the bit marked as favorite in the database
     */
    suspend fun isFavorited(bit: Bit): Boolean {
        // A bit counts as favorited whenever a row exists for its id.
        return favoriteDao.get(bit.id) != null
    }

    /**
     * Fetch all owned bits already favorited
     */
    suspend fun getFavoriteOwnedBits() = favoriteDao.getFavoriteOwnedBits()

    /**
     * Fetch all category bits that have already been favorited
     */
    suspend fun getFavoriteCategoryBits() = favoriteDao.getFavoriteCategoryBits()

    /**
     * Fetch all global bits that have already been favorited
     */
    suspend fun getFavoriteGlobalBits() = favoriteDao.getFavoriteGlobalBits()

    /**
     * Fetch all favorite bits online and save them to the database
     */
    suspend fun fetchFavoriteBits(tokenSet: TokenSet): ApiResponse<BBPlatformResponse<OwnedBitsResponse>> {
        // A missing token returns an error before any request is sent.
        val accessToken = tokenSet.accessToken ?: return ApiErrorResponse<BBPlatformResponse<OwnedBitsResponse>>("access token was null")

        val apiResponse = service.getFavorites(accessToken)

        when (apiResponse){
            is ApiErrorResponse -> {Log.e(TAG, "Failed to fetch favorite bits: " + apiResponse.errorMessage)}
            is ApiSuccessResponse -> {
                // Only the ids of the returned bits are kept, one favorite row per bit.
                val favorites = apiResponse.body.payload.bits.map { Favorite(it.id) }
                // This runs only on success, so a failed fetch keeps the local favorites.
                favoriteDao.replace(favorites)
            }
        }

        return apiResponse
    }

    /**
     * Fav/UnFav bit on buildbox and update database
     */
    suspend fun favoriteBit(tokenSet: TokenSet, bit: Bit): ApiResponse<BBPlatformResponse<SuccessResponse>> {
        val accessToken = tokenSet.accessToken ?: return ApiErrorResponse<BBPlatformResponse<SuccessResponse>>("access token was null")

        // Sends the opposite of bit.isFavorite, so this toggles. The bit's flag is the state
        // before the call.
        val apiResponse = service.favoriteBit(accessToken, FavoriteRequest(bit.id, !bit.isFavorite))

        when (apiResponse){
            is ApiErrorResponse -> {Log.e(TAG, "Failed to fav/unFav bit: " + apiResponse.errorMessage)}
            is ApiSuccessResponse -> {
                // The local row changes only after the server accepts the toggle. These calls take
                // one argument, so they go to the database-only overloads, not back into this
                // method.
                if(bit.isFavorite) unfavoriteBit(bit) else favoriteBit(bit)
            }
        }

        return apiResponse
    }
}
