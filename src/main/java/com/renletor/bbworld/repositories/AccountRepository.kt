/*
 * Keeps the user's session and account data. Tokens are saved through PreferenceRepository, and
 * getTokenSet renews an expired access token with the refresh token before handing it on. Account
 * details are fetched from BuildBoxService, written to AccountDao and observed as a Flow of the
 * first stored row. Each authenticated call takes a TokenSet and returns an ApiErrorResponse
 * without a network call when the access token is null. Version info from ConfigService is cached
 * in preferences and published through LiveData, and the cached value is used when the request
 * fails.
 */
package com.renletor.bbworld.repositories

import android.util.Base64
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renletor.bbworld.databases.AccountDao
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.domain.Account
import com.renletor.bbworld.models.network.requests.FirebaseTokenRequest
import com.renletor.bbworld.models.network.requests.ScreenNameRequest
import com.renletor.bbworld.models.network.responses.AccountResponse
import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import com.renletor.bbworld.models.network.responses.CheckVersionResponse
import com.renletor.bbworld.models.network.responses.SuccessResponse
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.networking.services.ConfigService
import com.renletor.bbworld.networking.services.LoginService
import com.renletor.bbworld.utils.MixPanelManager
import com.google.gson.JsonParser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AccountRepository(
    private val buildBoxService: BuildBoxService,
    private val loginService: LoginService,
    private val accountDao: AccountDao,
    private val preferences: PreferenceRepository,
    private val configService: ConfigService,
) {

    companion object {
        const val TAG = "AccountRepository"
    }

    /**
     * Backs getAppVersion and is written only by checkAppVersion. It uses postValue, so the value
     * can be set from a background coroutine.
     */
    private val appVersion = MutableLiveData<CheckVersionResponse.Android>()

    /**
     * Either token may be null, and the pair is saved exactly as given.
     */
    suspend fun signIn(accessToken: String?, refreshToken: String?) {
        val tokenSet = TokenSet(accessToken = accessToken, refreshToken = refreshToken)
        preferences.saveTokenSet(tokenSet)
    }

    /**
     * Signing out saves a set with both tokens null. getTokenSet never tries to refresh such a
     * set, because its refreshToken is null.
     */
    suspend fun signOut() {
        val tokenSet = TokenSet(accessToken = null, refreshToken = null)
        preferences.saveTokenSet(tokenSet)
    }

    /**
     * JvmName keeps this property's getter from clashing on the JVM with the getTokenSet() method.
     * Each read builds a new mapped Flow.
     */
    @get:JvmName("tokenSetFlow")
    val tokenSet get() = getTokenSet()

    /**
     * A refresh runs inside map, so collection suspends on the network call until refreshTokenSet
     * returns.
     */
    fun getTokenSet(): Flow<TokenSet> {
        return preferences.loadTokenSet().map {
            // Refresh runs only when a refresh token exists and the access token fails the expiry
            // check, and the caller gets the renewed set. Without a refresh token, an expired set
            // passes through unchanged.
            it.refreshToken?.let { refresh ->
                if (!isValid(it.accessToken)) {
                    return@map refreshTokenSet(refresh)
                }
            }
            it
        }
    }

    /**
     * Reads only the first value the preference flow emits. It serves as the fallback when the
     * version request fails.
     */
    private suspend fun getPrefAppVersion(): CheckVersionResponse.Android? =
        preferences.loadAppVersion().first()

    // Checks the "exp" claim of the JWT payload against the current time
    private fun isValid(accessToken: String?): Boolean {
        accessToken?.let {
            if (it.isNotEmpty()){
                val parts = it.split(".")
                // A token without a payload part is invalid. The payload is base64url, as in any JWT.
                val payload = parts.getOrNull(1) ?: return false
                val decoded = Base64.decode(payload, Base64.URL_SAFE)
                val text = String(decoded)
                val jsonObject = JsonParser().parse(text).asJsonObject
                if (jsonObject.isJsonObject) {
                    if (jsonObject.has("exp")) {
                        // exp is in seconds, so now is cut to whole seconds. For example, exp 1000
                        // with now 999999 ms gives 1000 - 999 = 1, which is valid. With now
                        // 1000000 ms it gives 0, which is invalid.
                        val exp = jsonObject.get("exp").asDouble
                        val now = System.currentTimeMillis()
                        if (exp - now / 1000 > 0) {
                            return true
                        }
                    }
                }
            }
        }
        // A null or empty token, a missing exp or a past exp all count as invalid.
        return false
    }

    fun getAppVersion(): LiveData<CheckVersionResponse.Android> = appVersion

    /**
     * On success the version is saved before it is posted, so a later fallback reads the most
     * recently fetched value.
     */
    suspend fun checkAppVersion() {
        val response = configService.checkVersion()
        when (response) {
            is ApiSuccessResponse -> {
                val android = response.body.android
                preferences.saveAppVersion(android)
                appVersion.postValue(android)
            }
            is ApiErrorResponse -> {
                Log.e(TAG, "Failed to fetch config data: ${response.errorMessage}")

                val android = getPrefAppVersion()
                appVersion.postValue(android!!)
            }
        }
    }

    /**
     * Uses the OAuth refresh_token grant. The refresh token is kept unchanged, and only the access
     * token from the response is replaced.
     */
    private suspend fun refreshTokenSet(refreshToken: String?): TokenSet {
        val response =
            loginService.refreshToken(
                grantType = "refresh_token",
                clientId = "YOUR_CLIENT_ID",
                refreshToken = refreshToken
            )
        when (response) {
            is ApiSuccessResponse -> {
                signIn(response.body.accessToken, refreshToken)
                return TokenSet(accessToken = response.body.accessToken, refreshToken = refreshToken)
            }
            is ApiErrorResponse -> {
                Log.e(TAG, "Failed to refresh token: ${response.errorMessage}")
                // A failed refresh clears both tokens, so later reads find no refresh token and do
                // not retry.
                signOut()
                return TokenSet(accessToken = null, refreshToken = null)
            }
        }
    }

    fun accountFlow(): Flow<Account?> {
        return accountDao.flow().map {
            // Only the first DAO row is mapped, and an empty table yields null.
            it.firstOrNull()?.let { account -> Account.fromDBModel(account) }
        }
    }

    /**
     * On success the stored account is replaced with the response and the analytics user id is
     * set. In every case the response is returned, so callers can see the error.
     */
    suspend fun refreshAccountInfo(tokenSet: TokenSet): ApiResponse<AccountResponse> {
        val accessToken = tokenSet.accessToken
            ?: return ApiErrorResponse(errorMessage = "access token was null")
        val response = buildBoxService.getAccountInfo(accessToken)
        when (response) {
            is ApiSuccessResponse -> {
                accountDao.replaceAll(response.body.toDBModel())
                MixPanelManager.getInstance().setUserId(response.body.userId)
            }
            is ApiErrorResponse -> {
                Log.e(TAG, "Failed to fetch account info: ${response.errorMessage}")
            }
        }
        return response
    }

    suspend fun registerFirebaseToken(tokenSet: TokenSet,firebaseToken:String): ApiResponse<SuccessResponse> {
        val accessToken = tokenSet.accessToken
            ?: return ApiErrorResponse(errorMessage = "access token was null")
        // The Firebase token is sent in the request's deviceId field.
        val firebaseTokenRequest = FirebaseTokenRequest(deviceId = firebaseToken)
        val response = buildBoxService.registerNotificationToken(accessToken,firebaseTokenRequest)
        when (response) {
            is ApiSuccessResponse -> {
                Log.e(TAG, "Success to register Firebase Token: ${response.body.success}")
            }
            is ApiErrorResponse -> {
                Log.e(TAG, "Failed to fetch account info: ${response.errorMessage}")
            }
        }
        return response
    }

    /**
     * The local name is updated only after the server accepts it, so the stored name never shows a
     * value the server rejected.
     */
    suspend fun updateCreatorName(tokenSet: TokenSet, name: String): ApiResponse<BBPlatformResponse<SuccessResponse>> {
        val accessToken = tokenSet.accessToken
            ?: return ApiErrorResponse(errorMessage = "access token was null")
        val response =
            buildBoxService.addOrUpdateScreenName(accessToken, request = ScreenNameRequest(screenName = name))
        when (response) {
            is ApiSuccessResponse -> {
                accountDao.updateCreatorName(name)
            }
            is ApiErrorResponse -> {
                Log.e(TAG, "Failed to update creator name: ${response.errorMessage}")
            }
        }
        return response
    }

}
