/*
 * Finishes login from a redirect URI. It reads the tokens from the URI's query parameters, stores
 * them through signIn, and then signals didLogIn.
 */
package com.renletor.bbworld.viewmodels

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.utils.serverUrl
import kotlinx.coroutines.launch

class LoginViewModel(
    private val accountRepository: AccountRepository
) : ViewModel() {

    val baseLoginUrl = serverUrl("https://portal.example")
    val loginRedirectTarget = "https://login.example/"

    val didLogIn: MutableLiveData<Boolean> = MutableLiveData()

    fun logIn(uri: Uri) {
        // getQueryParameter gives null when the parameter is missing, and that null is passed on
        // unchanged.
        val accessToken = uri.getQueryParameter("token")
        val refreshToken = uri.getQueryParameter("refreshToken")

        viewModelScope.launch {
            accountRepository.signIn(accessToken, refreshToken)
            // Posted only after signIn returns; if signIn throws, this line never runs.
            didLogIn.postValue(true)
        }
    }
}
