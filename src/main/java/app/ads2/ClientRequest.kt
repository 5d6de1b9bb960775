package app.ads2

import kotlinx.coroutines.CompletableDeferred

/** The client's pending-purchase step, completed by BillingManager.submit. */
class ClientRequest(val result: CompletableDeferred<Unit>)
