package app.ads2

import kotlinx.coroutines.CompletableDeferred

/** First setup batch: reads what the user owns. */
class ProcessFirstBatch(private val manager: BillingManager, private val result: CompletableDeferred<Unit>) : Runnable {
    override fun run() = manager.fetchPurchases(result)
}
