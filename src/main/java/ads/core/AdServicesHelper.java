package ads.core;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.adservices.topics.GetTopicsRequest;
import android.app.ActivityOptions;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

import java.util.concurrent.Executor;

/** Calls into AdServices, activity and surface APIs of newer platform versions. */
public abstract class AdServicesHelper {

    /** Tag an ads SDK name on a Topics API request. */
    public static GetTopicsRequest.Builder withAdsSdkName(GetTopicsRequest.Builder builder) {
        return builder.setAdsSdkName("AppLovin");
    }

    /** Creates a named SurfaceSyncGroup. */
    public static SurfaceSyncGroup createSyncGroup() {
        // The string only names the group; it does not affect syncing.
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    /** DeletionRequest.Builder constructor. */
    public static void createDeletionRequestBuilder() {
        // The builder is discarded; no DeletionRequest is built or sent.
        new DeletionRequest.Builder();
    }

    /** Register an attribution source with the measurement manager. */
    public static void registerSource(MeasurementManager manager, Uri attributionSource,
            Executor executor, OutcomeReceiver receiver) {
        // A null InputEvent registers the source as a view event rather than a click.
        manager.registerSource(attributionSource, null, executor, receiver);
    }

    /** Disable sharing our identity through the activity options. */
    public static void disableShareIdentity(ActivityOptions options) {
        options.setShareIdentityEnabled(false);
    }

    /** Sets the SurfaceView's surface lifecycle mode to 2. */
    public static void applySurfaceLifecycle(SurfaceView view) {
        view.setSurfaceLifecycle(2);
    }
}
