/*
 * Makes the user paid for a test. It swaps BillingManager's client for a wrapper and seeds the
 * purchase list and BillingState as already paid. The wrapper forwards every call to the saved
 * client, except purchase queries: their answer keeps the store's result but always lists the one
 * owned purchase. begin must run before end. end puts the saved client back and clears the paid
 * state.
 */
package com.obbetor.alllanguagetranslator

import android.app.Activity
import app.ads2.BillingManager
import billing.BillingState
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Test-only paid user (no ads in the way): the billing stand-in's store, except that every purchase
 * query answers one owned weekly subscription, so the app's own purchase check, which runs seconds
 * after the start, keeps the user paid instead of racing the test.
 */
object PaidUser {
    /**
     * Built from purchase JSON with an empty signature. The same object goes into purchases and
     * into every purchase query's answer.
     */
    private val owned = Purchase("""{"productId":"weekly_sub","purchaseState":0,"purchaseToken":"t","acknowledged":true}""", "")
    /**
     * The client that was in place when begin ran. It is null before begin and after end.
     */
    private var store: BillingClient? = null

    fun begin() {
        store = BillingManager.billingClient
        // Fails if no billing client exists when begin runs.
        BillingManager.billingClient = PaidStore(store!!)
        BillingManager.purchases.value = listOf(owned)
        BillingState.isSetUpComplete = true
    }

    fun end() {
        // Restores the client only if begin saved one.
        store?.let { BillingManager.billingClient = it }
        store = null
        BillingManager.purchases.value = emptyList()
        BillingState.isSetUpComplete = false
    }

    private class PaidStore(val store: BillingClient) : BillingClient() {
        override fun startConnection(listener: BillingClientStateListener) = store.startConnection(listener)
        override fun endConnection() = store.endConnection()
        override fun isReady() = store.isReady
        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
            store.queryProductDetailsAsync(params, listener)
        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
            store.queryPurchasesAsync(params) { result, _ -> listener.onQueryPurchasesResponse(result, listOf(owned)) }
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = store.launchBillingFlow(activity, params)
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
            store.acknowledgePurchase(params, listener)
    }
}
