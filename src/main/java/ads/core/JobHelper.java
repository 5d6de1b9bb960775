package ads.core;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.webkit.TracingConfig;

/** Calls into the job-scheduling and WebView tracing APIs. */
public abstract class JobHelper {

    /** Construct a WebView tracing config builder. */
    public static void createTracingConfigBuilder() {
        // The builder is discarded without build being called.
        new TracingConfig.Builder();
    }

    /** Mark a JobInfo important while the app is in the foreground. */
    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    /** Require a network for a JobInfo builder. */
    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest network) {
        // Passing null instead of a request removes any network requirement from the job.
        builder.setRequiredNetwork(network);
    }
}
