/*
 * Gives a web-based GenAI screen its base URL and a token LiveData, which starts empty. getToken
 * publishes the stored access token only after refreshAccountInfo succeeds with it.
 */
package com.renletor.bbworld.viewmodels

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.utils.serverUrl

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class GenAIViewModel(
    private val accountRepository: AccountRepository
): ViewModel() {

    val genAIURL:String = serverUrl("https://genai-fe.dev.example")
    val token = MutableLiveData<String>()

    init {
        token.value = ""
    }

    fun playBit(uri:Uri){
        uri.getQueryParameter("bit-id")
    }

    fun getToken() {
        viewModelScope.launch {
            val tokenSet = accountRepository.getTokenSet().first()

            // try to refresh account info to see if the user is still authenticated
            val resp = accountRepository.refreshAccountInfo(tokenSet)
            // A success response confirms the token set is still accepted, so its accessToken is
            // posted. Any error response posts an empty string, which observers get in place of a
            // token.
            when (resp) {
                is ApiSuccessResponse -> {
                     token.postValue(tokenSet.accessToken)
                }
                is ApiErrorResponse -> {
                    // the user is not authenticated right now
                   token.postValue("")
                }
            }
        }
    }
}
