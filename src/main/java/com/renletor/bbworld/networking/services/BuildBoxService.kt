/*
 * Declares the main platform API as Retrofit suspend calls: listing and searching bits; playing,
 * liking, favoriting, sharing and deleting them; upload and download URLs; account and player
 * data; notification binding; and purchase receipts. Every call except downloadBitZip passes the
 * user's token in the Token header. Most replies are wrapped in BBPlatformResponse and one in
 * BBPlatformResponseList, while several, such as upload, account and the notification calls, come
 * back unwrapped, so callers must unwrap each result according to its declared type. Unlike the
 * CYOA services, these calls send no AppVersion or AppBuildNumber headers.
 */
package com.renletor.bbworld.networking.services

import com.renletor.bbworld.models.network.PremiumBit
import com.renletor.bbworld.models.network.requests.BindRequest
import com.renletor.bbworld.models.network.requests.FavoriteRequest
import com.renletor.bbworld.models.network.requests.FirebaseTokenRequest
import com.renletor.bbworld.models.network.requests.IAPRequest
import com.renletor.bbworld.models.network.requests.LikeRequest
import com.renletor.bbworld.models.network.requests.NotificationRequest
import com.renletor.bbworld.models.network.requests.PlayRequest
import com.renletor.bbworld.models.network.requests.RewardedVideoRequest
import com.renletor.bbworld.models.network.requests.ScreenNameRequest
import com.renletor.bbworld.models.network.requests.ShareRequest
import com.renletor.bbworld.models.network.requests.UploadRequest
import com.renletor.bbworld.models.network.responses.AccountResponse
import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import com.renletor.bbworld.models.network.responses.BBPlatformResponseList
import com.renletor.bbworld.models.network.responses.BitsResponse
import com.renletor.bbworld.models.network.responses.CategoriesResponse
import com.renletor.bbworld.models.network.responses.GameInfoResponse
import com.renletor.bbworld.models.network.responses.OwnedBitsResponse
import com.renletor.bbworld.models.network.responses.PlayBitResults
import com.renletor.bbworld.models.network.responses.PlayerResponse
import com.renletor.bbworld.models.network.responses.ShareResponse
import com.renletor.bbworld.models.network.responses.SharedResponse
import com.renletor.bbworld.models.network.responses.StreamResponse
import com.renletor.bbworld.models.network.responses.SuccessResponse
import com.renletor.bbworld.models.network.responses.UploadResponse
import com.renletor.bbworld.models.network.responses.UrlResponse
import com.renletor.bbworld.networking.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface BuildBoxService {

    @GET("game/game")
    suspend fun getGameInfo(
        @Header("Token") userToken: String
    ): ApiResponse<BBPlatformResponse<GameInfoResponse>>

    /**
     * runtime is sent as a query parameter and defaults to "Any"; the list and search calls below
     * share that default.
     */
    @GET("game/premiumBits")
    suspend fun getPremiumBits(
        @Header("Token") userToken: String,
        @Query("runtime") runtime: String = "Any"
    ): ApiResponse<BBPlatformResponseList<PremiumBit>>

    /**
     * When only the token is passed, this requests
     * bbdoc/recently-approved?offset=0&limit=1000&runtime=Any; getOwnedBits, getGlobalBits and
     * getFavorites use the same three defaults.
     */
    @GET("bbdoc/recently-approved")
    suspend fun getMostRecentBits(
        @Header("Token") userToken: String,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 1000,
        @Query("runtime") runtime: String = "Any"
    ): ApiResponse<BBPlatformResponse<BitsResponse>>

    @GET("game/ownedBits")
    suspend fun getOwnedBits(
        @Header("Token") userToken: String,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 1000,
        @Query("runtime") runtime: String = "Any"
    ): ApiResponse<BBPlatformResponse<OwnedBitsResponse>>

    @GET("game/topBits")
    suspend fun getGlobalBits(
        @Header("Token") userToken: String,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 1000,
        @Query("runtime") runtime: String = "Any"
    ): ApiResponse<BBPlatformResponse<BitsResponse>>

    /**
     * Retrofit URL-encodes the term as a path segment, so a term like "a/b" is sent as a%2Fb and
     * does not split the path. No offset or limit is sent.
     */
    @GET("game/search/{searchTerm}")
    suspend fun search(
        @Header("Token") userToken: String,
        @Path("searchTerm") searchTerm: String,
        @Query("runtime") runtime: String = "Any"
    ): ApiResponse<BBPlatformResponse<BitsResponse>>

    /**
     * Returns OwnedBitsResponse, like getOwnedBits, rather than the BitsResponse used by the
     * recent, top and search lists.
     */
    @GET("game/favoriteBits")
    suspend fun getFavorites(
        @Header("Token") userToken: String,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 1000,
        @Query("runtime") runtime: String = "Any"
    ): ApiResponse<BBPlatformResponse<OwnedBitsResponse>>

    /**
     * This call only GETs by path id; addPlayToBit is the separate POST to bbdoc/play.
     */
    @GET("game/play/{bitId}")
    suspend fun gamePlay(
        @Header("Token") userToken: String,
        @Path("bitId") bitId: String,
    ): ApiResponse<BBPlatformResponse<PlayBitResults>>

    @POST("account/screenname")
    suspend fun addOrUpdateScreenName(
        @Header("Token") userToken: String,
        @Body request: ScreenNameRequest
    ): ApiResponse<BBPlatformResponse<SuccessResponse>>

    @POST("game/rewardedVideo")
    suspend fun rewardedVideo(
        @Header("Token") userToken: String,
        @Body request: RewardedVideoRequest
    ): ApiResponse<BBPlatformResponse<SuccessResponse>>

    @POST("bbdoc/like")
    suspend fun addLikeToBit(
        @Header("Token") userToken: String,
        @Body request: LikeRequest
    ): ApiResponse<BBPlatformResponse<SuccessResponse>>

    @POST("bbdoc/play")
    suspend fun addPlayToBit(
        @Header("Token") userToken: String,
        @Body request: PlayRequest
    ): ApiResponse<BBPlatformResponse<SuccessResponse>>

    @POST("bbdoc/favorite")
    suspend fun favoriteBit(
        @Header("Token") userToken: String,
        @Body request: FavoriteRequest
    ): ApiResponse<BBPlatformResponse<SuccessResponse>>

    /**
     * A DELETE with no body: the id travels as the fileId query parameter.
     */
    @DELETE("bbdoc/delete")
    suspend fun deleteBit(
        @Header("Token") userToken: String,
        @Query("fileId") fileId: String
    ): ApiResponse<BBPlatformResponse<SuccessResponse>>

    /**
     * Returns UploadResponse directly, without the BBPlatformResponse wrapper that
     * getPresignedDownloadUrl uses.
     */
    @POST("bbdoc/upload")
    suspend fun requestPresignedUploadUrl(
        @Header("Token") userToken: String,
        @Body request: UploadRequest
    ): ApiResponse<UploadResponse>

    @GET("bbdoc/download/{bbdocId}")
    suspend fun getPresignedDownloadUrl(
        @Header("Token") userToken: String,
        @Path("bbdocId") bbdocId: String
    ): ApiResponse<BBPlatformResponse<UrlResponse>>

    @GET
    @Streaming
    suspend fun downloadBitZip(@Url url: String): ApiResponse<StreamResponse>

    @GET("account")
    suspend fun getAccountInfo(@Header("Token") userToken: String): ApiResponse<AccountResponse>

    @GET("game/player")
    suspend fun getGamePlayer(@Header("Token") userToken: String): ApiResponse<BBPlatformResponse<PlayerResponse>>

    /**
     * The notification calls reply with a bare SuccessResponse, while the bbdoc and game actions
     * wrap it in BBPlatformResponse.
     */
    @POST("notification")
    suspend fun sendPushNotification(
        @Header("Token") userToken: String,
        @Body request: NotificationRequest
    ): ApiResponse<SuccessResponse>

    /**
     * bindForNotifications and registerNotificationToken both post to bind, with BindRequest and
     * FirebaseTokenRequest bodies respectively; unbindForNotifications takes the same BindRequest.
     */
    @POST("bind")
    suspend fun bindForNotifications(
        @Header("Token") userToken: String,
        @Body request: BindRequest
    ): ApiResponse<SuccessResponse>

    @POST("unbind")
    suspend fun unbindForNotifications(
        @Header("Token") userToken: String,
        @Body request: BindRequest
    ): ApiResponse<SuccessResponse>

    /**
     * The path placeholder is bbdocId while the Kotlin parameter is bitId; Retrofit matches the
     * annotation value, not the parameter name.
     */
    @GET("bbdoc/share/{bbdocId}")
    suspend fun getSharedRecipients(
        @Header("Token") userToken: String,
        @Path("bbdocId") bitId: String
    ): ApiResponse<BBPlatformResponse<SharedResponse>>

    @GET("game/categories")
    suspend fun getCategories(@Header("Token") userToken: String): ApiResponse<BBPlatformResponse<CategoriesResponse>>

    /**
     * Posts the purchase receipt body to game/googlePlayIAP1 and reads a wrapped SuccessResponse.
     */
    @POST("game/googlePlayIAP1")
    suspend fun sendReceiptValidator(@Header("Token") userToken: String, @Body request: IAPRequest): ApiResponse<BBPlatformResponse<SuccessResponse>>
    @POST("bind")
    suspend fun registerNotificationToken(
        @Header("Token") userToken: String,
        @Body request: FirebaseTokenRequest
    ): ApiResponse<SuccessResponse>

    /**
     * shareBit and unshareBit take the same ShareRequest body and return the same ShareResponse;
     * only the path differs.
     */
    @POST("bbdoc/share")
    suspend fun shareBit(
        @Header("Token") userToken: String,
        @Body request: ShareRequest
    ): ApiResponse<BBPlatformResponse<ShareResponse>>

    @POST("bbdoc/unshare")
    suspend fun unshareBit(
        @Header("Token") userToken: String,
        @Body request: ShareRequest
    ): ApiResponse<BBPlatformResponse<ShareResponse>>
}
