/*
 * Displays a campaign as an AdWebView laid over an activity's window, records impression and view
 * events, and removes it again. show picks an activity in order: the stashed weak reference, then
 * the current activity, then the session's own context unwrapped. It hands that activity to
 * displayIn, which adds the view, tracks an impression, reports onShown and may schedule a delayed
 * task. dismiss reverses this: it cancels the delayed task, tracks a view event with the elapsed
 * time, notifies the callback, detaches the view and finishes a TJContentActivity host. flush2
 * starts loading every item image, and hasNoPendingRequests reports whether all of them have
 * loaded.
 */
package app.content;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tapjoy.TJContentActivity;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import app.binding.MainBinding;
import app.json.JsonValueWriter;
import app.navigation.NavigationUtils;
import app.sdk.ErrorType;
import app.util.Errors;
import translate.model.AdNetworkListener;
import translate.model.SdkLog;

public final class ContentSession extends PhraseDetailBinding
{
    /**
     * Static pointer to the session on screen. It is cleared only when it still refers to the
     * session being torn down, so a newer session is not cleared by an older one.
     */
    public static ContentSession current;
    public final Context context;
    public OptionsDialog callback;
    public DelayedTask dismissRunnable;
    public long startTime;
    public final CampaignContent campaign;
    public AdWebView contentView;
    public Activity activity;
    /**
     * active is cleared by dismiss and resetDisplay. displayed is cleared only by resetDisplay, so
     * after a normal dismiss a second displayIn reports an integration error.
     */
    public boolean active;
    public final String placementName;
    public boolean displayed;
    public Handler handler;
    public final SdkState campaignData;

    public ContentSession(SdkState campaignData1, String name, CampaignContent campaign1, Context ctx)
    {
        campaignData = campaignData1;
        placementName = name;
        campaign = campaign1;
        context = ctx;
    }

    public static void dismiss(ContentSession session)
    {
        // The active guard makes repeated dismiss calls no-ops.
        if (session.active)
        {
            session.active = false;
            // The handler exists only when displayIn scheduled a delayed task, that is, when
            // displayDuration was positive.
            if (session.handler != null)
            {
                session.handler.removeCallbacks(session.dismissRunnable);
                session.dismissRunnable = null;
                session.handler = null;
            }
            if (ContentSession.current == session)
            {
                ContentSession.current = null;
            }
            Object obj1 = ((CampaignContent)session.campaign).eventParams;
            // Elapsed on-screen time. For example, startTime 1000 and now 6500 give a view
            // duration of 5500 ms.
            long l = SystemClock.elapsedRealtime() - session.startTime;
            Object obj2 = session.campaignData;
            EventTracker eventTracker = ((SdkState) (obj2)).eventTracker;
            TrackedEvent event = eventTracker.createEvent(EventSource.CAMPAIGN, "view");
            event.duration = l;
            // Campaign event parameters, when present, are serialized to a JSON string and
            // attached to the view event.
            if (obj1 != null) {
                obj2 = new StringWriter();
                JsonValueWriter jsonWriter = new JsonValueWriter(((Writer) (obj2)));

                try {
                    jsonWriter.writeValue(obj1);
                    ((Writer) (jsonWriter.out)).flush();
                    obj1 = ((StringWriter) (obj2)).toString();
                    event.params = (String) obj1;
                } catch (IOException ioexception) {
                    Errors.rethrow(ioexception);
                    throw null;
                }
            }
            eventTracker.track(event);
            // The callback gets onFinished only if the session is not completed. It is cleared
            // afterwards, so it cannot be notified twice.
            if (!session.completed)
            {
                obj1 = session.callback;
                if (obj1 != null)
                {
                    ((OptionsDialog) (obj1)).onFinished(session.placementName, session.result, null);
                    session.callback = null;
                }
            }
            // contentView is non-null here because active is set only in displayIn, together with
            // the view.
            obj1 = (ViewGroup)session.contentView.getParent();
            if (obj1 != null)
            {
                ((ViewGroup) (obj1)).removeView(session.contentView);
            }
            session.contentView = null;
            obj1 = session.activity;
            // Only a TJContentActivity host is finished. Other host activities stay open once the
            // overlay is removed.
            if ((((Activity) (obj1)) instanceof TJContentActivity))
            {
                ((Activity) (obj1)).finish();
            }
            session.activity = null;
        }
    }

    @Override
    public final boolean hasNoPendingRequests()
    {
        // Returns false at the first item whose image, or alternate image, exists but has neither
        // a bitmap nor raw bytes. Absent images count as satisfied, so an item with a loaded image
        // and no alternate passes.
        for (ContentRow row : (ArrayList<ContentRow>) campaign.rows)
        {
            Iterator iterator = row.items.iterator();
            while (iterator.hasNext())
            {
                ContentItem item = (ContentItem) iterator.next();
                UrlImage urlImage = item.image;
                if (urlImage == null || urlImage.bitmap != null || urlImage.rawBytes != null)
                {
                    urlImage = item.alternateImage;
                    if (urlImage == null || urlImage.bitmap != null || urlImage.rawBytes != null)
                    {
                        continue;
                    }
                }
                // An image is present but not loaded yet
                return false;
            }
        }
        return true;
    }

