package app.ads2;

import runtime.Unit;

import app.coroutine.context.Continuation2;

import app.content.Results;

import billing.BillingInitializer;
import billing.BillingState;
import billing.PriceFetchRoutine;

import coroutines.CoroutineScope;
import coroutines.CoroutineScopes;
import coroutines.Dispatchers;

import android.util.Log;

import com.android.billingclient.api.BillingClient;

/**
 * Coroutine run when the billing client reports it is ready.
 */
public final class OnClientReadyHandler extends continuations.SuspendLambda implements functions.Function2 {
    public final BillingManager manager;

    public OnClientReadyHandler(BillingManager billingManager, Continuation2 continuation2) {
        super(2, continuation2);
        this.manager = billingManager;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new OnClientReadyHandler(this.manager, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OnClientReadyHandler)
                create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        Results.throwOnFailure(obj);
        BillingManager billingManager = this.manager;
        BillingClient client = BillingManager.billingClient;
        // Throws NullPointerException here if no manager was supplied, before anything is logged.
        billingManager.getClass();
        BillingManager.log("Billing client is ready");
        BillingInitializer initializer = BillingManager.initializer;
        // Billing state and price fetching start only when an initializer exists. Without one,
        // only the ready message is logged.
        if (initializer != null) {
            BillingManager billingManager2 = BillingState.billingManager;
            BillingState.initialize(initializer.appContext);
            Log.i("billing", "onClientReady: ");
            // Price fetching runs as its own coroutine on a new Dispatchers.DEFAULT scope. It is
            // launched only after BillingState.initialize has returned.
            continuations.Launchers.launch(
                    CoroutineScopes.create(Dispatchers.DEFAULT),
                    null,
                    0,
                    new PriceFetchRoutine(2, null),
                    3);
        }
        return Unit.INSTANCE;
    }
}
