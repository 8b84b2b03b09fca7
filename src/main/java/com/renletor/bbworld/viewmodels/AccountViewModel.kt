/*
 * Backs an account screen with LiveData that mirrors the repository's account flow, seeds the
 * editable creator name from each emitted account, and reports local download storage in
 * megabytes. Repository calls that need authentication first take the current value of tokenSet,
 * then post the outcome into loadState or submitState. Creator name editing is a small state
 * machine: editCreatorName records the starting name, cancelCreatorName restores it, and
 * updateCreatorName either short-circuits an unchanged name or sends it and ends in Success or
 * Failure.
 */
package com.renletor.bbworld.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.renletor.bbworld.models.domain.Account
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.DownloadRepository
import com.renletor.bbworld.utils.bytesToMegabytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AccountViewModel(
    private val accountRepository: AccountRepository,
    private val downloadRepository: DownloadRepository
): ViewModel() {

    companion object {
        private const val TAG = "AccountViewModel"
    }

    /**
     * Name captured when editing starts. Cancelling and a failed update both restore it, and
     * updateCreatorName compares against it to skip unchanged names.
     */
    private var _startingCreatorName: String = ""
    
    private var loadState = MutableLiveData<WorkState>()
    private val creatorName = MutableLiveData<String>()
    private val submitState = MutableLiveData<SubmitState>()
    private val submitMessage = MutableLiveData<String?>()

    fun getCreatorName(): MutableLiveData<String> { return creatorName }
    fun getSubmitState(): MutableLiveData<SubmitState> { return submitState }
    fun getSubmitMessage(): MutableLiveData<String?> { return submitMessage }

    val account: LiveData<Account?> = accountRepository
            .accountFlow()
            .onEach {
                // Every emission overwrites creatorName, including one that arrives mid-edit, and
                // a null account clears the field to an empty string.
                creatorName.postValue(it?.creatorName ?: "")
            }
            .asLiveData()

    /**
     * The total is widened to Long before conversion, so the megabyte value is computed on a Long.
     */
    val localStorageUsed = downloadRepository.totalDownloadSize.map {
        it.toLong().bytesToMegabytes()
    }

    init {
        
        // Defaults are set synchronously so the guard in refreshAll reads NONE rather than null on
        // this first call.
        loadState.value = WorkState.NONE
        creatorName.value = ""

        submitState.value = SubmitState.None
        submitMessage.value = null

        refreshAll()
    }

    fun checkCacheSize(totalSize: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            downloadRepository.checkCacheSize(totalSize)
        }
    }

    fun removeLruBits() {
        viewModelScope.launch(Dispatchers.IO) { downloadRepository.removeLruBits() }
    }

    private fun refreshAll() {
        // LOADING is set on the caller's thread before launching, so a second call made before the
        // response arrives returns here instead of firing a duplicate request.
        if (loadState.value == WorkState.LOADING) return
        loadState.value = WorkState.LOADING
        viewModelScope.launch {
            val response = accountRepository
                    .refreshAccountInfo(accountRepository.tokenSet.first())
            when (response) {
                is ApiErrorResponse -> loadState.postValue(WorkState.ERROR)
                is ApiSuccessResponse -> loadState.postValue(WorkState.NONE)
            }
        }
    }

    fun registerFirebaseToken(firebaseToken: String) {
        viewModelScope.launch {
            val response = accountRepository.registerFirebaseToken(
                accountRepository.tokenSet.first(),
                firebaseToken
            )
            // A failed token registration reuses loadState, so observers see the same ERROR as a
            // failed account refresh.
            when (response) {
                is ApiErrorResponse -> {
                    loadState.postValue(WorkState.ERROR)
                }
                is ApiSuccessResponse -> loadState.postValue(WorkState.NONE)
            }
        }
    }

    fun refreshSubmission() {
        submitState.value = SubmitState.None
        // Resets the message to an empty string, unlike init, which starts it as null.
        submitMessage.value = ""
    }

    fun editCreatorName(startingValue: String) {
        // Repeated calls while already Editing keep the first captured starting value.
        when(submitState.value) {
            SubmitState.Editing -> return
            else -> {
                submitState.value = SubmitState.Editing
                _startingCreatorName = startingValue
            }
        }
    }

    fun cancelCreatorName() {
        when(submitState.value) {
            SubmitState.Editing -> {
                submitState.value = SubmitState.None
                submitMessage.value = ""
                creatorName.value = _startingCreatorName
            }
            else -> return
        }
    }

    fun updateCreatorName(value: String) {
        // Loading is set before the comparison, so overlapping submits are dropped even for the
        // short-circuit path.
        if(submitState.value == SubmitState.Loading) return
        submitState.value = SubmitState.Loading
        // For example, starting value "Ann" and submitted "Ann" returns straight to None with an
        // empty message and makes no request.
        if(_startingCreatorName == value) {
            submitState.value = SubmitState.None
            submitMessage.value = ""
            creatorName.value = value
            return
            //nothing has changed, no need to waste an API call
        }
        else viewModelScope.launch {
            val response = accountRepository.updateCreatorName(
                accountRepository.tokenSet.first(),
                value)
            when(response) {
                is ApiSuccessResponse -> {
                    submitState.postValue(SubmitState.Success)
                    submitMessage.postValue("Congrats, you've successfully changed your " +
                            "BuildBox World Creator Name!")
                }
                is ApiErrorResponse -> {
                    submitState.postValue(SubmitState.Failure)
                    submitMessage.postValue(response.errorMessage)
                    // On failure the field reverts to the starting name, discarding the rejected
                    // text, while the server's error message is shown.
                    creatorName.postValue(_startingCreatorName)
                }
            }
        }
    }

    fun signOut() {
        // The sign-out result is not observed here.
        viewModelScope.launch { accountRepository.signOut() }
    }
}
