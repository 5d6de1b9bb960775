/*
 * A suspend lambda bound to a TranslateEverythingFragment that calls its maybeShowInterstitialAd
 * once and finishes with Unit, never suspending. create copies the captured fragment into a new
 * instance for each run, and invoke builds that instance and starts it at once.
 */
package app.translate.ui;

import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class TranslateEverythingLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TranslateEverythingFragment fragment;

    public TranslateEverythingLoadCoroutine(TranslateEverythingFragment translateEverythingFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = translateEverythingFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TranslateEverythingLoadCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope but not otherwise used.
        return ((TranslateEverythingLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, so the fragment call is
        // skipped in that case.
        ResultKt.throwOnFailure(obj);
        this.fragment.maybeShowInterstitialAd();
        return Unit.INSTANCE;
    }
}
