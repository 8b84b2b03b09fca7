/*
 * Drives the home screen: each action reads the current token set once from the account
 * repository, runs a download or game-gems repository call on the IO dispatcher and reports the
 * outcome through LiveData. A bit download streams error, progress and success events that update
 * downloadState, the progress holders and downloadBitAndLocation. Play reporting and the game and
 * player fetches post to private state holders. The story-game handlers set a random number only
 * so observers get a new event, and this class never moves downloadState back out of SUCCESS, so a
 * later download here needs outside code to reset it.
 */
package com.renletor.bbworld.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.renletor.bbworld.models.DownloadError
import com.renletor.bbworld.models.DownloadProgress
import com.renletor.bbworld.models.DownloadSuccess
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.BitMetricsRepository
import com.renletor.bbworld.repositories.DownloadRepository
import com.renletor.bbworld.repositories.GameGemsRepository
import com.renletor.bbworld.ui.adapters.listeners.BitPositioner
import com.renletor.bbworld.utils.MixPanelEvents
import com.renletor.bbworld.utils.MixPanelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

class HomeViewModel(private val accountRepository: AccountRepository,
                    private val downloadRepository: DownloadRepository,
                    private val metricsRepository: BitMetricsRepository,
                    private val gameGemsRepository: GameGemsRepository) : ViewModel()
{
    /**
     * Each emission of the repository's token flow is mirrored here for observers.
     */
    val tokenSet = accountRepository.tokenSet.asLiveData()

    /**
     * Public and mutable; downloadBit reads it as a guard, so any value other than LOADING or
     * SUCCESS written from outside lets a new download start.
     */
    val downloadState = MutableLiveData<WorkCompletableState>()
    private val loadPlayerState = MutableLiveData<WorkCompletableState>()
    private val workState = MutableLiveData<WorkState>()

    val fragmentBeforeEarnGems = MutableLiveData<MainTabs>()

    /**
     * Null until the first DownloadSuccess, then holds the downloaded bit with the path reported
     * by the repository.
     */
    var downloadBitAndLocation: Pair<Bit, String>? = null

    /**
     * Gets progress only when the caller passed a BitPositioner; downloadProgressGlobal below gets
     * it when the positioner is null.
     */
    var downloadProgressList: MutableLiveData<BitProgress> = MutableLiveData()
    var downloadProgressGlobal: MutableLiveData<Int> = MutableLiveData()

    /**
     * The numbers carry no meaning; setting any value, even a repeated one, makes LiveData notify
     * its observers.
     */
    private val _cancelStoryGame = MutableLiveData<Int>()
    private val _retryStoryGame = MutableLiveData<Int>()
    private val _restoreStoryGame = MutableLiveData<Int>()

    var cancelStoryGame: LiveData<Int> = _cancelStoryGame
    var retryStoryGame: LiveData<Int> = _retryStoryGame
    var restoreStoryGame: LiveData<Int> = _restoreStoryGame

    /**
     * Observed straight from the repository flows, so they change whenever the repository emits.
     */
    val game = gameGemsRepository.gameFlow().asLiveData()
    val player = gameGemsRepository.playerFlow().asLiveData()

    companion object
    {
        private const val TAG = "HomeViewModel"
    }

    init
    {
        downloadState.value = WorkCompletableState.NONE
        fragmentBeforeEarnGems.value = MainTabs.Explore
        workState.value = WorkState.NONE
    }

    fun downloadBit(bit: Bit, position: BitPositioner?, downloadsDirectory: String)
    {
        // Runs on the main thread before the coroutine starts, so a second call while LOADING, or
        // after SUCCESS, is ignored; NONE and ERROR both allow a start or retry.
        if(downloadState.value == WorkCompletableState.LOADING || downloadState.value == WorkCompletableState.SUCCESS) return
        // Set synchronously rather than posted, so a call that follows at once already sees
        // LOADING.
        downloadState.value = WorkCompletableState.LOADING

        viewModelScope.launch(Dispatchers.IO)
        {
            // Takes a single snapshot of the tokens; later token changes do not affect this
            // download.
            val tokenSet = accountRepository.tokenSet.first()

            // Starts at -1 so the first progress event, even one at 0 percent, is always posted.
            var prevPercent = -1
            val flow = downloadRepository.getDownload(bit, tokenSet, downloadsDirectory)

            flow.collect {
                when (it)
                {
                    is DownloadError ->
                    {
                        Log.e(TAG, "Failed to download bit ${bit.id}")
                        downloadState.postValue(WorkCompletableState.ERROR)
                    }
                    is DownloadProgress ->
                    {
                        // Drops repeated percentages: events of 5, 5, 6 post only 5 and 6.
                        if(prevPercent != it.percent)
                        {
                            prevPercent = it.percent
                            Log.d(TAG, "Percent downloaded: ${it.percent}")
                            if (position != null) downloadProgressList.postValue(BitProgress(bit, it.percent, position))
                            else downloadProgressGlobal.postValue(it.percent)
                        }
                    }
                    is DownloadSuccess ->
                    {
                        Log.d(TAG, "outputDirectory is ${it.data}")

                        // Writes the runtime into the caller's Bit object, so the change is
                        // visible to whoever holds that instance.
                        bit.runtime = it.data.runtime
                        val downloadPath = it.data.path

                        // Set before SUCCESS is posted, so observers that react to SUCCESS can
                        // read the pair.
                        downloadBitAndLocation = Pair(bit, downloadPath)
                        downloadState.postValue(WorkCompletableState.SUCCESS)
                    }
                }
            }
        }
    }

    fun handleStoryGameCancel()
    {
        _cancelStoryGame.value = (0..100).random()
    }

    fun handleStoryGameRetry()
    {
        _retryStoryGame.value = (0..100).random()
    }

    fun handleRestore()
    {
        _restoreStoryGame.value = (0..100).random()
    }

    /**
     * Starts the update and returns at once; the caller is given no result or error.
     */
    fun updateBitPlayTime(bitId: String)
    {
        viewModelScope.launch(Dispatchers.IO)
        {
            downloadRepository.updateBitPlayTime(bitId)
        }
    }

    fun reportPlayForBit(bitId: String)
    {
        val state = workState.value
        // Only a call already in flight blocks this one; after ERROR or NONE a new report is
        // allowed.
        if (state == WorkState.LOADING) return
        workState.value = WorkState.LOADING

        viewModelScope.launch(Dispatchers.IO)
        {
            val tokenSet: TokenSet = accountRepository.tokenSet.first()
            val apiResponse = gameGemsRepository.gamePlayBit(tokenSet, bitId)

            when (apiResponse)
            {
                is ApiErrorResponse ->
                {
                    workState.postValue(WorkState.ERROR)
                }
                is ApiSuccessResponse ->
                {
                    // The analytics event is sent only after the server accepts the play.
                    val mixPanelProperties = HashMap<Any, Any>()
                    mixPanelProperties["bit_id"] = bitId
                    mixPanelProperties["Type"] = "Global"
                    MixPanelManager.getInstance().postEvent(MixPanelEvents.playBit, mixPanelProperties)
                    workState.postValue(WorkState.NONE)
                }
            }
        }
    }

    /**
     * Shares workState with reportPlayForBit but never sets LOADING, so it is not blocked by, and
     * does not block, a play report.
     */
    fun getGameInfoCall()
    {
        viewModelScope.launch(Dispatchers.IO)
        {
            val tokenSet: TokenSet = accountRepository.tokenSet.first()
            val apiResponse = gameGemsRepository.getGameInfo(tokenSet)

            when (apiResponse)
            {
                is ApiErrorResponse ->
                {
                    workState.postValue(WorkState.ERROR)
                }
                is ApiSuccessResponse ->
                {
                    workState.postValue(WorkState.NONE)
                }
            }
        }
    }

    /**
     * Unlike the calls above, it reports its result through loadPlayerState rather than workState.
     */
    fun getGamePlayerCall()
    {
        viewModelScope.launch(Dispatchers.IO)
        {
            val tokenSet: TokenSet = accountRepository.tokenSet.first()
            val apiResponse = gameGemsRepository.getGamePlayer(tokenSet)

            when (apiResponse)
            {
                is ApiErrorResponse ->
                {
                    loadPlayerState.postValue(WorkCompletableState.ERROR)
                }
                is ApiSuccessResponse ->
                {
                    loadPlayerState.postValue(WorkCompletableState.SUCCESS)
                }
            }
        }
    }
}
