/*
 * Keeps the user's owned bits, each marked as favorited or not, and publishes them filtered by
 * search text and the favorites-only switch and sorted by the chosen FilterType. The bits and
 * favorites LiveData from the repositories are combined and observed forever from init, and each
 * emission is stored in bits and passed through applyFilters, which posts filteredBits and an
 * emptyType. The delete, favorite, submit and refresh actions share loadState as a guard: each
 * returns while it is LOADING, sets LOADING, reads the first token set and then posts NONE or
 * ERROR from the response.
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
import com.renletor.bbworld.repositories.FavoriteRepository
import com.renletor.bbworld.repositories.OwnedBitRepository
import com.renletor.bbworld.ui.fragments.FilterType
import com.renletor.bbworld.utils.combineWith
import com.renletor.bbworld.viewmodels.WorkState.ERROR
import com.renletor.bbworld.viewmodels.WorkState.LOADING
import com.renletor.bbworld.viewmodels.WorkState.NONE

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class YourBitsViewModel(
    private val accountRepository: AccountRepository,
    private val bitRepository: OwnedBitRepository,
    private val favoriteRepository: FavoriteRepository,
    private val downloadRepository: DownloadRepository
) : ViewModel() {

    /**
     * The setter copies each new value into showFavoriteBits so observers see the toggle; it does
     * not refilter, so toggleOnlyFavorites calls applyFilters itself.
     */
    var isOnlyFavorites: Boolean = false
        set(value) {
            field = value
            showFavoriteBits.value = value
        }

    /**
     * Updated on every non-null favorites emission and read only to pick the NoFavorites empty
     * state.
     */
    private var hasFavorites: Boolean = false

    private val _downloadProgress = MutableLiveData<BitProgress>()

    private val _storyGameProgress = MutableLiveData<Int>()

    private var shouldSort: Boolean = true
    private var searchText: String = ""
    var shouldScrollToTop = false
    var loadState = MutableLiveData<WorkState>()
    val showFavoriteBits = MutableLiveData<Boolean>()
    val downloadProgress: LiveData<BitProgress> = _downloadProgress
    var storyGameProgress: LiveData<Int> = _storyGameProgress

    val emptyType = MutableLiveData<EmptyType>()
    val filterType = MutableLiveData<FilterType>()
    val filteredBits = MutableLiveData<List<Bit>>()

    /**
     * Emits an empty list while either side is null; otherwise each bit is marked favorited when
     * any favorite has the same id, e.g. bits A, B with favorites [B] give A unmarked and B
     * marked.
     */
    private val bitLiveData = bitRepository.getBits().combineWith(favoriteRepository.getFavorites()) { bits, favorites ->
        if (bits == null || favorites == null) {
            emptyList()
        } else {
            hasFavorites = favorites.isNotEmpty()
            bits.map { it.favorited(favorites.any { favorite -> favorite.id == it.id }) }
        }
    }

    /**
     * Stores the latest combined list before filtering, so search, sort and toggle can later
     * refilter it without a new emission.
     */
    private val bitObserver = Observer<List<Bit>> {
        viewModelScope.launch {
            bits = it
            applyFilters()
        }
    }

    private var bits: List<Bit> = emptyList()

    init {
        filterType.value = FilterType.NEW_TO_OLD
        // observeForever is used because a ViewModel has no lifecycle owner, so the observer must
        // be removed in onCleared.
        bitLiveData.observeForever(bitObserver)
        loadState.value = WorkState.NONE
        refreshAll()
    }

    override fun onCleared() {
        bitLiveData.removeObserver(bitObserver)
        super.onCleared()
    }

    fun deleteBit(bit: Bit) {
        // Returns while any other action is loading, so a second tap is dropped rather than
        // queued.
        if (loadState.value == LOADING) return
        loadState.value = LOADING
        viewModelScope.launch {
            val tokenSet = accountRepository.tokenSet.first()
            val response = bitRepository.deleteBit(tokenSet, bit)
            when (response) {
                is ApiSuccessResponse -> {
                    // The local download is removed only after the server accepts the delete.
                    downloadRepository.removeDownload(bit)
                    loadState.postValue(NONE)
                }
                is ApiErrorResponse -> {
                    loadState.postValue(ERROR)
                }
            }
        }
    }

    fun favoriteBit(bit: Bit) {
        if (loadState.value == LOADING) return
        loadState.value = LOADING
        viewModelScope.launch {
            val tokenSet = accountRepository.tokenSet.first()
            val response = favoriteRepository.favoriteBit(tokenSet, bit)
            when (response) {
                is ApiSuccessResponse -> {
                    loadState.postValue(NONE)
                }
                is ApiErrorResponse -> {
                    loadState.postValue(ERROR)
                }
            }
        }
    }

    fun submitBit(bit: Bit) {
        if (loadState.value == LOADING) return
        loadState.value = LOADING
        viewModelScope.launch {
            val tokenSet = accountRepository.tokenSet.first()
            val response = bitRepository.submitBit(tokenSet, bit)
            when (response) {
                is ApiSuccessResponse -> {
                    // Set synchronously so that refreshAll() is not skipped as still loading
                    loadState.value = NONE
                    refreshAll()
                }
                is ApiErrorResponse -> {
                    loadState.postValue(ERROR)
                }
            }
        }
    }

    /**
     * Runs the bits refresh and then the favorites fetch in sequence, so loadState ends with the
     * favorites result; a failed bits refresh followed by a successful favorites fetch finishes as
     * NONE.
     */
    fun refreshAll() {
        if (loadState.value == LOADING) return
        loadState.value = LOADING
        viewModelScope.launch {
            val tokenSet = accountRepository.tokenSet.first()
            val bitsResponse = bitRepository.refreshBits(tokenSet)
            when (bitsResponse) {
                is ApiSuccessResponse -> {
                    loadState.postValue(NONE)
                }
                is ApiErrorResponse -> {
                    loadState.postValue(ERROR)
                }
            }
            // Favorites are fetched even when the bits refresh failed.
            val favoritesResponse = favoriteRepository.fetchFavoriteBits(tokenSet)
            when (favoritesResponse) {
                is ApiSuccessResponse -> {
                    loadState.postValue(NONE)
                }
                is ApiErrorResponse -> {
                    loadState.postValue(ERROR)
                }
            }
        }
    }

    fun updateDownloadProgress(bitProgress: BitProgress) {
        _downloadProgress.value = bitProgress
    }

    fun updateStoryGameProgress(step: Int) {
        _storyGameProgress.value = step
    }

    fun search(text: String) {
        // Each user-driven change sets shouldScrollToTop for the list to read.
        shouldScrollToTop = true
        shouldSort = true
        searchText = text
        applyFilters()
    }

    fun sort(style: FilterType) {
        shouldScrollToTop = true
        shouldSort = true
        // filterType is set before filtering, so later refilters without a style keep this sort.
        filterType.value = style
        applyFilters(style)
    }

    fun toggleOnlyFavorites() {
        shouldScrollToTop = true
        shouldSort = true
        isOnlyFavorites = !isOnlyFavorites
        applyFilters()
    }

    private fun applyFilters(style: FilterType? = null) {
        // Keeps bits that pass both the search and favorites predicates and then sorts a copy,
        // leaving bits unchanged.
        val filteredList = bits.filter { searchPredicate(it) && favoritePredicate(it) }.let {
            // Without an explicit style, the sort chosen last (filterType) applies.
            if (shouldSort) it.sortedWith(with(FilterType) { (style ?: filterType.value ?: FilterType.NEW_TO_OLD).bitComparator() }) else it
        }
        // Checks run in order: any match gives None; no bits at all gives NoBits; favorites-only
        // with no favorites gives NoFavorites; otherwise the search or toggle removed everything,
        // giving NoResults.
        emptyType.postValue(
            when {
                filteredList.isNotEmpty() -> EmptyType.None
                bits.isEmpty() -> EmptyType.NoBits
                isOnlyFavorites && !hasFavorites -> EmptyType.NoFavorites
                else -> EmptyType.NoResults
            }
        )
        // postValue is used so the list can be published even when this runs off the main thread.
        filteredBits.postValue(filteredList)
    }

    /**
     * An empty search matches every bit; otherwise any case-insensitive substring of displayName
     * matches, e.g. "ban" matches "Banana".
     */
    private fun searchPredicate(bit: Bit) = searchText.isEmpty() || bit.displayName.contains(
        searchText,
        ignoreCase = true
    )

    /**
     * With favorites-only off every bit passes; with it on only bits marked favorited by the
     * combine step pass.
     */
    private fun favoritePredicate(bit: Bit) = !isOnlyFavorites || bit.isFavorite

    companion object {
        private const val TAG = "YourBitsViewModel"
    }
}
