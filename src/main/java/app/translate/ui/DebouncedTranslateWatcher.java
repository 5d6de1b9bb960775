/*
 * Same debounce as DebouncedTextWatcher for the translate-everything screen: each afterTextChanged
 * cancels the shared DebounceTimer.timer, installs a new Timer and schedules a
 * DelayedTranslateTask carrying the text with the binding, activity, language list, TextToSpeech
 * and the three callbacks. Because the timer is static, a task pending from either watcher is
 * dropped by an edit seen by the other. The before and on-change callbacks do nothing.
 */
package app.translate.ui;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import databinding.FragmentTranslateEverythingBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import timers.DebounceTimer;

public final class DebouncedTranslateWatcher implements TextWatcher {
    public final TextToSpeech tts;
    public final Function3 listener;
    public final Function1 speakCallback;
    public final FragmentTranslateEverythingBinding sourceLanguage;
    public final Activity activity;
    public final List languages;
    public final Function0 clickCallback;

    /**
     * The ArrayList is stored as is through the List field and handed to each task; no copy is
     * made here.
     */
    public DebouncedTranslateWatcher(FragmentTranslateEverythingBinding sourceLanguage, FragmentActivity activity, ArrayList languages, TextToSpeech textToSpeech, Function3 resultCallback, Function0 clickCallback) {
        // speakCallback is always LanguageSetAction.INSTANCE, because callers cannot pass their own.
        Function1 speakCallback = LanguageSetAction.INSTANCE;
        this.sourceLanguage = sourceLanguage;
        this.activity = activity;
        this.languages = languages;
        this.tts = textToSpeech;
        this.listener = resultCallback;
        this.speakCallback = speakCallback;
        this.clickCallback = clickCallback;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Restart the shared timer so the task only runs 2 s after the last edit.
        DebounceTimer.timer.cancel();
        // Needed because a cancelled Timer throws IllegalStateException when asked to schedule.
        Timer timer = new Timer();
        DebounceTimer.timer = timer;
        timer.schedule(new DelayedTranslateTask(editable, this.sourceLanguage, this.activity, this.languages, this.tts, this.listener, this.speakCallback, this.clickCallback), 2000L);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
