/*
 * Holds the state for an explore screen: categories from the repository, a combined loading state,
 * paged global bits, search results and download progress. Construction seeds both refresh states
 * and starts a category refresh. refreshAll runs that refresh in viewModelScope, and the refresh
 * reads the token set before calling the repository. Refresh states are set with value on the main
 * thread, while results arrive through postValue.
 */
package com.renletor.bbworld.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData

import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.models.domain.Category
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.CategoryRepository
import com.renletor.bbworld.repositories.GlobalBitRepository
import com.renletor.bbworld.utils.combineWith
import com.renletor.bbworld.viewmodels.events.Event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ExploreViewModel(
    private val accountRepository: AccountRepository,
    private val categoryRepository: CategoryRepository,
    private val globalBitRepository: GlobalBitRepository
) : ViewModel() {

    companion object {
        private const val TAG = "ExploreViewModel"
    }

    private val _scrollToTopEvent = MutableLiveData<Event>()
    private val _downloadProgress = MutableLiveData<BitProgress>()
    /**
     * NONE when idle, LOADING while a category refresh runs, ERROR after a failed response; feeds
     * loadState.
     */
    private val refreshCategoryState = MutableLiveData<WorkState>()
    private val refreshGlobalBitsState = MutableLiveData<WorkState>()
    private val _showSearchGameResult = MutableLiveData<Boolean>()

    val isDownloadCompleted = MutableLiveData<Boolean>()
    val searchBitsResult = MutableLiveData<List<Bit>>()
    val showSearchGameResult: LiveData<Boolean> = _showSearchGameResult
    val scrollToTopEvent: LiveData<Event> = _scrollToTopEvent
    val downloadProgress: LiveData<BitProgress> = _downloadProgress
    val categories: LiveData<List<Category>> = categoryRepository.getCategories()
    /**
     * Merges the two refresh states into one. Either state null gives NONE, either LOADING wins
     * next, then either ERROR. For example, categories ERROR and bits NONE gives ERROR, while
     * categories LOADING and bits ERROR gives LOADING.
     */
    val loadState: LiveData<WorkState> = refreshCategoryState.combineWith(
        refreshGlobalBitsState
    ) { refreshCategoryState, refreshGlobalBitsState ->
        if (refreshCategoryState == null || refreshGlobalBitsState == null) {
            WorkState.NONE
        } else if (refreshCategoryState == WorkState.NONE && refreshGlobalBitsState == WorkState.NONE) {
            WorkState.NONE
        } else if (refreshCategoryState == WorkState.LOADING || refreshGlobalBitsState == WorkState.LOADING) {
            WorkState.LOADING
        } else if (refreshCategoryState == WorkState.ERROR || refreshGlobalBitsState == WorkState.ERROR) {
            WorkState.ERROR
        } else {
            WorkState.NONE
        }
    }

    /**
     * Both refresh states are seeded with NONE before refreshAll, so loadState starts from
     * non-null inputs. The search flag starts null, which is neither shown nor hidden.
     */
    init {
        refreshCategoryState.value = WorkState.NONE
        refreshGlobalBitsState.value = WorkState.NONE
        _showSearchGameResult.value = null
        refreshAll()
    }

    @ExperimentalPagingApi
    fun fetchGlobalBits(): Flow<PagingData<Bit>> {
        // Each call wraps a new repository flow in its own cache bound to viewModelScope, so
        // collectors of that returned flow share one paging stream.
        return globalBitRepository.getPagedBits().cachedIn(viewModelScope)
    }

    fun refreshAll() {
        viewModelScope.launch {
            refreshCategories()
        }
    }

    fun scrollToTop() {
        _scrollToTopEvent.value = Event()
    }

    fun updateDownloadProgress(bitProgress: BitProgress) {
        _downloadProgress.value = bitProgress
    }

    fun setDownloadCompleted(downloaded: Boolean) {
        isDownloadCompleted.value = downloaded
    }

    private suspend fun refreshCategories() {
        // Skips the call while a refresh is already LOADING, so repeated refreshAll calls do not
        // stack requests. This works because LOADING is set synchronously on the next line, before
        // the first suspension.
        if (refreshCategoryState.value == WorkState.LOADING) {
            return
        }

        refreshCategoryState.value = WorkState.LOADING
        // Takes only the first token set the flow emits and then stops collecting.
        val tokenSet = accountRepository.getTokenSet().first()
        val resp = categoryRepository.refreshCategories(tokenSet)
        when (resp) {
            is ApiSuccessResponse -> {
                refreshCategoryState.postValue(
                    WorkState.NONE
                )
            }
            is ApiErrorResponse -> {
                refreshCategoryState.postValue(
                    WorkState.ERROR
                )
            }
        }
    }

    fun searchGame(query: String) {

        // An empty query hides the result view and returns without making a network request.
        if(query.isEmpty()){
            _showSearchGameResult.value = false
            return
        }
        // Writes true only when the flag is not already true, so observers are not notified again
        // on every keystroke.
        if(_showSearchGameResult.value != true){
            _showSearchGameResult.value = true
        }

        viewModelScope.launch {
            val tokenSet = accountRepository.getTokenSet().first()
            val resp = globalBitRepository.searchGame(tokenSet, query)
            // On an error, searchBitsResult keeps the previous list.
            when (resp) {
                is ApiSuccessResponse -> {
                    searchBitsResult.postValue(
                        resp.body.payload.bits.map { it.toDomainBit() }
                    )
                }
                is ApiErrorResponse -> {
                    // Search errors are ignored
                }
            }
        }

    }

    /**
     * Lets the UI set the result view's visibility directly, bypassing the query check in
     * searchGame.
     */
    fun updateSearchValue(flag: Boolean) {
        _showSearchGameResult.value = flag
    }
}
