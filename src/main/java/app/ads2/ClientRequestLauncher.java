/*
 * Coroutine body that hands one ClientRequest to a BillingManager. A coroutine builder calls
 * invoke with a scope and a continuation. That builds a fresh instance bound to the continuation
 * and runs invokeSuspend once, which calls submit and finishes without suspending.
 */
package app.ads2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

public final class ClientRequestLauncher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BillingManager manager;
    public final ClientRequest request;

    public ClientRequestLauncher(
            BillingManager billingManager,
            ClientRequest clientRequest,
            Continuation continuation2) {
        super(2, continuation2);
        this.manager = billingManager;
        this.request = clientRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Copies the manager and request references into a new instance tied to the given
        // continuation; the scope argument is not used.
        return new ClientRequestLauncher(this.manager, this.request, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClientRequestLauncher)
                create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(
                        Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, so submit runs only after a successful
        // start.
        ResultKt.throwOnFailure(obj);
        this.manager.submit(this.request);
        return Unit.INSTANCE;
    }
}
