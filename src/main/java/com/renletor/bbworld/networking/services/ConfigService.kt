/*
 * Fetches bbworld/version.json relative to the base URL, sending no token or version headers.
 */
package com.renletor.bbworld.networking.services

import com.renletor.bbworld.models.network.responses.CheckVersionResponse
import com.renletor.bbworld.networking.ApiResponse
import retrofit2.http.GET

interface ConfigService {
    @GET("bbworld/version.json")
    suspend fun checkVersion(): ApiResponse<CheckVersionResponse>
}
