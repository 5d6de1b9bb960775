/*
 * Presents a placement's content either as a dialog over an activity or through TJContentActivity.
 * The content is ready once its images have bitmaps, and recycle loads each image. show first
 * unwraps the context to find an activity and tries showDialog. On a bad window token it launches
 * the content activity instead. If that activity is missing, it tries a dialog on the tracked
 * activity, and only then reports failure. A successful showDialog records the presenter in the
 * static current field, logs an impression event with optional tracking JSON, and finally calls
 * cb.onShown.
 */
package app.content;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tapjoy.TJContentActivity;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import app.callbacks.MainBinding;
import app.errors.ErrorUtils;
import app.json.JsonOutput;
import app.sdk.ErrorType;
import app.util.NavigationUtils;
import translate.model.ContentError;
import translate.model.ErrorReporter;

public final class ContentDialogPresenter extends PhraseDetailBinding {
    /**
     * Set by showDialog to the presenter most recently shown. It is a strong static reference.
     */
    public static ContentDialogPresenter current = null;
    public final SdkCore manager;
    public final String placement;
    public ContentDialog dialog;
    /**
     * Guards showDialog against showing the same content twice. It is reset when showing fails
     * with a bad token.
     */
    public boolean displayed;
    public boolean dismissed;
    public long shownAt;
    public final ContentData contentData;
    public final Context context;

    public ContentDialogPresenter(SdkCore manager, String placement, ContentData contentData, Context context) {
        this.dismissed = false;
        this.manager = manager;
        this.placement = placement;
        this.contentData = contentData;
        this.context = context;
    }

    // ===== Content (PhraseDetailBinding overrides) =====

