package app.ads2;

import runtime.Unit;

import app.coroutine.context.Continuation2;

import app.content.Results;

import coroutines.ClientRequest;
import coroutines.CoroutineScope;

/**
 * Coroutine that hands one ClientRequest to a BillingManager, so the submit runs in whatever scope
 * launches it.
 */
public final class ClientRequestLauncher extends continuations.SuspendLambda implements functions.Function2 {
    public final BillingManager manager;
    public final ClientRequest request;

    public ClientRequestLauncher(
            BillingManager billingManager,
            ClientRequest clientRequest,
            Continuation2 continuation2) {
        super(2, continuation2);
        this.manager = billingManager;
        this.request = clientRequest;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // The scope argument is ignored. The new instance reuses the same manager and request
        // references.
        return new ClientRequestLauncher(this.manager, this.request, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClientRequestLauncher)
                create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(
                        Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        Results.throwOnFailure(obj);
        // Each invocation submits once, so invoking it again submits the same request again.
        this.manager.submit(this.request);
        return Unit.INSTANCE;
    }
}
