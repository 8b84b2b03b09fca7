/*
 * Loads like metrics for one item and keeps them current after like toggles, publishing them
 * through bitMetrics. fetchMetrics records the like status at load time. Both it and toggleLike
 * finish in refreshMetrics, which reads the current status, requests metrics with both statuses
 * and posts the result. The public methods set workState to LOADING with value, which LiveData
 * allows only on the main thread, and the IO coroutine later posts NONE or ERROR.
 */
package com.renletor.bbworld.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renletor.bbworld.models.domain.BitMetrics
import com.renletor.bbworld.models.domain.BitType
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.BitMetricsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class RuntimeViewModel(
    private val accountRepository: AccountRepository,
    private val metricsRepository: BitMetricsRepository
)
    : ViewModel() {

    companion object {
        private const val TAG = "RuntimeViewModel"
    }

    private val workState = MutableLiveData<WorkState>()

    val bitMetrics: LiveData<BitMetrics>
        get() = _bitMetrics

    private val _bitMetrics = MutableLiveData<BitMetrics>()

    // Like status captured when the metrics were first fetched
    private var initialLikeStatus = false

    init {
        workState.value = WorkState.NONE
    }

    fun fetchMetrics(bitId: String, bitType: BitType) {
        // While a request is running, further calls are ignored; ERROR also clears this guard, so
        // a failed call can be retried.
        if (workState.value == WorkState.LOADING) {
            return
        }

        workState.value = WorkState.LOADING
        viewModelScope.launch(Dispatchers.IO) {
            // Set only here, so after later toggles the repository still receives the status from
            // the first load.
            initialLikeStatus = metricsRepository.isLiked(bitId)
            refreshMetrics(bitId, bitType)
        }
    }

    fun toggleLike(bitMetrics: BitMetrics) {
        if (workState.value == WorkState.LOADING) {
            return
        }

        workState.value = WorkState.LOADING
        viewModelScope.launch(Dispatchers.IO) {
            val tokenSet = accountRepository.getTokenSet().first()
            // An unliked item is liked and a liked one disliked, so the metrics passed in must
            // reflect the current status.
            val response = if (!bitMetrics.isLiked) metricsRepository.likeBit(tokenSet, bitMetrics.bitId) else metricsRepository.dislikeBit(tokenSet, bitMetrics.bitId)

            when (response) {
                is ApiSuccessResponse<*> -> {
                    refreshMetrics(bitMetrics.bitId, bitMetrics.bitType)
                }
                is ApiErrorResponse -> {
                    workState.postValue(WorkState.ERROR)
                }
            }
        }
    }

    private suspend fun refreshMetrics(bitId: String, bitType: BitType) {
        val isLiked = metricsRepository.isLiked(bitId)
        val newMetrics = metricsRepository.getMetrics(bitId, bitType, initialLikeStatus, isLiked)
        // A null result ends in ERROR and leaves the previously posted metrics in place.
        newMetrics?.let {
            _bitMetrics.postValue(it)
            workState.postValue(WorkState.NONE)
        } ?: run {
            workState.postValue(WorkState.ERROR)
        }
    }
}
