/*
 * Implements MeasurementManager2 by running each client call inside CoroutineBuilders.runAsync on
 * the scope from CoroutineScopes.of(N_2.a). The resulting handle is converted to a c_2 through
 * Preconditions2.toFuture. The three overridden methods share this pattern and differ only in
 * which client call runs inside the block.
 */
package app.measurement

import X5.c_2
import X8.N_2
import android.net.Uri
import android.view.InputEvent
import app.api.ActionHelper
import app.core.Preconditions2
import app.coroutine.builders.CoroutineBuilders
import app.coroutine.scope.CoroutineScopes
import app.measurement.client.MeasurementClient
import app.measurement.request.DeletionRequest
import app.measurement.request.WebSourceRequest
import app.measurement.request.WebTriggerRequest

class MeasurementManagerImpl(api: MeasurementClient) : MeasurementManager2() {
    /**
     * The client is stored under the ActionHelper type, so every call below goes through that
     * type.
     */
    private val api: ActionHelper = api

    override fun getMeasurementApiStatus(): c_2<Int> {
        val callback =
            CoroutineBuilders.runAsync(CoroutineScopes.of(N_2.a)) { api.getMeasurementApiStatus() }
        // The status is read inside the block passed to runAsync. The c_2 built from its handle is
        // returned here without waiting for the block.
        val cb: c_2<Int> = Preconditions2.toFuture(callback)
        return cb
    }

    override fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ): c_2<Any?> {
        val callback =
            CoroutineBuilders.runAsync(CoroutineScopes.of(N_2.a)) {

                // inputEvent may be null and is passed to the client unchanged.
                api.registerSource(
                    attributionSource,
                    inputEvent
                )
            }
        val cb: c_2<Any?> = Preconditions2.toFuture(callback)
        return cb
    }

    override fun registerTrigger(trigger: Uri): c_2<*> {
        val callback =
            CoroutineBuilders.runAsync(CoroutineScopes.of(N_2.a)) {
                api.registerTrigger(
                    trigger
                )
            }
        // Typed locally as c_2<Any?>, but returned as c_2<*> to match the abstract declaration.
        val cb: c_2<Any?> = Preconditions2.toFuture(callback)
        return cb
    }

    fun deleteRegistrations(deletionRequest: DeletionRequest): c_2<*> {
        throw NullPointerException()
    }

    fun registerWebSource(request: WebSourceRequest): c_2<*> {
        throw NullPointerException()
    }

    fun registerWebTrigger(request: WebTriggerRequest): c_2<*> {
        throw NullPointerException()
    }

}
