/*
 * Waits for FetchBlock.run in the given scope, pauses three seconds, then runs PriceListLoader on
 * the main dispatcher.
 */
package billing

import app.ads2.BillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal object PriceFetchRoutine {
    suspend fun run(scope: CoroutineScope) {
        val deferredPriceList = scope.async { FetchBlock.run(this) }

        // If FetchBlock.run throws, await rethrows it and load never runs.
        deferredPriceList.await()

        delay(3_000)
        val weeklyPrice = if (BillingState.billingManager != null) {
            BillingManager.getProductInfo("weekly", "weekly-70-off")?.price ?: ""
        } else ""
        withContext(Dispatchers.Main) { PriceListLoader.load() }
    }
}
