/*
 * Declares one Retrofit suspend endpoint that posts a CYOAGameAsJsonRequest to cyoa/game_as_json
 * with the Token header and the same AppVersion/AppBuildNumber defaults of "1.3.12" and "77" as
 * BB2DService.
 */
package com.renletor.bbworld.networking.services

import com.renletor.bbworld.models.network.requests.CYOAGameAsJsonRequest
import com.renletor.bbworld.models.network.responses.CYOAGameAsJsonResponse
import com.renletor.bbworld.networking.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BBAIService {
    @POST("cyoa/game_as_json")
    suspend fun createGameStory (
        @Header("Token") userToken: String,
        @Body request: CYOAGameAsJsonRequest,
        @Header("AppVersion") versionName: String = "1.3.12",
        @Header("AppBuildNumber") versionCode: String = "77",
    ): ApiResponse<CYOAGameAsJsonResponse>
}
