/*
 * Declares one Retrofit suspend endpoint that posts a CYOAAudioRetriever body to pinecone/query
 * and reads a CYOAAudioRetrieverResponse; its headers match the other CYOA services, with version
 * defaults "1.3.12" and "77".
 */
package com.renletor.bbworld.networking.services

import com.renletor.bbworld.models.network.requests.CYOAAudioRetriever
import com.renletor.bbworld.models.network.responses.CYOAAudioRetrieverResponse
import com.renletor.bbworld.networking.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BBMusicService {
    @POST("pinecone/query")
    suspend fun generateMusicFile(
        @Header("Token") userToken: String,
        @Body request: CYOAAudioRetriever,
        @Header("AppVersion") versionName: String = "1.3.12",
        @Header("AppBuildNumber") versionCode: String = "77",
    ): ApiResponse<CYOAAudioRetrieverResponse>
}
