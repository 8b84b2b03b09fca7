/*
 * Copies the repository's premium bit list into premiumBits, refreshes it from the network, and
 * tracks that refresh in loadState. The init block first attaches the observer, then sets NONE,
 * then calls refreshAll, so a fetch starts as soon as the model is created. Download progress is
 * not fetched here; callers push it in through updateDownloadProgress.
 */
package com.renletor.bbworld.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.DownloadRepository
import com.renletor.bbworld.repositories.PremiumBitRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PremiumBitsViewModel(
    private val accountRepository: AccountRepository,
    private val premiumBitRepository: PremiumBitRepository,
    private val downloadRepository: DownloadRepository
) : ViewModel() {

    companion object {
        private val TAG = PremiumBitsViewModel::class.java.simpleName
    }

    private val _premiumBits = premiumBitRepository.getBits()
    private val _downloadProgress: MutableLiveData<BitProgress> = MutableLiveData()

    val downloadProgress: LiveData<BitProgress> = _downloadProgress

    val premiumBits: MutableLiveData<List<Bit>> = MutableLiveData()

    val emptyType: MutableLiveData<EmptyType> = MutableLiveData()

    var loadState: MutableLiveData<WorkState> = MutableLiveData()

    /**
     * Forwards each list the repository emits into premiumBits.
     */
    private val bitObserver = Observer<List<Bit>> { bits ->
        viewModelScope.launch {
            premiumBits.postValue(bits)
        }
    }

    init {
        // observeForever has no lifecycle owner, so the observer stays attached until onCleared
        // removes it.
        _premiumBits.observeForever(bitObserver)
        loadState.value = WorkState.NONE
        refreshAll()
    }

    override fun onCleared() {
        _premiumBits.removeObserver(bitObserver)
        super.onCleared()
    }

    fun refreshAll() {
        // Guard against overlapping refreshes: LOADING is set right away on the caller's thread,
        // and it only changes when the coroutine posts NONE or ERROR.
        if (loadState.value == WorkState.LOADING) {
            return
        }
        loadState.value = WorkState.LOADING

        viewModelScope.launch {
            // Waits for the first emitted token set before making the request.
            val tokenSet = accountRepository.tokenSet.first()

            when (premiumBitRepository.refreshPremiumBits(tokenSet)) {
                is ApiSuccessResponse -> loadState.postValue(WorkState.NONE)
                is ApiErrorResponse -> loadState.postValue(WorkState.ERROR)
            }
        }
    }

    fun updateDownloadProgress(bitProgress: BitProgress) {
        // Uses setValue, so this must be called on the main thread.
        _downloadProgress.value = bitProgress
    }
}
