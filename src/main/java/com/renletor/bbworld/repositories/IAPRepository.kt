/*
 * Relays purchases reported by the billing data source into one shared message flow, and submits
 * purchase receipts to the backend for validation. At construction, two coroutines in GlobalScope
 * copy the new-purchase and consumed-purchase flows into purchaseMessages. Callers read that flow
 * through getMessages and can also feed it through sendMessage. Buying, SKU details, the
 * billing-in-progress flag and the lifecycle observer are handed straight to the billing data
 * source.
 */
package com.renletor.bbworld.repositories

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LifecycleObserver
import com.renletor.bbworld.managers.billing.BillingDataSource
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.network.requests.IAPRequest
import com.renletor.bbworld.models.network.responses.BBPlatformResponse
import com.renletor.bbworld.models.network.responses.SuccessResponse
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiResponse
import com.renletor.bbworld.networking.services.BuildBoxService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

// this class forwards purchases from the billing data source into a message flow
// and sends receipts for validation
class IAPRepository(
    private val service: BuildBoxService,
    private val billingDataSource: BillingDataSource) {
    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and a
     * value emitted while nobody collects is dropped, so purchases arriving before getMessages is
     * collected are not seen.
     */
    private val purchaseMessages = MutableSharedFlow<IAPRequest>()
    /**
     * Coroutines launched here are tied to no lifecycle and keep running for as long as their
     * source flows do.
     */
    private val defaultScope = GlobalScope

    init {
        postMessagesFromBillingFlow()

        // Unlike the new-purchase collector, this one has no try block, so an exception from
        // consumedPurchases is not caught here.
        defaultScope.launch {
            //collect consumed purchases forever
            billingDataSource.consumedPurchases.collect{
                purchaseMessages.emit(it)
            }
        }
    }

    private fun postMessagesFromBillingFlow() {
        defaultScope.launch {
            //collect new purchases from billing data source, then post them to our message flow
            try{
                billingDataSource.newPurchases.collect {
                    purchaseMessages.emit(it)
                }
            }catch(exception: Throwable) {
                //any exception ends the collection and falls through to the logging below
            }

            // These lines run only after newPurchases completes or throws.
            Log.d(TAG, "Collection complete")
            Log.d(TAG, "Collection Coroutine Scope Exited")
        }
    }

    fun buySku(activity: Activity, sku: String) {
        billingDataSource.launchBillingFlow(activity, sku)
    }

    fun getBillingLifecycleObserver(): LifecycleObserver {
        // The billing data source is itself the observer, so registering it with a lifecycle ties
        // billing to that lifecycle.
        return billingDataSource
    }

    //titles, prices and descriptions come from the billing data source
    fun getSkuTitle(sku: String): String {
        return billingDataSource.getSkuTitle(sku)
    }

    fun getSkuPrice(sku: String): String {
        return billingDataSource.getSkuPrice(sku)
    }

    fun getSkuDescription(sku: String): String {
        return billingDataSource.getSkuDescription(sku)
    }

    fun getMessages(): Flow<IAPRequest> {
        return purchaseMessages
    }

    /**
     * Injected requests reach the same collectors as billing purchases and suspend just as emit
     * does above.
     */
    suspend fun sendMessage(iapRequest: IAPRequest) {
        purchaseMessages.emit(iapRequest)
    }

    fun getBillingFlowInProcess(): Flow<Boolean> {
        return billingDataSource.getBillingFlowInProcess();
    }

    suspend fun sendReceiptValidator(tokenSet: TokenSet, iapRequest: IAPRequest): ApiResponse<BBPlatformResponse<SuccessResponse>> {
        val accessToken = tokenSet.accessToken
        // The service is called only when an access token is present; otherwise the error response
        // below is returned with no network call.
        accessToken?.let {
            val validationResponse = service.sendReceiptValidator(it, iapRequest)

            if (validationResponse is ApiErrorResponse) Log.e(
                "BitMetricsRepository",
                "Failed to validate the IAP Purchase: ${validationResponse.errorMessage}"
            )

            return validationResponse
        }
        return ApiErrorResponse("access token was null")
    }

    companion object {
        val TAG = IAPRepository::class.simpleName

        //in-app skus
        const val SKU_SMALL = "com.renletor.bbworld.gemsbundlesmall"
        const val SKU_MEDIUM = "com.renletor.bbworld.gemsbundlemedium"
        const val SKU_LARGE = "com.renletor.bbworld.gemsbundlelarge"

        val INAPP_SKUS = arrayOf(SKU_SMALL, SKU_MEDIUM, SKU_LARGE)
        /**
         * Both arrays list the same three SKUs.
         */
        val AUTO_CONSUME_SKUS = arrayOf(SKU_SMALL, SKU_MEDIUM, SKU_LARGE)
    }
}
