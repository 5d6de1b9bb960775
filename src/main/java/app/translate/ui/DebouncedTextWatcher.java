/*
 * Debounces typing: each afterTextChanged cancels whatever is pending on the static
 * DebounceTimer.timer and schedules a DelayedTextSearchTask, holding the text, listener and both
 * bindings, on a new Timer. DebouncedTranslateWatcher uses the same static timer, so an edit seen
 * by either watcher cancels the other's pending task.
 */
package app.translate.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

import app.data.FragmentLayoutBinding;
import app.data.SwapLanguageBinding;
import kotlin.jvm.functions.Function3;
import timers.DebounceTimer;

public final class DebouncedTextWatcher implements TextWatcher {
    public final Function3 listener;
    public final FragmentLayoutBinding sourceLanguage;
    public final SwapLanguageBinding targetLanguage;

    public DebouncedTextWatcher(Function3 listener, FragmentLayoutBinding fragmentLayoutBinding, SwapLanguageBinding swapLanguageBinding) {
        this.listener = listener;
        this.sourceLanguage = fragmentLayoutBinding;
        this.targetLanguage = swapLanguageBinding;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Restart the shared timer so the task only runs 2 s after the last edit.
        DebounceTimer.timer.cancel();
        // A cancelled java.util.Timer rejects new tasks, so a fresh one replaces it.
        Timer timer = new Timer();
        DebounceTimer.timer = timer;
        timer.schedule(new DelayedTextSearchTask(editable, this.listener, this.sourceLanguage, this.targetLanguage), 2000L);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
