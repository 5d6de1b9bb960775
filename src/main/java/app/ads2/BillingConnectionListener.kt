/*
 * Reacts to Play Billing connection results. When setup succeeds, a main-dispatcher coroutine runs
 * three request batches in sequence, each given its own CompletableDeferred. It then waits on all
 * three deferreds and only afterwards runs OnClientReadyHandler on the main dispatcher.
 * Unavailable billing calls the shared initializer's d(), and a lost connection logs an error and
 * runs OnClientInitErrorLogger on IO.
 */
package app.ads2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingConnectionListener(private val manager: BillingManager) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            BillingManager.log("Connected to Google Play")
            CoroutineScope(Dispatchers.Main).launch {
                val fetchPurchasesResult = CompletableDeferred<Unit>()
                val fetchSkuDetailsResult = CompletableDeferred<Unit>()
                val manageSubscriptionsResult = CompletableDeferred<Unit>()

                // Each batch runs on the IO dispatcher and completes its own deferred
                withContext(Dispatchers.IO) {
                    ProcessFirstBatch(
                        manager,
                        fetchPurchasesResult
                    ).run()
                }
                withContext(Dispatchers.IO) {
                    ProcessSecondBatch(
                        manager,
                        fetchSkuDetailsResult
                    ).run()
                }
                // The launcher object is cast to a suspend lambda and handed to withContext as its
                // block, so it runs inside the IO context.
                withContext(
                    Dispatchers.IO,
                    ClientRequestLauncher(
                        manager,
                        ClientRequest(manageSubscriptionsResult),
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )

                // awaitAll throws on the first deferred that completes exceptionally, which skips
                // the ready handler below.
                awaitAll(fetchPurchasesResult, fetchSkuDetailsResult, manageSubscriptionsResult)

                withContext(Dispatchers.Main, OnClientReadyHandler(manager, null) as suspend CoroutineScope.() -> Unit)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            // Nothing is logged when initializer is null.
            BillingManager.initializer?.d()
        }
    }

    override fun onBillingServiceDisconnected() {
        BillingManager.log(errorMessage = "Fail to connect with Google Play")

        CoroutineScope(Dispatchers.Main).launch {
            // A fresh scope is created on each disconnect, and nothing keeps a reference to it.
            withContext(Dispatchers.IO, OnClientInitErrorLogger(2, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
