/*
 * Decides on the splash screen whether the user is signed in, and starts an app version check.
 * Both logIn overloads end in updateLoginState, which reads the first token set and posts true
 * only for a non-empty access token.
 */
package com.renletor.bbworld.viewmodels

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renletor.bbworld.models.network.responses.CheckVersionResponse
import com.renletor.bbworld.repositories.AccountRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SplashViewModel(
    private val accountRepository: AccountRepository
) : ViewModel() {
    val loginState = MutableLiveData<Boolean>()
    val appVersion: LiveData<CheckVersionResponse.Android>
        get() = accountRepository.getAppVersion()

    fun logIn() {
        updateLoginState()
    }

    fun logIn(arguments: Bundle) {
        val accessToken = arguments.getString("accessToken", null)
        val refreshToken = arguments.getString("refreshToken", null)

        // signIn finishes before the token set is read, so the newly stored tokens decide the
        // login state.
        viewModelScope.launch {
            accountRepository.signIn(accessToken, refreshToken)
            updateLoginState()
        }
    }

    private fun updateLoginState() {
        viewModelScope.launch {
            val tokenSet = accountRepository.getTokenSet().first()
            loginState.postValue(!tokenSet.accessToken.isNullOrEmpty())
        }
    }

    fun checkAppVersion() {
        viewModelScope.launch {
            accountRepository.checkAppVersion()
        }
    }
}