    @Override
    public void show(OptionsDialog cb) {
        Context ctx = this.context;
        Activity activity = null;
        // Walks the ContextWrapper chain until an Activity turns up or the context is no longer a
        // wrapper. For example, a ContextThemeWrapper around an Activity resolves to that
        // Activity, while an application context ends with null.
        while (true) {
            if (!(ctx instanceof ContextWrapper)) {
                break;
            }
            if (ctx instanceof Activity) {
                activity = (Activity) ctx;
                break;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        // A finishing activity is skipped, because a dialog attached to it would fail.
        if (activity != null && !activity.isFinishing()) {
            try {
                showDialog(activity, cb);
                return;
            } catch (WindowManager.BadTokenException ignored) {
                // showDialog has already set displayed to true, so it is reset here; otherwise a
                // later attempt would be rejected as already displayed.
                this.displayed = false;
            }
        }
        // The stashed weak reference is preferred, and the tracker's current activity is the
        // fallback. This activity supplies the fullscreen setting and the fallback dialog host.
        Reference ref = (WeakReference) ActivityTracker2.stashedActivityRef.value;
        Activity act = (Activity) (ref != null ? ref.get() : null);
        if (act == null) {
            act = ActivityTracker2.getCurrentActivity();
        }
        boolean translucent = false;
        if (act != null) {
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, so the content activity matches
            // the host's fullscreen state.
            translucent = (act.getWindow().getAttributes().flags & 1024) != 0;
        }
        Context applicationContext = SdkCore.instance.context;
        try {
            TJContentActivity.a(applicationContext, new ContentActivityProducer(this, cb), translucent);
        } catch (ActivityNotFoundException e) {
            // Reached when the activity launch fails because TJContentActivity is not registered.
            // A dialog on the tracked activity is tried as a last resort.
            if (act != null && !act.isFinishing()) {
                try {
                    showDialog(act, cb);
                    return;
                } catch (WindowManager.BadTokenException ignored) {
                    this.displayed = false;
                }
            }
            if (NavigationUtils.loggingEnabled) {
                String format = "Failed to show the content for \"" + this.placement + "\" caused by no registration of TJContentActivity";
                Log.println(6, "Tapjoy", format);
            }
            // onShowFailed is reached only after both the activity launch and the fallback dialog
            // have failed.
            cb.onShowFailed(this.placement, contentInfo, null);
        }
    }

    @Override
    public boolean isReady() {
        // The base image's bitmap is required. A gesture image, if present, must also be loaded.
        // Then either the alternate image and its overlay must both be loaded, or else the primary
        // image and its overlay. For example, a loaded alternate image with a null overlay falls
        // through to the primary check, and a null primary image gives false.
        ContentData data = this.contentData;
        UrlImage baseImage = data.baseImage;
        if (baseImage != null && baseImage.bitmap != null) {
            TouchGesture touchGesture = data.touchGesture;
            if (touchGesture != null) {
                UrlImage gestureImage = touchGesture.gesture;
                if (gestureImage != null && gestureImage.bitmap == null) return false;
            }
            UrlImage alternateImage = data.alternateImage;
            if (alternateImage != null) {
                UrlImage alternateOverlay = data.alternateOverlay;
                if (alternateOverlay != null && alternateImage.bitmap != null && alternateOverlay.bitmap != null) return true;
            }
            UrlImage primaryImage = data.primaryImage;
            if (primaryImage != null) {
                UrlImage primaryOverlay = data.primaryOverlay;
                return primaryOverlay != null && primaryImage.bitmap != null && primaryOverlay.bitmap != null;
            }
        }
        return false;
    }

    @Override
    public void recycle() throws IOException {
        ContentData data = this.contentData;
        UrlImage primaryImage = data.primaryImage;
        if (primaryImage != null) {
            primaryImage.load();
        }
        UrlImage alternateImage = data.alternateImage;
        if (alternateImage != null) {
            alternateImage.load();
        }
        // Unlike the other images, baseImage is loaded without a null check, so it must be set
        // before recycle is called.
        data.baseImage.load();
        UrlImage primaryOverlay = data.primaryOverlay;
        if (primaryOverlay != null) {
            primaryOverlay.load();
        }
        UrlImage alternateOverlay = data.alternateOverlay;
        if (alternateOverlay != null) {
            alternateOverlay.load();
        }
        TouchGesture touchGesture = data.touchGesture;
        if (touchGesture != null) {
            UrlImage gestureImage = touchGesture.gesture;
            if (gestureImage != null) {
                gestureImage.load();
            }
        }
    }

    public void showDialog(Activity activity, final OptionsDialog cb) {
        // A second call while the content is displayed reports an integration error and returns
        // without calling any callback.
        if (this.displayed) {
            ErrorType errorType = ErrorType.INTEGRATION_ERROR;
            ErrorReporter.report("q4", new ContentError(3, errorType, "Content is already displayed"));
            return;
        }
        this.displayed = true;
        current = this;
        ContentDialog dialog = new ContentDialog(activity, android.R.style.Theme_Dialog);
        // Feature 1 is Window.FEATURE_NO_TITLE. Android requires it to be requested before
        // setContentView.
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog = dialog;

        // The cancel and dismiss listeners receive the same callback, so closing the dialog is
        // reported through it.
        dialog.setOnCancelListener(new DialogCancelListener(this, cb));
        dialog.setOnDismissListener(new DialogDismissListener(this, activity, cb));
        dialog.setCanceledOnTouchOutside(false);

        MainBinding callback = new MainBinding(this, activity, cb, 27);
        ContentData data = this.contentData;
        ContentController controller = new ContentController(activity, data, callback);
        ContentView view = new ContentView(activity, data, controller);
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams;
        // -2, -2, 17 are WRAP_CONTENT, WRAP_CONTENT and Gravity.CENTER, so the content view sits
        // centred in a full-window container.
        layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
        container.addView(view, layoutParams);
        dialog.setContentView(container);

        dialog.show();
        // The window is resized to MATCH_PARENT after show, so the transparent dialog covers the
        // whole screen.
        dialog.getWindow().setLayout(-1, -1);
        // The dialog copies the host activity's fullscreen flag so that showing it does not bring
        // back the status bar.
        if ((activity.getWindow().getAttributes().flags & 1024) != 0) {
            dialog.getWindow().setFlags(1024, 1024);
        }
        // shownAt uses elapsedRealtime, which keeps counting during deep sleep and is unaffected
        // by changes to the wall clock.
        this.shownAt = SystemClock.elapsedRealtime();
        LinkedHashMap viewTrackingData = data.trackingData;
        EventTracker tracker = this.manager.eventTracker;
        EventBuilder builder = tracker.createEvent(EventSource.CAMPAIGN, "impression");
        // Without tracking data the impression is still tracked, just with no JSON attached.
        if (viewTrackingData != null) {
            StringWriter writer = new StringWriter();
            JsonOutput dest = new JsonOutput(writer);
            try {
                // makes the IOException catch below legal
                if (false) {
                    throw (IOException) null;
                }
                dest.write(viewTrackingData);
            } catch (IOException e) {
                // IO failures are rethrown as they are through ErrorUtils.rethrow rather than
                // being wrapped.
                ErrorUtils.rethrow(e);
                throw null;
            }
            try {
                ((Writer) dest.out).flush();
                String str = writer.toString();
                builder.trackingJson = str;
            } catch (IOException e) {
                ErrorUtils.rethrow(e);
                throw null;
            }
        }
        tracker.trackEvent(builder);
        // onShown runs only after the impression event has been handed to the tracker.
        cb.onShown(this.placement);
    }



}
