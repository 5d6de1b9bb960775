package app.ads2;

import runtime.Unit;

import app.content.Results;

import app.coroutine.context.Continuation2;

import coroutines.CoroutineScope;

import android.util.Log;

/**
 * Coroutine body that only logs a billing client init error. It has no suspension point, so it
 * always finishes in a single pass.
 */
public final class OnClientInitErrorLogger extends continuations.SuspendLambda implements functions.Function2 {
    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new OnClientInitErrorLogger(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OnClientInitErrorLogger)
                create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        Results.throwOnFailure(obj);
        // With no initializer set, the error is dropped without logging.
        if (BillingManager.initializer != null) {
            Log.i("billing", "onClientInitError: ");
        }
        return Unit.INSTANCE;
    }

    public OnClientInitErrorLogger(int arity, Continuation2 continuation2) {
        super(arity, continuation2);
    }
}
