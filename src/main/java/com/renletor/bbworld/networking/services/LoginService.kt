/*
 * Retrofit posts the form to oauth/token relative to its base URL; a null refreshToken leaves that
 * field out of the body, since Retrofit skips null @Field values.
 */
package com.renletor.bbworld.networking.services

import com.renletor.bbworld.models.network.responses.TokenResponse
import com.renletor.bbworld.networking.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginService {
    /**
     * OAuth token renewal: a form post that trades the refresh token for a new access token.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("refresh_token") refreshToken: String?
    ): ApiResponse<TokenResponse>
}
