/*
 * Runs once on the Timer's background thread after the debounce delay and moves the work to the UI
 * thread by posting an ActionRunnable, built from the four stored values, to the main looper.
 */
package app.translate.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;

import java.util.TimerTask;

import app.data.FragmentLayoutBinding;
import app.data.SwapLanguageBinding;
import kotlin.jvm.functions.Function3;
import app.data.ActionRunnable;

public final class DelayedTextSearchTask extends TimerTask {
    public final Editable text;
    public final Function3 listener;
    public final FragmentLayoutBinding sourceLanguage;
    public final SwapLanguageBinding targetLanguage;

    public DelayedTextSearchTask(Editable text, Function3 listener, FragmentLayoutBinding sourceLanguage, SwapLanguageBinding targetLanguage) {
        this.text = text;
        this.listener = listener;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public final void run() {
        // A new main-looper Handler is made per run, so the runnable never executes on the Timer
        // thread.
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(this.text, this.listener, this.sourceLanguage, this.targetLanguage));
    }
}
