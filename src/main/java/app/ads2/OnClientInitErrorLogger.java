/*
 * Coroutine body that logs a client initialisation error under the "billing" tag, but only while
 * the static BillingManager.initializer is set. It holds no state, so create just builds a new
 * instance per continuation, and invokeSuspend returns Unit without suspending.
 */
package app.ads2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import android.util.Log;

public final class OnClientInitErrorLogger extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new OnClientInitErrorLogger(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OnClientInitErrorLogger)
                create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // With no initializer set the body does nothing and still completes normally.
        if (BillingManager.initializer != null) {
            Log.i("billing", "onClientInitError: ");
        }
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 matches invoke's two-argument shape of scope plus continuation.
     */
    public OnClientInitErrorLogger(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }
}
