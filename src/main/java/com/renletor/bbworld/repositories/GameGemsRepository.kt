/*
 * Gives callers the cached game and player as flows and refreshes that cache from a remote
 * service. Each suspend call first checks for an access token and, if there is none, returns an
 * ApiErrorResponse without calling the service. Otherwise it calls the service, writes a
 * successful payload into the matching DAO with replaceAll, logs errors, and returns the service
 * response unchanged.
 */
package com.renletor.bbworld.repositories

import android.util.Log
import com.renletor.bbworld.databases.GameDao
import com.renletor.bbworld.databases.GamePlayerDao
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.domain.Game
import com.renletor.bbworld.models.domain.Player
import com.renletor.bbworld.models.network.requests.RewardedVideoRequest
import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import com.renletor.bbworld.models.network.responses.GameInfoResponse
import com.renletor.bbworld.models.network.responses.PlayBitResults
import com.renletor.bbworld.models.network.responses.PlayerResponse
import com.renletor.bbworld.models.network.responses.SuccessResponse
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BuildBoxService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GameGemsRepository(
    private val service: BuildBoxService,
    private val gameDao: GameDao,
    private val gamePlayerDao: GamePlayerDao,
) {
    /**
     * Emits null while the DAO list is empty; when it holds several rows, only the first is mapped
     * to the domain model.
     */
    fun gameFlow() : Flow<Game?> {
        return gameDao.flow().map {
            it.firstOrNull()?.let { game -> Game.fromDBModel(game) }
        }
    }

    /**
     * Same mapping as gameFlow: null when no player row exists, and only the first row is used.
     */
    fun playerFlow() : Flow<Player?> {
        return gamePlayerDao.flow().map {
            it.firstOrNull()?.let { player -> Player.fromDBModel(player) }
        }
    }

    /**
     * Unlike the other calls, this takes a non-null TokenSet and writes nothing to the local
     * cache; it only logs the outcome.
     */
    suspend fun callRewardedVideo(tokenSet: TokenSet, rewardedVideoRequest: RewardedVideoRequest): ApiResponse<BBPlatformResponse<SuccessResponse>> {
        if (tokenSet.accessToken == null) {
            return ApiErrorResponse(errorMessage = "access token was null")
        }

        val response: ApiResponse<BBPlatformResponse<SuccessResponse>> = service.rewardedVideo(
            userToken = tokenSet.accessToken,
            request = rewardedVideoRequest
        )

        // Any response that is neither a success nor an error falls into the empty branch and is
        // still returned to the caller.
        when(response ){
            is ApiSuccessResponse -> {
                Log.d(TAG, "Success callRewardedVideo")
            }
            is ApiErrorResponse -> {
                Log.e(TAG, "Failed to register rewardedVideo : ${response.errorMessage}")
            }
            else -> { }
        }
        return response
    }

    suspend fun getGameInfo(tokenSet: TokenSet?) : ApiResponse<BBPlatformResponse<GameInfoResponse>> {
        // A null tokenSet and a null accessToken both end here, so a signed-out caller gets an
        // error response and no request is sent.
        if (tokenSet?.accessToken == null) {
            return ApiErrorResponse(errorMessage = "access token was null")
        }

        val response: ApiResponse<BBPlatformResponse<GameInfoResponse>> = service.getGameInfo(
            userToken = tokenSet.accessToken
        )

        when(response ){
            is ApiSuccessResponse -> {
                val gameDBModel = response.body.payload.toDBModel()
                // replaceAll runs only on success, so after an error the cache still holds
                // whatever game was stored before.
                gameDao.replaceAll(gameDBModel)
            }
            is ApiErrorResponse -> {
                Log.e(TAG, "Failed to getGameInfo: ${response.errorMessage}")
            }
            else -> { }
        }

        return response
    }

    suspend fun getGamePlayer(tokenSet: TokenSet?) : ApiResponse<BBPlatformResponse<PlayerResponse>> {
        if (tokenSet?.accessToken == null) {
            return ApiErrorResponse(errorMessage = "access token was null")
        }

        val response: ApiResponse<BBPlatformResponse<PlayerResponse>> = service.getGamePlayer(
            userToken = tokenSet.accessToken
        )

        when(response ){
            is ApiSuccessResponse -> {
                val playerDBModel = response.body.payload.toDBModel()
                // Stores the player from the response, which gamePlayBit later needs for its id.
                gamePlayerDao.replaceAll(playerDBModel)
            }
            is ApiErrorResponse -> {
                Log.e(TAG, "Failed to getGamePlayer: ${response.errorMessage}")
            }
            else -> { }
        }
        return response
    }

    /**
     * Expects an earlier getGamePlayer success, so that a player row is cached.
     */
    suspend fun gamePlayBit(
        tokenSet: TokenSet?,
        bitId: String,
    ): ApiResponse<BBPlatformResponse<PlayBitResults>> {
        if (tokenSet?.accessToken == null) {
            return ApiErrorResponse(errorMessage = "access token was null")
        }

        // Report PlayResult
        val response: ApiResponse<BBPlatformResponse<PlayBitResults>> = service.gamePlay(
            userToken = tokenSet.accessToken,
            bitId = bitId,
        )
        // Runs after the play has been sent. If gamePlayerDao.getPlayer() returns null, the !!
        // throws a NullPointerException even though the server already received the report.
        val playerId = gamePlayerDao.getPlayer()!!.id
        when(response ){
            is ApiSuccessResponse -> {
                // A success payload must carry gemsBalance. The stored row takes its id from the
                // cache and its gems from the server, so a balance of 40 gives a row with gems =
                // 40.
                val gemsBalance: Int = response.body.payload.gemsBalance!!
                val playerDBModel = com.renletor.bbworld.models.database.Player(
                    id = playerId,
                    gems = gemsBalance,
                )
                gamePlayerDao.replaceAll(playerDBModel)
            }
            is ApiErrorResponse -> {
                Log.e(TAG, "Failed to report bit play: ${response.errorMessage}")
            }
            else -> { }
        }

        return response
    }

    companion object {
        /**
         * Tag used by every Log call in this class.
         */
        const val TAG: String = "GameGemsRepository"
    }

}
