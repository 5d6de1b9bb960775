package app.ads2

import kotlinx.coroutines.CompletableDeferred

/** Second setup batch: lists the products and their prices. */
class ProcessSecondBatch(private val manager: BillingManager, private val result: CompletableDeferred<Unit>) : Runnable {
    override fun run() = manager.fetchProductDetails(result)
}
