/*
 * Coroutine body run when the billing client reports ready. It logs readiness through
 * BillingManager, then, if the static BillingManager.initializer is set, initialises BillingState
 * with that initializer's app context and starts PriceFetchRoutine in a new coroutine on the
 * default dispatcher. The launched job is not awaited, so invokeSuspend returns Unit at once while
 * price fetching goes on in the background. create copies the manager reference into a fresh
 * instance for each continuation.
 */
package app.ads2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import billing.BillingInitializer;
import billing.BillingState;
import billing.PriceFetchRoutine;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import android.util.Log;

import com.android.billingclient.api.BillingClient;

public final class OnClientReadyHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BillingManager manager;

    public OnClientReadyHandler(BillingManager billingManager, Continuation continuation2) {
        super(2, continuation2);
        this.manager = billingManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new OnClientReadyHandler(this.manager, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OnClientReadyHandler)
                create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BillingManager billingManager = this.manager;
        BillingClient client = BillingManager.billingClient;
        // getClass throws NullPointerException here if the manager reference is null, before any
        // logging happens.
        billingManager.getClass();
        BillingManager.log("Billing client is ready");
        BillingInitializer initializer = BillingManager.initializer;
        // Without an initializer there is no context to hand to BillingState, so both state setup
        // and price fetching are skipped.
        if (initializer != null) {
            BillingManager billingManager2 = BillingState.billingManager;
            BillingState.initialize(initializer.appContext);
            Log.i("billing", "onClientReady: ");
            // A new scope with its own job is built here instead of reusing the caller's, so
            // cancelling the caller's scope does not cancel the price fetch.
            BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> PriceFetchRoutine.INSTANCE.run(scope, continuation));
        }
        return Unit.INSTANCE;
    }
}
