// Stands in for ML Kit (com.google.mlkit:common RemoteModelManager with the translate models of
// com.google.mlkit:translate), which the registry does not serve. This build has no ML Kit model
// store: no model is ever on the device, so getDownloadedModels answers the empty set and
// isModelDownloaded false; download fails with an IllegalStateException saying so (callers
// take their failure path); deleting a model that is not there succeeds, as in ML Kit.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        return Tasks.forException(new IllegalStateException(
                "ML Kit translation models are not available in this build: cannot download "
                        + model.getModelName()));
    }

    public Task<Void> deleteDownloadedModel(RemoteModel model) {
        return Tasks.forResult(null);
    }

    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> modelType) {
        return Tasks.forResult(Collections.<T>emptySet());
    }

    public Task<Boolean> isModelDownloaded(RemoteModel model) {
        return Tasks.forResult(false);
    }
}
