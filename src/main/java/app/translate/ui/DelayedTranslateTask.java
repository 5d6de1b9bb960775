/*
 * Translate counterpart of DelayedTextSearchTask: it holds the eight values
 * DebouncedTranslateWatcher captured at the edit and, when the Timer fires on its background
 * thread, posts a TranslateRunnable built from them to the main looper so that the work runs on
 * the UI thread.
 */
package app.translate.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Editable;

import java.util.List;
import java.util.TimerTask;

import databinding.FragmentTranslateEverythingBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class DelayedTranslateTask extends TimerTask {
    public final Activity activity;
    public final Function0 clickCallback;
    public final List languages;
    public final Function3 resultCallback;
    public final FragmentTranslateEverythingBinding sourceLanguage;
    public final Function1 speakCallback;
    public final Editable text;
    public final TextToSpeech tts;

    public DelayedTranslateTask(Editable editable, FragmentTranslateEverythingBinding fragmentLayoutBinding, Activity activity, List languages, TextToSpeech textToSpeech, Function3 resultCallback, Function1 speakCallback, Function0 clickCallback) {
        this.text = editable;
        this.sourceLanguage = fragmentLayoutBinding;
        this.activity = activity;
        this.languages = languages;
        this.tts = textToSpeech;
        this.resultCallback = resultCallback;
        this.speakCallback = speakCallback;
        this.clickCallback = clickCallback;
    }

    @Override
    public final void run() {
        // Arguments keep the constructor's order; the Handler is created per run and bound to the
        // main looper, not to the Timer thread.
        new Handler(Looper.getMainLooper()).post(new TranslateRunnable(this.text, this.sourceLanguage, this.activity, this.languages, this.tts, this.resultCallback, this.speakCallback, this.clickCallback));
    }
}
