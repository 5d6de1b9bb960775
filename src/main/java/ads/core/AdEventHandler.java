/*
 * Combines static view helpers (unit conversion, measure and layout placement, pressed-state
 * backgrounds, screen size, orientation) with an instance whose behaviour is chosen by type and
 * whose target it casts on each call. As a listener it routes ad events to an
 * InterstitialPresenter or VideoBannerPresenter target. Showing grants a one-time reward and swaps
 * in the end card. Clicks open the banner or a URL and may close the presenter. Progress fires
 * time-based stats once each, and errors or close requests end the presenter. With a
 * SharedPreferences target, from the getInstance singleton, it reads and writes preference values,
 * logging and swallowing any failure.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.iab.omid.library.corpmailru.adsession.CreativeType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AdEventHandler implements VisibilityListener, ProgressListener, WebViewListener, AdEventListener, AdUnitListener {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so another thread never
     * sees a half-built object.
     */
    public static volatile AdEventHandler instance;
    // Role of this instance; decides what kind of object target is
    public final int type;
    /**
     * Holds SharedPreferences for type 0 (getInstance), a VideoBannerPresenter for type 1, a
     * Context for type 2 (create) and an InterstitialPresenter for type 4 as built in onShow;
     * handleClick's default branch casts it to browser.BrowserSession. Each method casts to the
     * kind it expects, so calling one on the wrong type throws ClassCastException.
     */
    public final Object target;

    public AdEventHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public static void setAccessibilityLabel(View view, String label) {
        view.setAccessibilityDelegate(new accessibility.AccessibilityLabelDelegate(label));
    }

    /**
     * Passes strokeColor 0, so the button gets rounded pressed and normal fills with no border.
     */
    public static void setButtonStyle(Button button, int color, int pressedColor, int cornerRadius) {
        setRoundedBackground(button, color, pressedColor, 0, 0, cornerRadius);
    }

    /**
     * Divides by the density factor densityDpi / 160 and rounds; at densityDpi 480 the factor is
     * 3, so 300 px gives 100.
     */
    public static int pxToDp(int px) {
        return Math.round(px / (DisplayInfo.densityDpi / 160.0f));
    }

    /**
     * Puts the measured view's top-left corner at (left, top); note that top comes first in the
     * parameters. Null or GONE (visibility 8) views are skipped.
     */
    public static void layoutIfVisible(View view, int top, int left) {
        if (view == null || view.getVisibility() == 8) {
            return;
        }
        view.layout(left, top, view.getMeasuredWidth() + left, view.getMeasuredHeight() + top);
    }

    /**
     * Returns null when resources or configuration are missing, or when the orientation is neither
     * 1 nor 2 (for example undefined).
     */
    public static String getOrientation(Context context) {
        Resources resources = context.getResources();
        int orientation = 0;
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                orientation = configuration.orientation;
            }
        }
        if (orientation == 2) {
            return "landscape";
        }
        if (orientation == 1) {
            return "portrait";
        }
        return null;
    }

    /**
     * Anchors the measured view's bottom-right corner at (right, bottom); unlike layoutIfVisible
     * there is no null check, so view must be non-null.
     */
    public static void layoutBottomRight(View view, int bottom, int right) {
        if (view.getVisibility() == 8) {
            return;
        }
        view.layout(right - view.getMeasuredWidth(), bottom - view.getMeasuredHeight(), right, bottom);
    }

    /**
     * The Context target is what spToPx and dipToPx need; the listener methods cast to other types
     * and cannot be used on this instance.
     */
    public static AdEventHandler create(Context context) {
        return new AdEventHandler(context, 2);
    }

    /**
     * Anchors the measured view's bottom-left corner at (left, bottom).
     */
    public static void layoutBottomLeft(View view, int bottom, int left) {
        if (view == null || view.getVisibility() == 8) {
            return;
        }
        view.layout(left, bottom - view.getMeasuredHeight(), view.getMeasuredWidth() + left, bottom);
    }

    /**
     * Scales the HSV value (brightness) by 0.7 and keeps hue and saturation; pure white, value
     * 1.0, becomes a grey of value 0.7.
     */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * 0.7f;
        return Color.HSVToColor(hsv);
    }

    /**
     * Unit 1 is dip, so the result is dp times the display density, truncated by the int cast; 17
     * dp at density 2.625 gives 44.
     */
    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Starts from 0, so an empty argument list or all-negative values return 0, not the true
     * maximum.
     */
    public static int max(int... values) {
        int result = 0;
        for (int value : values) {
            result = Math.max(value, result);
        }
        return result;
    }

    /**
     * Every call after the first returns the same instance, so a later context argument is
     * ignored.
     */
    public static AdEventHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventHandler.class) {
                if (instance == null) {
                    instance = new AdEventHandler(context.getSharedPreferences("mytarget_prefs", 0), 0);
                }
            }
        }
        return instance;
    }

    /**
     * Lays visible views left to right, each centred vertically in the band from top to bottom:
     * with top 0, bottom 100 and a view 40 tall, its top lands at 30. The cursor advances by width
     * plus spacing only for views wider than 0, so a zero-width view adds no gap.
     */
    public static void layoutHorizontal(int top, int left, int bottom, int spacing, View... views) {
        int height = bottom - top;
        for (View view : views) {
            if (view.getVisibility() != 8) {
                layoutIfVisible(view, ((height - view.getMeasuredHeight()) / 2) + top, left);
                if (view.getMeasuredWidth() > 0) {
                    left += view.getMeasuredWidth() + spacing;
                }
            }
        }
    }

    /**
     * Builds a solid pressed/normal background with a ripple whose colours are the darkened
     * versions of the two fills.
     */
    public static void setColorBackground(View view, int color, int pressedColor) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        ColorDrawable colorDrawable2 = new ColorDrawable(pressedColor);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // This state must be added before the wildcard, because a StateListDrawable uses the first
        // entry that matches and the wildcard matches every state.
        stateListDrawable.addState(new int[]{16842919}, colorDrawable2);
        stateListDrawable.addState(StateSet.WILD_CARD, colorDrawable);
        view.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[]{16842919}, StateSet.WILD_CARD}, new int[]{darken(pressedColor), darken(color)}), stateListDrawable, null));
    }

    /**
     * Uses the same size and mode for width and height; null or GONE views keep their previous
     * measurement.
     */
    public static void measureView(View view, int width, int height, int mode) {
        if (view == null || view.getVisibility() == 8) {
            return;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
    }

    /**
     * Centres the measured view in the given box; with left 0, right 100 and width 40, x is 30,
     * and an odd leftover space is truncated toward the left or top.
     */
    public static void layoutCenter(View view, int left, int top, int right, int bottom) {
        if (view == null || view.getVisibility() == 8) {
            return;
        }
        int x = (((right - left) - view.getMeasuredWidth()) / 2) + left;
        int y = (((bottom - top) - view.getMeasuredHeight()) / 2) + top;
        view.layout(x, y, view.getMeasuredWidth() + x, view.getMeasuredHeight() + y);
    }

    /**
     * Both fills are two-stop gradients of one colour, which gives a flat fill that can still take
     * the corner radius.
     */
    public static void setRoundedBackground(View view, int color, int pressedColor, int strokeColor, int strokeWidth, int cornerRadius) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[]{color, color});
        gradientDrawable.setCornerRadius(cornerRadius);
        GradientDrawable gradientDrawable2 = new GradientDrawable(orientation, new int[]{pressedColor, pressedColor});
        gradientDrawable2.setCornerRadius(cornerRadius);
        // A stroke colour of 0 means no border at all, whatever strokeWidth is.
        if (strokeColor != 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            gradientDrawable2.setStroke(strokeWidth, strokeColor);
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842919}, gradientDrawable2);
        stateListDrawable.addState(StateSet.WILD_CARD, gradientDrawable);
        view.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[]{16842919}, StateSet.WILD_CARD}, new int[]{darken(pressedColor), darken(color)}), stateListDrawable, null));
    }

    // True only if every view up the tree is hardware accelerated without a software layer
    // and the activity window has the hardware acceleration flag.
    public static boolean isSoftwareRendered(AdContainerView containerView, Activity activity) {
        View view = containerView;
        // Climbs the parent chain; any view failing the test returns false at once. The view whose
        // parent is not a View is the root, and only there is activity's window consulted, so
        // activity must be non-null when the whole chain passes.
        while (view.isHardwareAccelerated() && (view.getLayerType() & 1) == 0) {
            if (view.getParent() instanceof View) {
                view = (View) view.getParent();
            } else {
                Window window = activity.getWindow();
                return window != null && (window.getAttributes().flags & 16777216) != 0;
            }
        }
        return false;
    }

    /**
     * Returns (0, 0) when there is no window manager, or on older APIs no default display.
     */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager == null) {
            return point;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
            // Navigation-bar and cutout insets are taken ignoring visibility, so they are
            // subtracted even when the bars are hidden.
            Insets insetsIgnoringVisibility = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            int horizontalInsets = insetsIgnoringVisibility.right + insetsIgnoringVisibility.left;
            int verticalInsets = insetsIgnoringVisibility.top + insetsIgnoringVisibility.bottom;
            Rect bounds = currentWindowMetrics.getBounds();
            // For example, bounds of 1080x2400 with a top inset of 80, a bottom inset of 126 and
            // no side insets give 1080x2194.
            point.y = bounds.height() - verticalInsets;
            point.x = bounds.width() - horizontalInsets;
            return point;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        if (defaultDisplay == null) {
            return point;
        }
        defaultDisplay.getSize(point);
        return point;
    }

    /**
     * Anchors the measured view's top-right corner at (right, top); view must be non-null here.
     */
    public static void layoutTopRight(View view, int top, int right) {
        if (view.getVisibility() == 8) {
            return;
        }
        view.layout(right - view.getMeasuredWidth(), top, right, view.getMeasuredHeight() + top);
    }

    /**
     * Unit 2 is sp, which also follows the user's font scale; target must be a Context, as with
     * create.
     */
    public final int spToPx(int sp) {
        return (int) TypedValue.applyDimension(2, sp, ((Context) this.target).getResources().getDisplayMetrics());
    }

    public final int dipToPx(float dp) {
        return (int) TypedValue.applyDimension(1, dp, ((Context) this.target).getResources().getDisplayMetrics());
    }

    @Override
    public final void onShow(Context context) {
        // Type 1 resets the playback tracker and forwards to the presenter's own event handler
        // with its banner; every other type treats target as an InterstitialPresenter.
        switch (this.type) {
            case 1: {
                VideoBannerPresenter videoPresenter = (VideoBannerPresenter) this.target;
                PlaybackTracker playbackTracker = videoPresenter.playbackTracker;
                if (playbackTracker != null) {
                    playbackTracker.reset();
                }
                videoPresenter.eventHandler.onAdLoaded2(videoPresenter.banner, context);
                return;
            }
            default: {
                InterstitialPresenter presenter = (InterstitialPresenter) this.target;
                presenter.tracker.onShown();
                // The rewarded flag makes the "reward" event and onReward fire once per presenter,
                // however often onShow runs.
                if (!presenter.rewarded) {
                    presenter.rewarded = true;
                    OptionViewHolder.trackEvent(presenter.banner.statHolder, "reward", 2, context);
                    ListenerAdapter listenerAdapter = presenter.listenerAdapter;
                    if (listenerAdapter != null) {
                        listenerAdapter.onReward(new rewards.Reward());
                    }
                }
                AdSpec adSpec = presenter.banner.endCard;
                InterstitialView adView = presenter.getAdView();
                ViewParent parent = adView != null ? adView.getView().getParent() : null;
                // With no end card, or when the current ad view is missing or not inside a
                // ViewGroup, the shown ad stays as is.
                if (adSpec == null || !(parent instanceof ViewGroup)) {
                    return;
                }
                ViewGroup viewGroup = (ViewGroup) parent;
                // The old ad view is destroyed before the card type is checked, so it is destroyed
                // even when no replacement matches.
                InterstitialView oldAdView = presenter.getAdView();
                if (oldAdView != null) {
                    oldAdView.destroy();
                }
                if (adSpec instanceof MarkupAd) {
                    viewGroup.removeAllViews();
                    // The previous markup wrapper is finished before a new one is created for the
                    // end card.
                    BannerMarkupWrapper bannerMarkupWrapper = presenter.markupWrapper;
                    if (bannerMarkupWrapper != null) {
                        bannerMarkupWrapper.finish();
                    }
                    presenter.markupWrapper = BannerMarkupWrapper.create(adSpec, 2, null, viewGroup.getContext());
                    // An ad type of "mraid" gets an MRAID view; any other markup type is rendered
                    // as plain HTML.
                    MarkupView markupView = "mraid".equals(adSpec.type) ? new MraidAdView(viewGroup.getContext()) : new HtmlAdView(viewGroup.getContext());
                    presenter.viewRef = new WeakReference(markupView);
                    // A type 4 handler sends the new view's events back into this same presenter.
                    markupView.setListener(new AdEventHandler(presenter, 4));
                    markupView.loadBanner((MarkupAd) adSpec);
                    // -1 is MATCH_PARENT, so the end card fills the container in both directions.
                    viewGroup.addView(markupView.getView(), new FrameLayout.LayoutParams(-1, -1));
                    return;
                }
                if (adSpec instanceof ResourceAd) {
                    viewGroup.removeAllViews();
                    ResourceAd resourceAd = (ResourceAd) adSpec;
                    BannerMarkupWrapper bannerMarkupWrapper2 = presenter.markupWrapper;
                    if (bannerMarkupWrapper2 != null) {
                        bannerMarkupWrapper2.finish();
                    }
                    presenter.markupWrapper = BannerMarkupWrapper.create(resourceAd, 2, null, viewGroup.getContext());
                    ResourceAdView resourceAdView = new ResourceAdView(viewGroup.getContext());
                    ResourceAdPresenter resourceAdPresenter = new ResourceAdPresenter(resourceAdView, new AdEventHandler(presenter, 4));
                    presenter.viewRef = new WeakReference(resourceAdPresenter);
                    resourceAdPresenter.bind(resourceAd);
                    viewGroup.addView(resourceAdView, new FrameLayout.LayoutParams(-1, -1));
                    return;
                }
                if (adSpec instanceof MediaAd) {
                    viewGroup.removeAllViews();
                    presenter.showMediaBanner((MediaAd) adSpec, viewGroup);
                    return;
                }
                // For any other end-card type the destroyed view's container keeps its children
                // and nothing new is added.
                return;
            }
        }
    }

    @Override
    public final void onPageLoaded(WebView webView) {
        InterstitialPresenter presenter = (InterstitialPresenter) this.target;
        BannerMarkupWrapper bannerMarkupWrapper = presenter.markupWrapper;
        if (bannerMarkupWrapper == null || bannerMarkupWrapper.creativeType != CreativeType.HTML_DISPLAY) {
            return;
        }
        bannerMarkupWrapper.registerAdView(webView);
        InterstitialView adView = presenter.getAdView();
        if (adView == null) {
            return;
        }
        View closeButton = adView.getCloseButton();
        if (closeButton != null) {
            presenter.markupWrapper.addFriendlyObstruction(new tracking.MediationAd(closeButton, 0));
        }
        presenter.markupWrapper.start();
    }

    @Override
    public final void onWarning(String message) {
    }

    @Override
    public final void onAdLoaded2(AdSpec adSpec, Context context) {
        AdPresenter presenter = (InterstitialPresenter) this.target;
        OptionViewHolder.trackEvent(adSpec.statHolder, "closedByUser", 2, context);
        presenter.close();
    }

    @Override
    public final void onDismiss(Context context) {
    }

    @Override
    public final void onError(AppErrorInfo appErrorInfo) {
        InterstitialPresenter presenter = (InterstitialPresenter) this.target;
        AdSpec adSpec = presenter.banner;
        Context context = presenter.context;
        if (context != null) {
            OptionViewHolder.trackEvent(adSpec.statHolder, "error", 2, context);
            appErrorInfo.loadAppInfo(context);
        }
        presenter.close();
    }

    @Override
    public final void onAdFailed(AdSpec adSpec, String url, int clickSource, Context context) {
        if (adSpec != null) {
            InterstitialPresenter presenter = (InterstitialPresenter) this.target;
            if (presenter.getAdView() == null) {
                return;
            }
            ClickHandler clickHandler = new ClickHandler();
            // An empty or null url opens the banner's own target; otherwise the stat timer starts
            // with (3, 7000) before the URL is opened.
            if (TextUtils.isEmpty(url)) {
                clickHandler.openBanner(adSpec, clickSource, context);
            } else {
                adSpec.statTimer.start(3, 7000);
                clickHandler.openUrl(adSpec, url, clickSource, context);
            }
            boolean isCtaBanner = adSpec instanceof CtaBanner;
            if (isCtaBanner) {
                String event = "click";
                // Click source 2 counts as "ctaClick" only when the presenter's banner has CTA
                // text; otherwise it is a plain "click".
                if (clickSource == 2 && presenter.banner.ctaText != null) {
                    event = "ctaClick";
                }
                OptionViewHolder.trackEvent(presenter.banner.statHolder, event, 3, context);
            }
            presenter.tracker.onClicked();
            // The check reads presenter.banner, not adSpec: it closes only when that banner has no
            // after-click banner and closeOnClick is set.
            if (isCtaBanner || (adSpec instanceof MediaAd)) {
                MediaAd mediaAd = presenter.banner;
                if (mediaAd.afterClickBanner == null && mediaAd.closeOnClick) {
                    presenter.close();
                }
            }
        }
    }

    @Override
    public final void onAdShown(AdSpec adSpec, Context context) {
        AdPresenter presenter = (InterstitialPresenter) this.target;
        OptionViewHolder.trackEvent(adSpec.statHolder, "closedByUser", -1, context);
        presenter.close();
    }

    @Override
    public final void onAdViewAttached(AdSpec adSpec, View view) {
        InterstitialPresenter interstitialAdBannerPresenter = (InterstitialPresenter) this.target;
        ImpressionTracker oldTracker = interstitialAdBannerPresenter.impressionTracker;
        if (oldTracker != null) {
            oldTracker.stop();
        }
        ViewabilityInfo viewabilityInfo = adSpec.viewability;
        ImpressionTracker impressionTracker = new ImpressionTracker(viewabilityInfo, adSpec.statHolder, true);
        interstitialAdBannerPresenter.impressionTracker = impressionTracker;
        impressionTracker.listener = new ImpressionCallback(2, interstitialAdBannerPresenter, view);
        if (interstitialAdBannerPresenter.visible) {
            impressionTracker.track(view);
        }
        util.Log2.log(new StringBuilder("InterstitialAdPromoEngine: Ad shown, banner Id = "), adSpec.id, null);
    }

    @Override
    public final void onProgress(float remaining, float duration, Context context) {
        AdActionHandler adActionHandler = ((InterstitialPresenter) this.target).progressStats;
        if (((List) adActionHandler.stats).isEmpty()) {
            return;
        }
        float elapsed = duration - remaining;
        ArrayList stats = new ArrayList();
        AdActionHandler dueStats = AdActionHandler.create(stats, (ItemStyle) adActionHandler.itemStyle);
        Iterator it = ((List) adActionHandler.stats).iterator();
        while (it.hasNext()) {
            ProgressStat progressStat = (ProgressStat) it.next();
            float value = progressStat.value;
            // A negative value means the stat is set as a percentage in previousValue: with
            // duration 30 and 25 percent it becomes 7.5. If both are negative the stat never
            // fires.
            if (value < 0.0f) {
                float percent = progressStat.previousValue;
                if (percent >= 0.0f) {
                    value = (duration / 100.0f) * percent;
                }
            }
            // Due stats move into dueStats and are removed from the pending list, so each fires
            // once.
            if (value >= 0.0f && value <= elapsed) {
                ((List) dueStats.stats).add(progressStat);
                it.remove();
            }
        }
        // Runs whenever the pending list was non-empty, even if no stat was due on this call.
        OptionViewHolder.trackStats(dueStats, context);
    }

    @Override
    public final void onEvent(Context context, AdSpec adSpec, String event) {
        OptionViewHolder.trackEvent(adSpec.statHolder, event, -1, context);
    }

    /**
     * Returns -1 when the key is absent but 0 when reading throws, for example when the stored
     * value is not an int.
     */
    public final int getIntPref(String key) {
        try {
            return ((SharedPreferences) this.target).getInt(key, -1);
        } catch (Throwable th) {
            logging.AdLog.error("PrefsCache exception - " + th);
            return 0;
        }
    }

    public final void handleAction(int value) {
        // Type 0 stores value under "asis"; other types treat value as a click source and report a
        // click with a null URL, which takes the open-banner branch in onAdFailed.
        switch (this.type) {
            case 0:
                putIntPref("asis", value);
                return;
            default: {
                VideoBannerPresenter videoPresenter = (VideoBannerPresenter) this.target;
                AdEventHandler adEventHandler = videoPresenter.eventHandler;
                Context context = ((PlayerBase) videoPresenter.player).getView().getContext();
                adEventHandler.onAdFailed(videoPresenter.banner, null, value, context);
                return;
            }
        }
    }

    public final void handleClick() {
        // For type 1 nothing happens without verification data; the link opens directly when there
        // is no select listener, the listener is shown when it exists and is not showing, and
        // nothing happens while it is showing.
        switch (this.type) {
            case 1: {
                VideoBannerPresenter videoPresenter = (VideoBannerPresenter) this.target;
                Context context = ((PlayerBase) videoPresenter.player).getView().getContext();
                AdVerificationData adVerificationData = videoPresenter.banner.adVerification;
                if (adVerificationData != null) {
                    ItemSelectListener selectListener = videoPresenter.itemSelectListener;
                    if (selectListener == null || !selectListener.isShowing()) {
                        if (selectListener == null) {
                            actions.ActionHelper.openLink((String) adVerificationData.link, null, null, null, context);
                        } else {
                            selectListener.show(context);
                        }
                    }
                }
                return;
            }
            default: {
                // Other types treat target as a browser session and tell its listener, if set,
                // that it closed.
                WebBrowserListener webBrowserClosingListener = (WebBrowserListener) ((browser.BrowserSession) this.target).listener;
                if (webBrowserClosingListener != null) {
                    webBrowserClosingListener.onClose();
                }
                return;
            }
        }
    }

    /**
     * commit writes synchronously; any failure is logged and the value is dropped.
     */
    public final void putIntPref(String key, int value) {
        try {
            SharedPreferences.Editor edit = ((SharedPreferences) this.target).edit();
            edit.putInt(key, value);
            edit.commit();
        } catch (Throwable th) {
            logging.AdLog.error("PrefsCache exception - " + th);
        }
    }

    public final void putStringPref(String key, String value) {
        try {
            SharedPreferences.Editor edit = ((SharedPreferences) this.target).edit();
            edit.putString(key, value);
            edit.commit();
        } catch (Throwable th) {
            logging.AdLog.error("PrefsCache exception - " + th);
        }
    }

    /**
     * A missing key and a failed read both give an empty string, so callers cannot tell them
     * apart.
     */
    public final String getStringPref(String key) {
        try {
            String string = ((SharedPreferences) this.target).getString(key, null);
            return string != null ? string : "";
        } catch (Throwable th) {
            logging.AdLog.error("PrefsCache exception - " + th);
            return "";
        }
    }
}
