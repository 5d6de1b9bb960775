/*
 * Starts the purchase and product-detail fetches together, then suspends until both have signalled
 * back.
 */
package billing

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll

/** Refreshes purchases and product details before the prices are loaded. */
internal object FetchBlock {
    suspend fun run(scope: CoroutineScope) {
        val manager = BillingState.billingManager ?: return
        val purchases = CompletableDeferred<Unit>()
        val products = CompletableDeferred<Unit>()
        manager.fetchPurchases(purchases)
        manager.fetchProductDetails(products)
        // Resumes only after both deferreds are completed, and rethrows if either is completed
        // exceptionally; a deferred left incomplete keeps run suspended.
        awaitAll(purchases, products)
    }
}
