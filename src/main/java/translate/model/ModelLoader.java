/*
 * Pairs one language's OptionsAdapter with the shared AdWebView client. task and
 * cancellationSource start as null and are not set by this class; AdNetworkListener.then reads
 * model to ask whether it is downloaded.
 */
package translate.model;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

public final class ModelLoader {
    public final OptionsAdapter model;
    public final AdWebView client;
    public Task task;
    public CancellationTokenSource cancellationSource;
    public static final GmsLogger LOGGER = new GmsLogger("TranslateModelLoader", "");

    public ModelLoader(OptionsAdapter model, AdWebView client) {
        this.model = model;
        this.client = client;
    }
}
