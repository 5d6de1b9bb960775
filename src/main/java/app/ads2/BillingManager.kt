/*
 * Wraps Play Billing for subscriptions. Its state lives in companion-object flows shared by every
 * instance. Setup reads ownership with fetchPurchases and then product data with
 * fetchProductDetails, and each completes its CompletableDeferred whether or not the query
 * succeeded. Price look-ups and purchase flows search defaultList, so they return null or only log
 * until product details have loaded. A finished purchase is sorted into purchases or
 * alternateList, acknowledged through submit, and followed by a refresh of the initializer and the
 * price list.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.util.Log
import billing.BillingInitializer
import billing.PriceListLoader
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.obbetor.iap.billing.model.ProductPriceInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The app's billing hub: one Play Billing client per process, the subscription products it lists
 * (productIds), what the user owns, and price look-ups by base plan and offer.
 */
class BillingManager(val context: Context?) {

    fun getProductInfo(basePlanId: String, offerId: String): ProductPriceInfo? =
        Companion.getProductInfo(basePlanId, offerId)

    fun subscribe(activity: Activity, basePlanId: String, offerId: String) =
        purchase(activity, basePlanId, offerId)

    /** Owned subscriptions go to purchases, owned one-time products to alternateList. */
    fun fetchPurchases(result: CompletableDeferred<Unit>) {
        // With no client the deferred still completes, so a caller awaiting it is not left
        // suspended.
        val client = billingClient ?: return run { result.complete(Unit) }
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { subsResult, subs ->
            if (subsResult.responseCode == BillingClient.BillingResponseCode.OK) purchases.value = subs
            // The in-app query is chained inside the subscription callback, so the deferred
            // completes only after both replies arrive. A non-OK reply leaves that list's previous
            // value in place.
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ) { inAppResult, inApp ->
                if (inAppResult.responseCode == BillingClient.BillingResponseCode.OK) alternateList.value = inApp
                result.complete(Unit)
            }
        }
    }

    /** Lists the subscription products named in productIds into defaultList. */
    fun fetchProductDetails(result: CompletableDeferred<Unit>) {
        val client = billingClient
        // With no client or an empty productIds list, the query is skipped and the deferred
        // completes at once, leaving defaultList as it was.
        if (client == null || productIds.value.isEmpty()) return run { result.complete(Unit) }
        val products = productIds.value.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        client.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        ) { billingResult, details ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) defaultList.value = details
            else log("Product details: ${billingResult.debugMessage}")
            result.complete(Unit)
        }
    }

    /** Acknowledges owned purchases that are not acknowledged yet, then completes the request. */
    fun submit(request: ClientRequest) {
        val client = billingClient
        // Both owned lists are scanned. Acknowledgements are fired without waiting, so the request
        // completes before any acknowledge reply arrives.
        for (purchase in purchases.value + alternateList.value) {
            if (client != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                client.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ) { log("Acknowledge: ${it.responseCode}") }
            }
        }
        request.result.complete(Unit)
    }

    /** A finished purchase flow: keeps what was bought and re-reads the premium state. */
    fun onPurchasesUpdated(result: BillingResult, updated: List<Purchase>?) {
        // A cancelled flow, any non-OK code or a null list returns here without touching the owned
        // lists.
        if (result.responseCode != BillingClient.BillingResponseCode.OK || updated == null) {
            log("Purchase not completed: ${result.responseCode} ${result.debugMessage}")
            return
        }
        val bought = updated.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // A purchase counts as a subscription when any of its product ids matches a product loaded
        // in defaultList. For example, with defaultList holding product "a", a purchase of ["a"]
        // joins purchases and one of ["b"] goes to alternateList.
        val subs = bought.filter { p -> defaultList.value.any { it.productId in p.products } }
        purchases.value = purchases.value + subs
        // bought minus the subs set keeps bought's order and drops every purchase already routed
        // to purchases.
        alternateList.value = alternateList.value + (bought - subs.toSet())
        // submit gets a fresh deferred that nothing awaits. It starts an acknowledgement for each
        // PURCHASED, unacknowledged entry in the updated lists.
        submit(ClientRequest(CompletableDeferred()))
        initializer?.d()
        // PriceListLoader.load runs in a new coroutine on the main dispatcher, and this method
        // returns before it finishes.
        CoroutineScope(Dispatchers.Main).launch { PriceListLoader.load() }
    }

    companion object {
        val productIds = MutableStateFlow(ArrayList<String>())
        val defaultList = MutableStateFlow<List<ProductDetails>>(emptyList())
        val purchases = MutableStateFlow<List<Purchase>>(emptyList())
        val alternateList = MutableStateFlow<List<Purchase>>(emptyList())
        var initialized = false
        @JvmField
        var initializer: BillingInitializer? = null
        var lateInitializer: BillingInitializer? = null
        @JvmField
        var billingClient: BillingClient? = null
        var purchaseListener: PurchasesUpdatedListener? = null

        @JvmStatic
        fun log(errorMessage: String) {
            Log.d("billing", errorMessage)
        }

        private fun findOffer(basePlanId: String, offerId: String): Pair<ProductDetails, ProductDetails.SubscriptionOfferDetails>? {
            for (product in defaultList.value) {
                for (offer in product.subscriptionOfferDetails ?: emptyList()) {
                    // A base plan's own entry has a null offerId, which matches when "" is passed
                    // as offerId. The first product and offer that match are returned.
                    if (offer.basePlanId == basePlanId && (offer.offerId ?: "") == offerId) return product to offer
                }
            }
            return null
        }

        /** The first pricing phase of a base plan ("" offer) or of one of its offers, or null. */
        fun getProductInfo(basePlanId: String, offerId: String): ProductPriceInfo? {
            val (product, offer) = findOffer(basePlanId, offerId) ?: return null
            // Only the first pricing phase is read. For an offer with an introductory phase
            // followed by a regular one, price and duration describe the introductory phase.
            val phase = offer.pricingPhases.pricingPhaseList.firstOrNull() ?: return null
            return ProductPriceInfo().apply {
                title = product.title
                type = product.productType
                subsKey = product.productId
                productBasePlanKey = offer.basePlanId
                productOfferKey = offer.offerId ?: ""
                price = phase.formattedPrice
                duration = phase.billingPeriod
            }
        }

        /** Starts Play's purchase flow for a base plan or offer; the result comes to purchaseListener. */
        fun purchase(activity: Activity, basePlanId: String, offerId: String) {
            // log returns Unit, so return log(...) both records the reason and exits.
            val client = billingClient ?: return log("No billing client")
            val (product, offer) = findOffer(basePlanId, offerId) ?: return log("No product for $basePlanId/$offerId")
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(product).setOfferToken(offer.offerToken).build()
                )
            ).build()
            // The immediate response code only tells whether the flow opened. It is logged, not
            // returned to the caller.
            log("Purchase flow: ${client.launchBillingFlow(activity, params).responseCode}")
        }
    }
}
