/*
 * Same behaviour as TranslateEverythingLoadCoroutine: a suspend lambda holding a
 * TranslateEverythingFragment whose body calls maybeShowInterstitialAd once and returns Unit
 * without suspending. create makes a fresh instance around the same fragment, and invoke creates
 * and runs it straight away with Unit as the input.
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

public final class TranslateEverythingRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TranslateEverythingFragment fragment;

    public TranslateEverythingRefreshCoroutine(TranslateEverythingFragment translateEverythingFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = translateEverythingFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TranslateEverythingRefreshCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast and then ignored, since the body needs only the fragment.
        return ((TranslateEverythingRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed on resume is rethrown here before the fragment is touched.
        ResultKt.throwOnFailure(obj);
        this.fragment.maybeShowInterstitialAd();
        return Unit.INSTANCE;
    }
}
