/*
 * A completion listener that turns a model check or delete task into one event logged on the
 * owning TranslateModelManager's logger. getDownloadedModels attaches mode 0 to each per-language
 * check, and deleteDownloadedModel attaches mode 1.
 */
package translate.model;

import com.google.android.gms.internal.mlkit_translate.zzov;
import com.google.android.gms.internal.mlkit_translate.zzps;
import com.google.android.gms.internal.mlkit_translate.zzqe;
import com.google.android.gms.internal.mlkit_translate.zzqf;
import com.google.android.gms.internal.mlkit_translate.zzqn;
import com.google.android.gms.internal.mlkit_translate.zzwe;
import com.google.android.gms.internal.mlkit_translate.zzws;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ModelStatusReporter implements OnCompleteListener {
    public final TranslateModelManager owner;
    public final int mode;

    public ModelStatusReporter(TranslateModelManager host, int mode) {
        this.mode = mode;
        this.owner = host;
    }

    // Mode 0 logs an is-downloaded result, any other mode logs a delete result.
    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            // The default branch comes before case 0 but ends in return, so a delete result never
            // falls through into the is-downloaded branch.
            default: {
                // isSuccessful is used so that a failed delete is logged as false instead of
                // throwing.
                boolean successful = task.isSuccessful();
                zzqf event = new zzqf();
                zzov deleteInfo = new zzov();
                deleteInfo.zzb(zzqn.BASE_TRANSLATE);
                deleteInfo.zza(successful);
                event.zzf(deleteInfo.zzc());
                zzwe wrapped = zzws.zzf(event);
                this.owner.logger.zzd(wrapped, zzqe.REMOTE_MODEL_DELETE_ON_DEVICE);
            }

            return;

            case 0: {
                // getResult is read directly, so this branch expects the check task to have
                // succeeded.
                Boolean downloaded = (Boolean) task.getResult();
                zzqf event = new zzqf();
                zzps downloadInfo = new zzps();
                downloadInfo.zzb(zzqn.BASE_TRANSLATE);
                downloadInfo.zza(downloaded);
                event.zzh(downloadInfo.zzc());
                zzwe wrapped = zzws.zzf(event);
                this.owner.logger.zzd(wrapped, zzqe.REMOTE_MODEL_IS_DOWNLOADED);
            }
        }
    }
}
