/*
 * Lists, downloads and deletes translate models. Every request for a language other than English
 * waits for the ready task taken from the ReadySignal and then runs on WorkerExecutor. English is
 * answered at once with a task that is already complete. Results of per-language checks and
 * deletes are logged through ModelStatusReporter, using the zzwn logger created here.
 */
package translate.model;

import binding.MainBinding;

import common.TaskExecutor;
import common.WorkerExecutor;

import continuations.DeleteContinuation;

import download.DownloadRequirements;

import languages.LanguageModel;
import languages.SupportedLanguages;

import modelapi.ModelManager;

import results.ModelListFilter;

import com.google.android.gms.internal.mlkit_translate.zzwn;
import com.google.android.gms.internal.mlkit_translate.zzx;
import com.google.android.gms.internal.mlkit_translate.zzxa;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranslateModelManager implements ModelManager {
    public final LoaderCache cache;
    public final zzwn logger;
    public final Task task;

    public TranslateModelManager(LoaderCache cache, ReadySignal listener) {
        this.logger = zzxa.zzb("translate");
        this.cache = cache;
        // All model work is chained onto this task, so none of it starts before the signal's
        // source completes it.
        this.task = listener.source.getTask();
    }

    @Override
    public final Task getDownloadedModels() {
        zzx languages = SupportedLanguages.all();
        // The models and downloads lists grow in step, so entry i of each describes the same
        // language.
        ArrayList models = new ArrayList<>(languages.size());
        ArrayList downloads = new ArrayList<>(languages.size());
        Iterator iterator = languages.listIterator(0);
        while (iterator.hasNext()) {
            String language = (String) iterator.next();
            LanguageModel model = new LanguageModel(language);
            models.add(model);
            Task check;
            // "en" is answered directly, without asking the model loader.
            if (model.language.equals("en")) {
                // English counts as downloaded even before the ready task completes.
                check = Tasks.forResult(Boolean.TRUE);
            } else {
                // Reading the field makes sure the executor class is initialised first.
                Object lock = TaskExecutor.lock;
                // The continuation role of AdNetworkListener asks the cache, without storing new
                // loaders, whether this language's model is downloaded; mode 0 then logs that
                // answer.
                check = this.task.continueWith(WorkerExecutor.INSTANCE, new AdNetworkListener(0, this, model)).addOnCompleteListener(new ModelStatusReporter(this, 0));
            }

            downloads.add(check);
        }

        // whenAllSuccess fails as a whole if any single check fails; otherwise the Boolean results
        // arrive in the same order as models.
        return Tasks.whenAllSuccess(downloads).continueWith(new ModelListFilter(models));
    }

    @Override
    public final Task download(LanguageModel mlKitModel, DownloadRequirements value) {
        Task result;
        if (mlKitModel.language.equals("en")) {
            // English needs no download, so the task completes at once with a null result.
            result = Tasks.forResult(null);
        } else {
            Object lock = TaskExecutor.lock;
            result = this.task.continueWithTask(WorkerExecutor.INSTANCE, new MainBinding(24, this, mlKitModel, value));
        }
        return result;
    }

    @Override
    public final Task deleteDownloadedModel(LanguageModel mlKitModel) {
        Task result;
        if (mlKitModel.language.equals("en")) {
            result = Tasks.forResult(null);
        } else {
            Object lock = TaskExecutor.lock;
            // Mode 1 logs whether the delete succeeded; the listener does not change the returned
            // task's outcome.
            result = this.task.continueWith(WorkerExecutor.INSTANCE, new DeleteContinuation(this, mlKitModel)).addOnCompleteListener(new ModelStatusReporter(this, 1));
        }
        return result;
    }
}