    @Override
    public final void show(OptionsDialog callback1)
    {
        callback = callback1;
        // Prefers the stashed weak activity reference. If it is unset or collected, falls back to
        // the tracked current activity.
        Object reference = ActivityTracker2.stashedActivityRef.reference;
        reference = reference != null ? ((WeakReference)reference).get() : null;
        if (reference == null)
        {
            reference = ActivityTracker2.getCurrentActivity();
        }
        activity = ((Activity) (reference));
        boolean flag;
        // A finishing activity is skipped because content added to it would disappear with it.
        if (activity != null && !activity.isFinishing())
        {
            try
            {
                displayIn(activity, callback1);
                return;
            }
            catch (WindowManager.BadTokenException badtokenexception)
            {
                // A bad window token means the activity cannot host views. Display state is rolled
                // back so the next candidate can call displayIn again.
                resetDisplay();
                // Fall through //
            }
        }
        // Unwrap the context until an Activity is found
        Context ctx = context;
        Activity found;
        // Walks getBaseContext links. It stops with null at the first context that is not a
        // ContextWrapper, or with the first Activity found.
        while (true)
        {
            if (!(ctx instanceof ContextWrapper))
            {
                found = null;
                break;
            }
            if (ctx instanceof Activity)
            {
                found = (Activity) ctx;
                break;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        activity = found;
        if (activity != null && !activity.isFinishing())
        {
            try
            {
                displayIn(activity, callback1);
                return;
            }
            catch (WindowManager.BadTokenException badtokenexception1)
            {
                resetDisplay();
                // Fall through //
            }
        }
        // The log line is emitted only when debug logging is on. The callback below is notified
        // either way.
        flag = NavigationUtils.debugLogging;
        if (flag)
        {
            Log.println(6, "Tapjoy", (new StringBuilder("Failed to show the content for \"")).append(placementName).append("\". No usable activity found.").toString());
        }
        // With no usable activity, the caller still gets onFinished, so it is not left waiting.
        callback1.onFinished(placementName, result, null);
    }

    /**
     * Undoes the state displayIn sets before adding the view, so a failed attempt does not block a
     * retry.
     */
    private void resetDisplay()
    {
        displayed = false;
        active = false;
        if (ContentSession.current == this)
        {
            ContentSession.current = null;
        }
        contentView = null;
    }

    @Override
    public final void flush2() throws IOException
    {
        // Calls load on every non-null image and alternate image across all rows.
        // hasNoPendingRequests checks their bitmap or raw bytes afterwards.
        Object obj = campaign.rows.iterator();
        do
        {
            if (!((Iterator) (obj)).hasNext())
            {
                break;
            }
            Object obj1 = ((Iterator) (obj)).next();
            obj1 = (ContentRow)obj1;
            Iterator iterator = ((ContentRow) (obj1)).items.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                obj1 = iterator.next();
                obj1 = (ContentItem)obj1;
                UrlImage urlImage = ((ContentItem) (obj1)).image;
                if (urlImage != null)
                {
                    urlImage.load();
                }
                obj1 = ((ContentItem) (obj1)).alternateImage;
                if (obj1 != null)
                {
                    ((UrlImage) (obj1)).load();
                }
            } while (true);
        } while (true);
    }

    public final void displayIn(Activity activity, OptionsDialog callback)
    {
        // Rejects a second display of the same session and reports it as an integration error
        // instead of adding a duplicate view.
        if (displayed)
        {
            ErrorType reason = ErrorType.INTEGRATION_ERROR;
            SdkLog.reportError("g1", new AdNetworkListener(3, reason, "Content is already displayed"));
            return;
        }
        // State and the static pointer are set before the view is built, so resetDisplay can undo
        // them if addContentView throws.
        displayed = true;
        active = true;
        ContentSession.current = this;
        Object obj1 = new MainBinding(this, activity, callback, 26);
        Object obj4 = campaign;
        Object obj = new AdWebView(activity, ((CampaignContent) (obj4)), (MainBinding) obj1);
        contentView =  (AdWebView) (obj);
        Object obj2 = activity.getWindow();
        // Both dimensions are -1 (MATCH_PARENT) and gravity is 17 (CENTER), so the view covers the
        // whole window.
        obj1 = new android.widget.FrameLayout.LayoutParams(-1, -1, 17);
        // The window callback is detached while the view is added and restored afterwards, so the
        // activity's callback is not notified of the content change.
        Object obj3 = ((Window) (obj2)).getCallback();
        ((Window) (obj2)).setCallback(null);
        ((Window) (obj2)).addContentView(((android.view.View) (obj)), ((android.view.ViewGroup.LayoutParams) (obj1)));
        ((Window) (obj2)).setCallback(((android.view.Window.Callback) (obj3)));
        // The start time is taken just after the view is attached, and dismiss measures the view
        // duration from it.
        startTime = SystemClock.elapsedRealtime();
        obj = ((CampaignContent)((CampaignContent) (obj4))).eventParams;
        obj2 = campaignData.eventTracker;
        obj3 = EventSource.CAMPAIGN;
        obj3 = ((EventTracker) (obj2)).createEvent(((EventSource) (obj3)), "impression");
        if (obj != null) {
            obj4 = new StringWriter();
            JsonValueWriter jsonWriter = new JsonValueWriter(((Writer) (obj4)));

            try {
                jsonWriter.writeValue(obj);
                ((Writer) (jsonWriter.out)).flush();
                obj = ((StringWriter) (obj4)).toString();
                ((TrackedEvent) (obj3)).params = (String) obj;
            } catch (IOException ioexception) {
                Errors.rethrow(ioexception);
                throw null;
            }
        }
        ((EventTracker) (obj2)).track(((TrackedEvent) (obj3)));
        callback.onShown(placementName);
        // displayDuration is in seconds. For example, 2.5 becomes a 2500 ms delay on the main
        // looper. Zero or negative values schedule nothing.
        float f = campaign.displayDuration;
        if (f > 0.0F)
        {
            obj = Looper.getMainLooper();
            handler = new Handler(((Looper) (obj)));
            dismissRunnable = new DelayedTask(this, 1);
            long l = (long)(f * 1000F);
            handler.postDelayed(dismissRunnable, l);
            return;
        } else
        {
            return;
        }
    }
}
