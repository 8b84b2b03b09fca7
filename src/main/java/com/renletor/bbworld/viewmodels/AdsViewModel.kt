/*
 * Runs a rewarded-video ad through the Vungle SDK and reports the results as one-shot events.
 * initRewardedVideo asks the SDK to load the placement. The load callback then calls
 * showRewardedVideo, which plays the ad if the SDK is initialized and the ad can play. The play
 * callbacks post the placement id to adsState when a view completes, and post true to
 * adsStateError when playback fails. rewardedVideoCall is a separate path: it sends the caller's
 * impression data with the stored token set and posts SUCCESS or ERROR to videoRewardState.
 */
package com.renletor.bbworld.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renletor.bbworld.models.network.requests.RewardedVideoRequest
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.GameGemsRepository
import com.secrethq.utils.SingleLiveEvent
import com.vungle.warren.AdConfig
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AdsViewModel(
    private val accountRepository: AccountRepository,
    private val gameGemsRepository: GameGemsRepository,
    vungleAdConfig: AdConfig,
    placementId: String
) : ViewModel() {

    /**
     * Only a playback error posts true here. Load failures, an uninitialized SDK and an unplayable
     * ad are only logged.
     */
    val adsStateError: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val adsState: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val adConfig: AdConfig = vungleAdConfig
    val videoRewardState: SingleLiveEvent<WorkCompletableState> = SingleLiveEvent()

    private val rewardedVideoId = placementId
    /**
     * On a successful load this plays the ad at once, so one initRewardedVideo call drives the
     * whole load-then-show sequence.
     */
    private val vungleLoadAdCallback: LoadAdCallback = object : LoadAdCallback {
        override fun onAdLoad(placementReferenceID: String) {
            Log.d(
                "Vungle",
                "LoadAdCallback - onAdLoad Placement Reference ID = $placementReferenceID"
            )
            // vunglePlayAdCallback is declared further down, but it is read only when this runs
            // after construction, by which time it has been set.
            showRewardedVideo()
        }

        override fun onError(placementReferenceID: String, vungleException: VungleException) {
            Log.d(
                "Vungle",
                "LoadAdCallback - onError Placement Reference ID = " + placementReferenceID + " Error = " + vungleException.localizedMessage
            )
        }
    }

    /**
     * The SDK must be initialized beforehand; otherwise this logs and returns without posting any
     * event.
     */
    fun initRewardedVideo() {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(rewardedVideoId, vungleLoadAdCallback)
        } else {
            Log.d("Vungle", "Vungle SDK not initialized")
        }
    }

    fun showRewardedVideo() {
        if (Vungle.isInitialized()) {
            // Playing needs an ad already loaded for this placement, so an ad that isn't ready is
            // logged and skipped.
            if (Vungle.canPlayAd(rewardedVideoId)) {
                Vungle.playAd(rewardedVideoId, adConfig, vunglePlayAdCallback)
            } else {
                Log.d("Vungle", "Vungle ad not playable for $rewardedVideoId")
            }
        } else {
            Log.d("Vungle", "Vungle SDK not initialized $rewardedVideoId")
        }
    }

    private val vunglePlayAdCallback: PlayAdCallback = object : PlayAdCallback {
        override fun onAdStart(placementReferenceID: String) {
            Log.d(
                "Vungle",
                "PlayAdCallback - onAdStart Placement Reference ID = $placementReferenceID"
            )
        }

        override fun onAdEnd(placementReferenceID: String) {
            Log.d(
                "Vungle",
                "PlayAdCallback - onAdEnd Placement Reference ID = $placementReferenceID"
            )
        }

        // This overload carries the completion flag; the two-argument onAdEnd above only logs.
        override fun onAdEnd(
            placementReferenceID: String,
            viewCompleted: Boolean,
            downloadClicked: Boolean
        ) {
            // Only a completed view emits, so a skipped ad or a download click alone posts nothing
            // to adsState.
            if (viewCompleted) {
                adsState.postValue(placementReferenceID)
            }
            Log.d(
                "Vungle",
                "PlayAdCallback - onAdEnd Placement Reference ID = " + placementReferenceID +
                        " View Completed = " + viewCompleted +
                        " Download Clicked = " + downloadClicked
            )
        }

        override fun onError(placementReferenceID: String, vungleException: VungleException) {
            Log.d(
                "Vungle",
                "PlayAdCallback - onError Placement Reference ID = " + placementReferenceID + " Error = " + vungleException.localizedMessage
            )
            adsStateError.postValue(true)
        }

        override fun onAdClick(placementReferenceID: String) {
            Log.d(
                "Vungle",
                "PlayAdCallback - onAdClick Placement Reference ID = $placementReferenceID"
            )
        }

        // This callback only logs; the signal that observers act on comes from the three-argument
        // onAdEnd.
        override fun onAdRewarded(placementReferenceID: String) {
            Log.d(
                "Vungle",
                "PlayAdCallback - onAdRewarded Placement Reference ID = $placementReferenceID"
            )
        }

        override fun onAdLeftApplication(placementReferenceID: String) {
            Log.d(
                "Vungle",
                "PlayAdCallback - onAdLeftApplication Placement Reference ID = $placementReferenceID"
            )
        }

        override fun onAdViewed(placementReferenceID: String) {
            Log.d(
                "Vungle",
                "PlayAdCallback - onAdViewed Placement Reference ID = $placementReferenceID"
            )
        }

        override fun creativeId(creativeId: String?) {
            Log.d("Vungle", "PlayAdCallback - creativeId Creative ID = $creativeId")
        }
    }

    /**
     * The caller supplies the impression id, hash and epoch-seconds string. They go to
     * gameGemsRepository.callRewardedVideo on the IO dispatcher, apart from the ad callbacks.
     */
    fun rewardedVideoCall(impressionId: String, hash: String, epochSeconds: String) {
        val bodyRequest = RewardedVideoRequest(
            impressionId,
            hash,
            epochSeconds
        )

        viewModelScope.launch(Dispatchers.IO) {
            // first() takes a single token set and stops collecting, so later token changes don't
            // affect this request.
            val tokenSet = accountRepository.getTokenSet().first()
            val response = gameGemsRepository.callRewardedVideo(
                tokenSet,
                bodyRequest
            )

            // A response of any other ApiResponse subtype posts nothing and leaves
            // videoRewardState unchanged.
            if (response is ApiSuccessResponse) {
                videoRewardState.postValue(WorkCompletableState.SUCCESS)
            } else if (response is ApiErrorResponse) {
                videoRewardState.postValue(WorkCompletableState.ERROR)
            }
        }
    }
}
