/*
 * Declares the Retrofit endpoints for CYOA projects: getting a new project id, generating an image
 * from text, placing a music resource, building a document from customization data, and completing
 * the project. Retrofit builds the implementation, and each call is a suspend function that
 * returns an ApiResponse wrapper. Every call sends the Token header plus AppVersion and
 * AppBuildNumber headers, which default to "1.3.12" and "77" when a Kotlin caller omits them.
 */
package com.renletor.bbworld.networking.services

import com.renletor.bbworld.models.domain.ChooseYourOwnAdventureCustomizationData
import com.renletor.bbworld.models.network.requests.CYOACompleteRequest
import com.renletor.bbworld.models.network.requests.CYOAEmplaceResourceRequest
import com.renletor.bbworld.models.network.requests.CYOAGenerateAssetRequest
import com.renletor.bbworld.models.network.responses.CYOAClipDropResponse
import com.renletor.bbworld.models.network.responses.CYOACompleteResponse
import com.renletor.bbworld.models.network.responses.CYOACreateBBDocResponse
import com.renletor.bbworld.models.network.responses.CYOANewProjectResponse
import com.renletor.bbworld.networking.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BB2DService {
    /**
     * Posts the text-to-image request and parses the reply as CYOAClipDropResponse, the same type
     * emplaceMusicFile reads.
     */
    @POST("assetgeneration/clipdrop/txt2img")
    suspend fun createClipDropAsset(
        @Header("Token") userToken: String,
        @Body clipDropRequest: CYOAGenerateAssetRequest,
        @Header("AppVersion") versionName: String = "1.3.12",
        @Header("AppBuildNumber") versionCode: String = "77",
    ): ApiResponse<CYOAClipDropResponse>

    /**
     * Shares its response type with createClipDropAsset, so code that handles either reply reads
     * the same fields.
     */
    @POST("cyoa/emplace")
    suspend fun emplaceMusicFile(
        @Header("Token") userToken: String,
        @Body request: CYOAEmplaceResourceRequest,
        @Header("AppVersion") versionName: String = "1.3.12",
        @Header("AppBuildNumber") versionCode: String = "77",
    ): ApiResponse<CYOAClipDropResponse>

    @POST("cyoa/cyoa")
    suspend fun generateBBDoc(
        @Header("Token") userToken: String,
        @Body request: ChooseYourOwnAdventureCustomizationData,
        @Header("AppVersion") versionName: String = "1.3.12",
        @Header("AppBuildNumber") versionCode: String = "77",
    ): ApiResponse<CYOACreateBBDocResponse>

    /**
     * The only call here without a request body; the caller is identified only by its headers.
     */
    @POST("cyoa/newId")
    suspend fun createNewProject(
        @Header("Token") userToken: String,
        @Header("AppVersion") versionName: String = "1.3.12",
        @Header("AppBuildNumber") versionCode: String = "77",
    ): ApiResponse<CYOANewProjectResponse>

    @POST("cyoa/complete")
    suspend fun completeTheProject(
        @Header("Token") userToken: String,
        @Body request: CYOACompleteRequest,
        @Header("AppVersion") versionName: String = "1.3.12",
        @Header("AppBuildNumber") versionCode: String = "77",
    ): ApiResponse<CYOACompleteResponse>
}
