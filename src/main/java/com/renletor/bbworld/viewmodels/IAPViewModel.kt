/*
 * Passes billing calls from the UI straight to IAPRepository and reports how server-side receipt
 * validation ends through purchaseState. buySku starts a purchase for a SKU, and getMessages
 * exposes the repository's IAPRequest stream as LiveData. sendReceiptValidator sends an IAPRequest
 * to the server along with the current account token set, then posts SUCCESS or ERROR.
 */
package com.renletor.bbworld.viewmodels

import android.app.Activity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.renletor.bbworld.models.SkuDetails
import com.renletor.bbworld.models.network.requests.IAPRequest
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.IAPRepository
import com.secrethq.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class IAPViewModel(
    private val iapRepository: IAPRepository,
    private val accountRepository: AccountRepository
) : ViewModel() {

    companion object {
        private val TAG = IAPViewModel::class.java.simpleName
    }

    /**
     * Starts at NONE, and only sendReceiptValidator changes it afterwards, to SUCCESS or ERROR.
     */
    val purchaseState: SingleLiveEvent<WorkCompletableState> = SingleLiveEvent()

    init {
        purchaseState.value = WorkCompletableState.NONE
    }

    /**
     * asLiveData collects the repository flow only while the returned LiveData has active
     * observers.
     */
    fun getMessages(): LiveData<IAPRequest> = iapRepository.getMessages().asLiveData()

    fun getSkuDetails(sku: String): SkuDetails {
        // Builds a new SkuDetails on each call, bound to this repository.
        return SkuDetails(sku, iapRepository)
    }

    fun buySku(activity: Activity, sku: String) {
        iapRepository.buySku(activity, sku)
    }

    fun getBillingLifecycleObserver(): LifecycleObserver {
        return iapRepository.getBillingLifecycleObserver()
    }

    fun sendReceiptValidator(iapRequest: IAPRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            // first() suspends until the account flow emits a token set, then stops collecting.
            val tokenSet = accountRepository.tokenSet.first()
            // postValue is used because this runs on an IO thread; any response type other than
            // the two matched posts nothing.
            when (iapRepository.sendReceiptValidator(tokenSet, iapRequest)) {
                is ApiSuccessResponse -> purchaseState.postValue(WorkCompletableState.SUCCESS)
                is ApiErrorResponse -> purchaseState.postValue(WorkCompletableState.ERROR)
            }
        }
    }

}
