/*
 * Records metrics for one finished translation task: the time since startTime, the online flag,
 * success or unknown error, input length, output length, and any failure code carried by the
 * exception's cause. The stats are logged with logEvent under ON_DEVICE_TRANSLATOR_TRANSLATE and
 * then reported again with wall-clock start and end times.
 */
package translate.model;

import android.os.SystemClock;

import binding.MainBinding;

import com.google.android.gms.internal.mlkit_translate.zzpo;
import com.google.android.gms.internal.mlkit_translate.zzpq;
import com.google.android.gms.internal.mlkit_translate.zzqd;
import com.google.android.gms.internal.mlkit_translate.zzqe;
import com.google.android.gms.internal.mlkit_translate.zztp;
import com.google.android.gms.internal.mlkit_translate.zzus;
import com.google.android.gms.internal.mlkit_translate.zzvj;
import com.google.android.gms.internal.mlkit_translate.zzwp;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;

public final class TranslationMetricsListener implements OnCompleteListener {
    public final TranslatorImpl translator;
    public final String text;
    public final boolean online;
    public final long startTime;

    /**
     * startTime must come from SystemClock.elapsedRealtime, because onComplete subtracts it from
     * that clock.
     */
    public TranslationMetricsListener(TranslatorImpl translator, String text, boolean online, long startTime) {
        this.translator = translator;
        this.text = text;
        this.online = online;
        this.startTime = startTime;
    }

    @Override
    public final void onComplete(Task task) {
        TranslatorImpl local = this.translator;
        // For example, a startTime of 1000 and a current reading of 1250 give an elapsed time of
        // 250 ms.
        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
        MainBinding binding = local.c;
        zzvj.zzd("translate-inference").zzb(elapsed);
        zzqd errorCode;
        if (task.isSuccessful()) {
            errorCode = zzqd.NO_ERROR;
        } else {
            errorCode = zzqd.UNKNOWN_ERROR;
        }

        zzpo timing = new zzpo();
        timing.zza(elapsed);
        timing.zzc(this.online);
        timing.zzb(errorCode);
        zzpq timingInfo = timing.zzd();
        zztp stats = new zztp();
        stats.zze((zzus) binding.loggingOptions);
        stats.zzb(timingInfo);
        stats.zzc(this.text.length());
        // The output length is read only on success; a failed task records -1 and getResult is
        // never called.
        stats.zzf(task.isSuccessful() ? ((String) task.getResult()).length() : -1);
        Exception error = task.getException();
        if (error != null) {
            // Only the direct cause is examined; OptionViewHolder is tested before
            // TranslateFailure, and any other cause leaves both codes unset.
            if (error.getCause() instanceof OptionViewHolder) {
                stats.zzd(((OptionViewHolder) error.getCause()).code);
            } else if (error.getCause() instanceof TranslateFailure) {
                stats.zzh(((TranslateFailure) error.getCause()).code);
            }
        }

        binding.logEvent(stats, zzqe.ON_DEVICE_TRANSLATOR_TRANSLATE);
        zzwp translateJni = (zzwp) binding.eventLogger;
        long curTime = System.currentTimeMillis();
        // The start time is moved back by elapsed: with curTime 5000 and elapsed 250, the reported
        // span runs from 4750 to 5000.
        translateJni.zzc(24605, errorCode.zza(), curTime - elapsed, curTime);
    }
}
