/*
 * Handles the connect callback by running SDK initialization, setting the shared state's running
 * flag only after it succeeds, and passing success or failure on to the optional customer
 * callback.
 */
package app.content;

import android.content.Context;

import binding.LanguageItemBinding;
import translate.model.TagLogger;

/**
 * Initializes the SDK and reports the outcome to an optional callback.
 */
public final class ConnectTask extends sdk.ConnectListener {
    public final Context context;
    public final ads3.Globals connectState;
    /**
     * May be null; both notification paths check for it, so with a null callback results are
     * dropped silently.
     */
    public final AdError2 callback;

    public ConnectTask(ads3.Globals connectState, Context context, AdError2 customerCallback) {
        this.connectState = connectState;
        this.context = context;
        callback = customerCallback;
    }

    @Override
    public final void onConnected() {
        connectState.getClass();
        final ads3.Globals connectstate = connectState;
        final Context context = this.context;
        new LanguageItemBinding(context, 17);
        connectstate.getClass();

        // Both failure paths report code 2 and return early, so running stays unset and
        // onConnected is never passed on; only runtime exceptions are also logged.
        try {
            sdk.SdkInitializer.initialize(context);
        } catch (InterruptedException e) {
            onFailure(2, e.getMessage());
            return;
        } catch (RuntimeException e) {
            TagLogger.log("TapjoyAPI", e.getMessage(), 5);
            onFailure(2, e.getMessage());
            return;
        }

        connectState.running = true;

        /* notify the callback of success */
        if (callback != null) {
            callback.onConnected();
        }
    }

    @Override
    public final void onFailure(int errCode, String desc) {
        if (callback != null) {
            callback.onFailure(errCode, desc);
        }
    }
}
