/*
 * Wraps three remote services in suspend calls for a choose-your-own-adventure game. Each method
 * reads the caller's access token from the TokenSet and passes it, with any request, to one
 * service method. It logs whether the result was a success or an error and returns the service's
 * ApiResponse unchanged. The class keeps no state between calls beyond the three services given at
 * construction, and it does not enforce any order of calls.
 */
package com.renletor.bbworld.repositories

import android.util.Log
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.domain.ChooseYourOwnAdventureCustomizationData
import com.renletor.bbworld.models.network.requests.CYOAAudioRetriever
import com.renletor.bbworld.models.network.requests.CYOACompleteRequest
import com.renletor.bbworld.models.network.requests.CYOAEmplaceResourceRequest
import com.renletor.bbworld.models.network.requests.CYOAGameAsJsonRequest
import com.renletor.bbworld.models.network.requests.CYOAGenerateAssetRequest
import com.renletor.bbworld.models.network.responses.CYOAAudioRetrieverResponse
import com.renletor.bbworld.models.network.responses.CYOAClipDropResponse
import com.renletor.bbworld.models.network.responses.CYOACompleteResponse
import com.renletor.bbworld.models.network.responses.CYOACreateBBDocResponse
import com.renletor.bbworld.models.network.responses.CYOAGameAsJsonResponse
import com.renletor.bbworld.models.network.responses.CYOANewProjectResponse
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BB2DService
import com.renletor.bbworld.networking.services.BBAIService
import com.renletor.bbworld.networking.services.BBMusicService

/**
 * The services are supplied by the caller. Every method delegates to exactly one of them, so each
 * method's behaviour on the network side is decided entirely by that service.
 */
class StoryGameRepository(
    private var bb2dService: BB2DService,
    private val bbaiService: BBAIService,
    private val bbMusicService: BBMusicService
) {
    companion object {
        /**
         * Shared log tag for the debug and error lines written by every method below.
         */
        const val TAG = "StoryGameRepository"
    }

    /**
     * This is the only method that uses bbaiService. The request is forwarded as given, and the
     * response is not inspected beyond its type.
     */
    suspend fun cyoaGameAsJson(
        tokenSet: TokenSet, request: CYOAGameAsJsonRequest
    ): ApiResponse<CYOAGameAsJsonResponse> {
        // The let block runs only when accessToken is non-null, and it always ends in a return.
        // The elvis branch is therefore reached only for a missing token. For example, a TokenSet
        // with a null accessToken yields ApiErrorResponse("401"), and no service is called.
        tokenSet.accessToken?.let {
            val answer = bbaiService.createGameStory(it, request)
            // This when is a statement with no else branch. An answer that is neither an
            // ApiSuccessResponse nor an ApiErrorResponse is logged nowhere, but it is still
            // returned.
            when (answer) {
                is ApiSuccessResponse -> {
                    Log.d(TAG, "Got a response")
                }
                is ApiErrorResponse -> {
                    Log.e(TAG, "Failed to Create Game Story")
                }
            }
            // The service's own response object is returned. Callers therefore see the service's
            // error details, not a replacement built here.
            return answer
        } ?: return ApiErrorResponse("401")
    }

    /**
     * This method takes no request body. Only the access token is sent to create the project.
     */
    suspend fun createProject(tokenSet: TokenSet): ApiResponse<CYOANewProjectResponse> {
        tokenSet.accessToken?.let {
            val answer = bb2dService.createNewProject(it)
            when (answer) {
                is ApiSuccessResponse -> {
                    Log.d(TAG, "Got a response")
                }
                is ApiErrorResponse -> {
                    Log.e(TAG, "Failed to Create Game Story")
                }
            }
            return answer
        } ?: return ApiErrorResponse("401")
    }

    /**
     * This method returns the same response type as emplaceMusicFile, so callers handle both
     * results with one model.
     */
    suspend fun generateClipDropAsset(
        tokenSet: TokenSet, request: CYOAGenerateAssetRequest
    ): ApiResponse<CYOAClipDropResponse> {
        tokenSet.accessToken?.let {
            val answer = bb2dService.createClipDropAsset(it, request)
            when (answer) {
                is ApiSuccessResponse -> {
                    Log.d(TAG, "Got a response")
                }
                is ApiErrorResponse -> {
                    Log.e(TAG, "Failed to Create Game Story")
                }
            }
            return answer
        } ?: return ApiErrorResponse("401")
    }

    suspend fun generateMusicFile(
        tokenSet: TokenSet, request: CYOAAudioRetriever
    ): ApiResponse<CYOAAudioRetrieverResponse> {
        tokenSet.accessToken?.let {
            // This call goes to bbMusicService. The project, asset, resource and document calls
            // all use bb2dService.
            val answer = bbMusicService.generateMusicFile(it, request)
            when (answer) {
                is ApiSuccessResponse -> {
                    Log.d(TAG, "Got a response")
                }
                is ApiErrorResponse -> {
                    Log.e(TAG, "Failed to Create Game Story")
                }
            }
            return answer
        } ?: return ApiErrorResponse("401")
    }

    /**
     * The request goes to bb2dService, not bbMusicService, even though it concerns a music file.
     * The answer is typed as CYOAClipDropResponse.
     */
    suspend fun emplaceMusicFile(
        tokenSet: TokenSet, request: CYOAEmplaceResourceRequest
    ): ApiResponse<CYOAClipDropResponse> {
        tokenSet.accessToken?.let {
            val answer = bb2dService.emplaceMusicFile(it, request)
            when (answer) {
                is ApiSuccessResponse -> {
                    Log.d(TAG, "Got a response")
                }
                is ApiErrorResponse -> {
                    Log.e(TAG, "Failed to Create Game Story")
                }
            }
            return answer
        } ?: return ApiErrorResponse("401")
    }

    /**
     * The customization data domain model is passed to the service directly as the request, with
     * no separate network request class.
     */
    suspend fun createBBDoc(
        tokenSet: TokenSet,
        request: ChooseYourOwnAdventureCustomizationData
    ): ApiResponse<CYOACreateBBDocResponse> {
        tokenSet.accessToken?.let {
            val answer = bb2dService.generateBBDoc(it, request)
            when (answer) {
                is ApiSuccessResponse -> {
                    Log.d(TAG, "Got a response")
                }
                is ApiErrorResponse -> {
                    Log.e(TAG, "Failed to Create Game Story")
                }
            }
            return answer
        } ?: return ApiErrorResponse("401")
    }

    /**
     * Like every other method here, this one fails with "401" before any network call when the
     * token is null.
     */
    suspend fun markProjectAsComplete(
        tokenSet: TokenSet, request: CYOACompleteRequest
    ): ApiResponse<CYOACompleteResponse> {
        tokenSet.accessToken?.let {
            val answer = bb2dService.completeTheProject(it, request)
            when (answer) {
                is ApiSuccessResponse -> {
                    Log.d(TAG, "Got a response")
                }
                is ApiErrorResponse -> {
                    Log.e(TAG, "Failed to Create Game Story")
                }
            }
            return answer
        } ?: return ApiErrorResponse("401")
    }
}
