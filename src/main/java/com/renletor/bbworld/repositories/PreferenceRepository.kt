/*
 * Stores the auth tokens and the app's recommended and required version strings in one Preferences
 * DataStore named "UserPreferences", reached through a private Context extension. The loaders map
 * each emission of the store's data flow into a TokenSet or a CheckVersionResponse.Android, so
 * collectors get fresh values after every save. Each saver writes its pair of keys inside a single
 * edit call. A null field removes its key, so a later load reads that field as null again.
 */
package com.renletor.bbworld.repositories

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.network.responses.CheckVersionResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PreferenceRepository(
    private val context: Context,
) {
    /**
     * Both the token keys and the version keys live in this one store, so every loader and saver
     * reads and writes the same preferences file.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "UserPreferences")

    private val accessTokenKey = stringPreferencesKey("access_token")
    private val refreshTokenKey = stringPreferencesKey("refresh_token")

    private val recommendedVersion = stringPreferencesKey("recommended_version")
    private val requiredVersion = stringPreferencesKey("required_version")

    /**
     * A key that was never saved or was removed comes back as null, so before any save both token
     * fields are null.
     */
    fun loadTokenSet(): Flow<TokenSet> = context.dataStore.data.map { preferences ->
        TokenSet(
            accessToken = preferences[accessTokenKey],
            refreshToken = preferences[refreshTokenKey],
        )
    }

    fun loadAppVersion(): Flow<CheckVersionResponse.Android> = context.dataStore.data.map { preferences ->
        CheckVersionResponse.Android(
            recommended = preferences[recommendedVersion],
            required = preferences[requiredVersion]
        )
    }

    /**
     * Both keys change inside one edit transaction, so a collector of loadTokenSet never sees a
     * new access token paired with an old refresh token.
     */
    suspend fun saveTokenSet(tokenSet: TokenSet) {
        context.dataStore.edit { preferences ->
            preferences.setStringPreference(accessTokenKey, tokenSet.accessToken)
            preferences.setStringPreference(refreshTokenKey, tokenSet.refreshToken)
        }
    }

    suspend fun saveAppVersion(versionConfig: CheckVersionResponse.Android) {
        context.dataStore.edit { preferences ->
            preferences.setStringPreference(recommendedVersion, versionConfig.recommended)
            preferences.setStringPreference(requiredVersion, versionConfig.required)
        }
    }

    // A null value clears the stored key instead of storing nothing.
    private fun MutablePreferences.setStringPreference(key: Preferences.Key<String>, value: String?) {
        if(value != null)
            this[key] = value
        else this.remove(key)
    }
}
