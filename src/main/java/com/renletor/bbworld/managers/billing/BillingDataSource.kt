/*
 * Building the object starts the billing connection. A good setup resets the retry delay and loads
 * product details; a failed setup or a disconnect schedules a reconnect on the main-thread
 * handler. The title, price and description getters and launchBillingFlow all read skuDetailsMap,
 * so until the first answer arrives the getters return empty strings and no flow launches.
 * Purchases that come back are split by IAPRepository.AUTO_CONSUME_SKUS: those skus are consumed
 * first and then emitted, and the rest are emitted straight away. The companion's initialize
 * builds the instance.
 */
package com.renletor.bbworld.managers.billing

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.renletor.bbworld.models.network.requests.IAPRequest
import com.renletor.bbworld.repositories.IAPRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * This is four hours, 14,400,000 ms; onResume loads details again once the last good answer is
 * older than this.
 */
private const val SKU_DETAILS_REQUERY_TIME = 1000L * 60L * 60L * 4L

private const val RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L

/**
 * This caps the doubling retry delay. Starting from 1 s it runs 1, 2, 4 … 512 s, and the next
 * doubling, 1,024 s, is cut to 900 s.
 */
private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L // 15 minutes

/**
 * Keeps the Play Billing connection for the app's in-app products: their details, the billing
 * flow, and the purchases that come back, each sent on once as a receipt to validate. Callbacks
 * from the billing client arrive on the main thread.
 */
class BillingDataSource private constructor(
    private val application: Application,
    private val defaultScope: CoroutineScope
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    private val billingClient = BillingClient.newBuilder(application).setListener(this).build()
    private val handler = Handler(Looper.getMainLooper())
    private val skuDetailsMap = HashMap<String, SkuDetails>()
    /**
     * Starting one full interval in the past makes the first onResume check pass: for any
     * elapsedRealtime t above zero, t + 14,400,000 exceeds 14,400,000.
     */
    private var skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
    /**
     * These shared flows have no replay, so a request emitted while nothing collects is not kept
     * for a later collector.
     */
    private val newPurchaseFlow = MutableSharedFlow<IAPRequest>()
    private val purchaseConsumedFlow = MutableSharedFlow<IAPRequest>()
    /**
     * This is true from a successful launchBillingFlow until the next onPurchasesUpdated, whatever
     * that result is.
     */
    private val billingFlowInProcess = MutableStateFlow(false)

    /** Purchases of products that are not consumed, once they come back from the billing flow. */
    val newPurchases: Flow<IAPRequest> = newPurchaseFlow

    /** Purchases of the auto-consumed products, once they are consumed. */
    val consumedPurchases: Flow<IAPRequest> = purchaseConsumedFlow

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Resetting here lets a later disconnect start again from one second instead of from
            // the grown delay.
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            querySkuDetailsAsync()
        } else {
            Log.e(TAG, "Billing setup failed: ${billingResult.debugMessage}")
            retryBillingServiceConnection()
        }
    }

    override fun onBillingServiceDisconnected() {
        retryBillingServiceConnection()
    }

    /** Each retry waits twice as long as the one before, up to the maximum. */
    private fun retryBillingServiceConnection() {
        // The delay used is the value before doubling, so the first retry waits 1 s and the second
        // waits 2 s.
        handler.postDelayed({ billingClient.startConnection(this) }, reconnectMilliseconds)
        reconnectMilliseconds = min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }

    private fun querySkuDetailsAsync() {
        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.INAPP)
            .setSkusList(IAPRepository.INAPP_SKUS.toList())
            .build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Entries are overwritten but never cleared, so a sku missing from a later answer
                // keeps its earlier details. A null list adds nothing but still counts as a fresh
                // answer.
                skuDetailsList?.forEach { skuDetailsMap[it.sku] = it }
                // The time is stamped only on success, so after a failed query the next onResume
                // asks again.
                skuDetailsResponseTime = SystemClock.elapsedRealtime()
            } else {
                Log.e(TAG, "SKU details query failed: ${billingResult.debugMessage}")
            }
        }
    }

    /** Product details are asked for again when they are older than SKU_DETAILS_REQUERY_TIME. */
    override fun onResume(owner: LifecycleOwner) {
        if (SystemClock.elapsedRealtime() - skuDetailsResponseTime > SKU_DETAILS_REQUERY_TIME) {
            querySkuDetailsAsync()
        }
    }

    /**
     * Each of these getters returns an empty string until details for the sku have arrived.
     */
    fun getSkuTitle(sku: String): String = skuDetailsMap[sku]?.title ?: ""

    fun getSkuPrice(sku: String): String = skuDetailsMap[sku]?.price ?: ""

    fun getSkuDescription(sku: String): String = skuDetailsMap[sku]?.description ?: ""

    fun getBillingFlowInProcess(): Flow<Boolean> = billingFlowInProcess

    /** Without details for the sku there is nothing to buy, and the flow is not launched. */
    fun launchBillingFlow(activity: Activity, sku: String) {
        val skuDetails = skuDetailsMap[sku]
        if (skuDetails == null) {
            Log.e(TAG, "No SKU details for $sku")
            return
        }
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        val billingResult = billingClient.launchBillingFlow(activity, params)
        // OK means only that the purchase screen opened; the outcome arrives later in
        // onPurchasesUpdated, and an OK result there with a null list does nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            billingFlowInProcess.value = true
        } else {
            Log.e(TAG, "Billing flow not launched: ${billingResult.debugMessage}")
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> purchases?.let { processPurchaseList(it) }
            BillingClient.BillingResponseCode.USER_CANCELED ->
                Log.i(TAG, "Billing flow canceled: ${billingResult.debugMessage}")
            else -> Log.e(TAG, "Billing flow failed: ${billingResult.debugMessage}")
        }
        // This is cleared after every result, including cancel and error.
        billingFlowInProcess.value = false
    }

    /** Only completed purchases go on; pending ones wait for their next update. */
    private fun processPurchaseList(purchases: List<Purchase>) {
        for (purchase in purchases) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            // A purchase that covers several skus yields one request per sku, and all of them
            // carry the same token.
            for (sku in purchase.skus) {
                val request = IAPRequest(application.packageName, purchase.purchaseToken, sku)
                if (sku in IAPRepository.AUTO_CONSUME_SKUS) {
                    consumePurchase(request)
                } else {
                    // emit suspends while collectors take the value, and this callback cannot
                    // suspend, so it runs in defaultScope.
                    defaultScope.launch { newPurchaseFlow.emit(request) }
                }
            }
        }
    }

    private fun consumePurchase(request: IAPRequest) {
        // Consuming by token lets the product be bought again. The request reaches
        // consumedPurchases only after the consume succeeds.
        val params = ConsumeParams.newBuilder().setPurchaseToken(request.purchaseToken).build()
        billingClient.consumeAsync(params) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                defaultScope.launch { purchaseConsumedFlow.emit(request) }
            } else {
                // On failure nothing is emitted.
                Log.e(TAG, "Consume failed: ${billingResult.debugMessage}")
            }
        }
    }

    companion object {
        private val TAG = BillingDataSource::class.java.simpleName

        /** Set by initialize, which App.onCreate calls before anything reads it. */
        lateinit var sInstance: BillingDataSource
            private set

        /**
         * Each call builds a new instance with its own connection and replaces sInstance.
         */
        fun initialize(application: Application, defaultScope: CoroutineScope) {
            sInstance = BillingDataSource(application, defaultScope)
        }
    }
}
