/*
 * Bundles many unrelated deferred actions into one Runnable: the constructor captures a selector
 * and three untyped arguments, and run() switches on the selector, casts the arguments to the
 * types that branch expects, and either forwards them to a static helper or does the work inline.
 * The inline branches build and send an error report, post a deflated, Base64-encoded native-ad
 * context, resolve redirect URLs, start a renderer with a follow-up callback, deliver a one-shot
 * renderer result, and gather location, Wi-Fi and cell details into a timed parameter map stored
 * on a collector. Because the arguments are typed as Object, the caller must pass them in the
 * order and types the chosen branch casts to; nothing is checked before the cast.
 */
package app.tasks.dispatch;

import permissions.ActionHelper;

import runnables.DeferredTask;

import ads.core.PostRequest;
import ads.core.ItemStyle;
import ads.core.CueProvider;
import ads.core.BaseRenderer;
import ads.core.EnvironmentCollector;
import ads.core.AdError2;
import ads.core.RedirectTracker;
import ads.core.RequestResult;
import ads.core.Labeled;
import ads.core.CellRecord;
import ads.core.ResolveRequest;
import ads.core.TaskRunner;
import ads.core.OptionViewHolder;
import ads.core.AdActionHandler;
import ads.core.AdItem;
import ads.core.AdNetworkSession;
import ads.core.PhraseDetailBinding;

import report.ErrorInfo;
import report.ErrorType2;
import report.ErrorReport;
import report.Request;

import analytics.Analytics;

import banner.NativeBanner;

import callbacks.Callback;
import callbacks.ResultCallback;

import disclaimer.DisclaimerInfo;

import handlers.DispatchCallback;

import logging.AdLog;

import settings.RequestContext;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import config.ConfigValue;
import config.Utils;

import com.google.android.gms.common.util.BiConsumer;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.E0_2;
import com.inmobi.media.Lb;
import com.inmobi.media.N7_2;
import com.inmobi.media.Qb;
import com.inmobi.media.T7_2;
import com.inmobi.media.V1_2;
import com.inmobi.media.b2_2;
import com.inmobi.media.ea;
import com.inmobi.media.h6_2;
import com.inmobi.media.hd;
import com.inmobi.media.rc;
import com.inmobi.media.uc;
import com.inmobi.media.w5;
import com.inmobi.media.ya;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.ironsource.a5_2;
import com.ironsource.bk;
import com.ironsource.bm;
import com.ironsource.ek;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.n4_2;
import com.ironsource.n4_2$c;
import com.ironsource.oi;
import com.ironsource.ri;
import com.ironsource.rk;
import com.ironsource.t6_2;
import com.ironsource.t6_2$a;
import com.ironsource.u5_2;
import com.ironsource.wf;
import com.ironsource.z6_2;
import com.my.tracker.campaign.CampaignService;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.services.ads.operation.load.LoadOperationState;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import holders.AdWebView;

/**
 * Runnable that performs one of several deferred actions, selected by {@code taskId},
 * on up to three captured arguments.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch of run(); 0 to 28 have dedicated cases and every other value, including
     * negatives, falls to the default branch.
     */
    public final int taskId;
    /**
     * First argument of the selected action; its expected type differs per case, and a mismatch
     * surfaces as a ClassCastException only when run() executes.
     */
    public final Object target;
    /**
     * Second argument, cast per case like target; branches such as 23 and 27 read fields from it,
     * so a null here throws NullPointerException there.
     */
    public final Object data;
    /**
     * Third argument; branches 22, 23, 25 and 27 take it as the Context, while 0, 24 and 26 take a
     * request, a reporter and an error respectively.
     */
    public final Object extra;

    /**
     * Only stores the arguments; no casts or work happen until run().
     */
    public DispatchTask(int taskId, Object target, Object data, Object extra) {
        this.taskId = taskId;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Each case returns right after its action, so no branch falls through into the next.
        switch (taskId) {
            case 0: {
                ErrorReporter outerA = (ErrorReporter) target;
                ErrorInfo error = (ErrorInfo) data;
                Request request = (Request) extra;
                // Wraps the error in a fresh report builder and hands it to the reporter together
                // with the originating request.
                final ErrorType2 proxFoxErr = ErrorReport.newBuilder();
                proxFoxErr.setError(error);
                outerA.send(proxFoxErr, request);
                return;
            }

            case 1: {
                BiConsumer<String, ConfigValue> consumer = (BiConsumer<String, ConfigValue>) target;
                String s = (String) data;
                ConfigValue request2 = (ConfigValue) extra;
                Pattern pattern = Utils.PATTERN;
                // Passes the key and value straight to the consumer, which decides what is done
                // with the pair.
                consumer.accept(s, request2);
                return;
            }

            case 2: {
                // This and the following single-call cases only cast the three arguments to the
                // helper's parameter types and delegate; their behaviour lives entirely in those
                // helpers.
                final E0_2 owner = (E0_2) target;
                Callback callback = (Callback) data;
                ResultCallback resultCallback = (ResultCallback) extra;
                E0_2.a(owner, callback, resultCallback);
                return;
            }

            case 3:
                Lb.c((String) target, (Map) data, (Qb) extra);
                return;

            case 4:
                N7_2.a((N7_2) target, (T7_2) data, (ViewGroup) extra);
                return;

            // Here the class that owns the static method is the type of data, not of target, so
            // owner class and argument order are not interchangeable between cases; 7 and 8 follow
            // the same pattern.
            case 5:
                b2_2.a((V1_2) target, (b2_2) data, (Handler) extra);
                return;

            case 6:
                ea.a((ea) target, (h6_2) data, (JSONObject) extra);
                return;

            case 7:
                hd.a((AdConfig.WebAssetCacheConfig) target, (hd) data, (Context) extra);
                return;

            case 8:
                rc.a((E0_2) target, (rc) data, (InMobiAdRequestStatus) extra);
                return;

            case 9:
                // extra is cast to java.lang.Error, so it must be an Error instance or null.
                uc.b((InMobiUnifiedIdInterface) target, (JSONObject) data, (Error) extra);
                return;

            case 10:
                w5.a((w5) target, (ya) data, (Context) extra);
                return;

            case 11:
                a5_2.b((a5_2) target, (ImpressionDataListener) data, (ImpressionData) extra);
                return;

            case 12:
                bk.k((bk) target, (LevelPlayAdInfo) data, (LevelPlayAdError) extra);
                return;

            case 13:
                bm.P((bm) target, (AdapterNativeAdData) data, (AdapterNativeAdViewBinder) extra);
                return;

            case 14:
                // Argument order is the reverse of case 12: the error comes before the ad info,
                // matching this helper's signature.
                ek.j((ek) target, (LevelPlayAdError) data, (LevelPlayAdInfo) extra);
                return;

            case 15:
                ek.v((ek) target, (Activity) data, (String) extra);
                return;

            case 16:
                n4_2$c.b((n4_2) target, (String) data, (n4_2.d_2) extra);
                return;

            case 17:
                ri.c((InitRequest) target, (Context) data, (InitListener) extra);
                return;

            case 18:
                rk.d((Context) target, (LevelPlayInitRequest) data, (LevelPlayInitListener) extra);
                return;

            case 19:
                t6_2$a.h((t6_2) target, (View) data, (View) extra);
                return;

            case 20:
                u5_2.I((u5_2) target, (View) data, (FrameLayout.LayoutParams) extra);
                return;

            case 21:
                z6_2.b((z6_2) target, (oi) data, (wf) extra);
                return;

            case 22: {
                OptionViewHolder viewHolder = (OptionViewHolder) target;
                String remoteUrl = (String) data;
                Context ctx = (Context) extra;
                // resolveUrl is called with true; a null result means there is nothing to fetch,
                // and the branch ends without a request.
                String resolved = OptionViewHolder.resolveUrl(remoteUrl, true);
                if (resolved != null) {
                    ResolveRequest loader = new ResolveRequest();
                    // The request's result is not read, so only its side effects matter here.
                    loader.execute(ctx, resolved, null, null);
                }
                return;
            }

            case 23: {
                String adType = (String) target;
                NativeBanner creativeFormat = (NativeBanner) data;
                Context context = (Context) extra;
                // Serialises the banner's display fields into a JSON context keyed by the app
                // instance id and network, compresses it and posts it.
                String navigationType = creativeFormat.navigationType;
                String storeType = creativeFormat.storeType;
                String title = creativeFormat.title;
                String ctaText = creativeFormat.ctaText;
                String domain = creativeFormat.domain;
                String ageRestrictions = creativeFormat.ageRestrictions;
                String disclaimer = creativeFormat.disclaimer;
                DisclaimerInfo disclaimerInfo = creativeFormat.disclaimerInfo;
                String description = creativeFormat.description;
                float rating = creativeFormat.rating;
                int votes = creativeFormat.votes;
                boolean hasVideo = creativeFormat.hasVideo;

                // Stays null if any put throws JSONException, in which case nothing is sent at
                // all.
                String jsonString = null;
                try {
                    JSONObject json = new JSONObject();

                    json.put("instance_id", ads.core.SdkState.instance.ids.getInstanceId(context));
                    json.put("network", adType);
                    json.put("navigationType", navigationType);
                    // Optional text fields go through putIfPresent, whereas network and
                    // navigationType are always put; org.json removes a key when put is given a
                    // null value rather than storing null.
                    Analytics.putIfPresent(json, "storeType", storeType);
                    Analytics.putIfPresent(json, "title", title);
                    Analytics.putIfPresent(json, "ctaText", ctaText);
                    Analytics.putIfPresent(json, "domain",domain);
                    Analytics.putIfPresent(json, "ageRestrictions", ageRestrictions);
                    Analytics.putIfPresent(json, "disclaimer", disclaimer);

                    if (disclaimerInfo != null) {
                        JSONObject disclaimerJson = new JSONObject();
                        disclaimerJson.put("disclaimerType", disclaimerInfo.type);
                        disclaimerJson.put("disclaimerText", disclaimerInfo.text);

                        json.put("disclaimerInfo", disclaimerJson);
                    }

                    // Zero or negative rating and vote counts count as absent; present values are
                    // stored as strings, e.g. rating 4.5f becomes "4.5" and votes 120 becomes
                    // "120".
                    if (rating > 0.0) {
                        json.put("rating", String.valueOf(rating));
                    }
                    if (votes > 0) {
                        json.put("votes", String.valueOf(votes));
                    }

                    Analytics.putIfPresent(json, "description", description);
                    // hasVideo is only written when true, so a missing key means false.
                    if (hasVideo) {
                        json.put("hasVideo", "true");
                    }

                    jsonString = json.toString();
                } catch (JSONException ignored) {}

                // Defaults to empty, so a failed compression still posts a request with an empty
                // body rather than skipping it.
                String encryptedAdContext = "";
                if (jsonString != null) {
                    PostRequest loader = new PostRequest(0);

                    // Deflate the JSON and Base64-encode it without line wraps
                    try (ByteArrayOutputStream stream = new ByteArrayOutputStream();
                         DeflaterOutputStream deflater = new DeflaterOutputStream(
                                 new Base64OutputStream(stream, Base64.NO_WRAP))) {
                        // getBytes() uses the platform default charset, which on Android is UTF-8.
                        deflater.write(jsonString.getBytes());
                        // Closing the deflater before reading the buffer finishes the deflate
                        // stream and flushes the Base64 encoder's last bytes and padding; reading
                        // stream first would give a truncated payload. The try-with-resources
                        // close that follows is a second close.
                        deflater.close();
                        // Base64 output is pure ASCII, so turning the byte buffer into a String
                        // with the default charset loses nothing.
                        encryptedAdContext = stream.toString();
                    } catch (Throwable e) {
                        // Any failure is logged with a prefix and the payload is reset to empty,
                        // so a partly written buffer is never sent.
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.B(e,
                                new StringBuilder("EncryptionUtils: Cannot obtain bidder token - "), null);
                        encryptedAdContext = "";
                    }

                    // Sends the encoded context as the body to a fixed ad-context endpoint; the
                    // returned result is ignored.
                    loader.execute(
                            context,
                            "https://ad.mail.ru/mobile/adcontext",
                            encryptedAdContext,
                            null
                    );
                }
                return;
            }

            case 24: {
                RedirectTracker airpushLead = (RedirectTracker) target;
                Context ctx2 = (Context) data;
                ItemStyle trackCallback = (ItemStyle) extra;

                ResolveRequest loader = new ResolveRequest();
                // execute returns its result directly, and the result's data is taken as the
                // resolved URL string.
                RequestResult result = loader.execute(ctx2, airpushLead.url, null, null);
                String resolvedUrl = (String) result.data;
                // Null and "" both count as empty; the report carries the codes 3, 1 and 7004 plus
                // the original URL and response code, e.g. ending in "responseCode=404".
                if (TextUtils.isEmpty(resolvedUrl)) {
                    trackCallback.report(
                            3,
                            1,
                            7004,
                            "resolvedUrl is empty, url=" + airpushLead.url + ", responseCode=" + result.responseCode
                    );
                }
                // The callback is notified even when resolution failed, in which case the posted
                // task carries a null or empty URL; a tracker without a callback gets no
                // follow-up.
                if (airpushLead.callback != null) {
                    TaskRunner.post(new DeferredTask(23, airpushLead, resolvedUrl));
                }
                return;
            }

            case 25: {
                BaseRenderer baseRenderer1 = (BaseRenderer) target;
                AdNetworkSession session = (AdNetworkSession) data;
                Context ctx3 = (Context) extra;

                // The completion callback is another dispatch object, selector 13, capturing the
                // same renderer, session and context, so the follow-up step can reach all three
                // without extra state.
                baseRenderer1.start(
                        session,
                        ctx3,
                        new DispatchCallback(13, baseRenderer1, session, ctx3)
                );
                return;
            }

            case 26: {
                BaseRenderer baseRenderer0 = (BaseRenderer) target;
                AdItem item = (AdItem) data;
                AdError2 error2 = (AdError2) extra;

                PhraseDetailBinding listener = baseRenderer0.listener;
                // The listener is cleared after its first call, making the result one-shot: a
                // later run with another item finds null and does nothing.
                if (listener != null) {
                    listener.onResult(item, error2);
                    baseRenderer0.listener = null;
                }
                return;
            }

            case 27: {
                EnvironmentCollector outerB = (EnvironmentCollector) target;
                RequestContext ctx = (RequestContext) data;
                Context context2 = (Context) extra;

                // Uptime at entry starts the measurement; the timeSpent stored with the params
                // covers all collection below.
                long time2 = SystemClock.uptimeMillis();
                // With environment collection off, an empty map is published with a timeSpent of
                // about zero.
                if (!ctx.collectEnvironment) {
                    // params is assigned while holding the collector's monitor, so code that
                    // synchronizes on the same collector sees a fully built value.
                    synchronized (outerB) {
                        long timeSpent = SystemClock.uptimeMillis() - time2;
                        outerB.params = new AdWebView(new HashMap<>(), timeSpent, 5);
                    }
                } else {
                    HashMap<String, String> entryCollection = new HashMap<>();

                    // Either location permission is enough; only last known locations are read and
                    // no fresh fix is requested.
                    if (ActionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION", context2)
                            || ActionHelper.hasPermission("android.permission.ACCESS_COARSE_LOCATION", context2)) {

                        LocationManager locationManager = (LocationManager) context2.getSystemService(
                                Context.LOCATION_SERVICE
                        );
                        if (locationManager != null) {
                            Location location = null;
                            String success = null;
                            // These start values make the first non-null location be accepted
                            // without comparison.
                            float accuracy_prev = Float.MAX_VALUE;
                            long time_prev = 0L;
                            for (final String provider : locationManager.getAllProviders()) {
                                try {
                                    Location location_prev = locationManager.getLastKnownLocation(provider);
                                    if (location_prev == null) {
                                        continue;
                                    }
                                    AdLog.debug(null, "EnvironmentParamsDataProvider: LocationProvider - " + provider);
                                    float accuracy = location_prev.getAccuracy();
                                    long time = location_prev.getTime();
                                    if (location != null){
                                        // A later provider replaces the current pick only if it is
                                        // both newer and more accurate (smaller radius). Example:
                                        // A at time 1000, accuracy 50 is taken; B at 2000, 20
                                        // replaces it; C at 3000, 30 is skipped as less accurate.
                                        if (!(time > time_prev) || !(accuracy < accuracy_prev)){
                                            continue;
                                        }
                                    }

                                    success = provider;
                                    location = location_prev;
                                    accuracy_prev = accuracy;
                                    time_prev = time;
                                }catch(Throwable ex){
                                    // A provider that throws, for instance for lacking permission,
                                    // is logged and skipped so the remaining providers are still
                                    // tried.
                                    AdLog.debug(null, "EnvironmentParamsDataProvider: No permissions for get geo data");
                                }
                            }
                            if (location != null) {
                                // Format is latitude,longitude,accuracy,speed,fix time in whole
                                // seconds; time_prev holds the chosen fix's milliseconds, so 12345
                                // ms becomes 12.
                                String value = location.getLatitude()
                                        + "," + location.getLongitude()
                                        + "," + location.getAccuracy()
                                        + "," + location.getSpeed()
                                        + "," + (time_prev / 1000);
                                entryCollection.put("location", value);
                                AdLog.debug(null, "EnvironmentParamsDataProvider: Location - " + value);
                                // The name of the provider that gave the chosen fix is stored
                                // alongside it.
                                entryCollection.put("location_provider", success);
                            }
                        }
                    }

                    // Wi-Fi and cell data are gathered only when network collection is requested,
                    // regardless of whether a location was found.
                    if (ctx.collectNetwork) {
                        if (ActionHelper.hasPermission("android.permission.ACCESS_WIFI_STATE", context2)) {
                            AdActionHandler wrapper = new AdActionHandler(context2);
                            // The wrapper exposes the current connection and the scan list as
                            // untyped fields cast here; either may be null and each is handled
                            // separately.
                            WifiInfo wifiInfo = (WifiInfo) wrapper.payload;
                            if (wifiInfo != null) {
                                String bssid = wifiInfo.getBSSID();
                                // Null identifiers become empty strings so the value keeps its
                                // five positions: bssid,ssid,rssi,networkId,linkSpeed.
                                if (bssid == null) {
                                    bssid = "";
                                }
                                final int speed = wifiInfo.getLinkSpeed();
                                final int networkId = wifiInfo.getNetworkId();
                                final int rssi = wifiInfo.getRssi();
                                String ssid = wifiInfo.getSSID();
                                if (ssid == null) {
                                    ssid = "";
                                }
                                final String value = bssid + "," + ssid + "," + rssi + "," + networkId + "," + speed;
                                entryCollection.put("wifi", value);
                                AdLog.debug(null, "EnvironmentParamsDataProvider: ip - " + wifiInfo.getIpAddress());
                                AdLog.debug(null, "EnvironmentParamsDataProvider: wifi - " + value);
                            }
                            List<ScanResult> scanResults = (List<ScanResult>) wrapper.data;
                            if (scanResults != null) {
                                // At most five scan results are recorded, in list order, under
                                // keys wifi1 to wifi5; with 8 results, entries 6 to 8 are dropped.
                                for (int i = 0, count = Math.min(scanResults.size(), 5); i < count; i++) {
                                    final ScanResult wifiSsid = scanResults.get(i);
                                    String value = "" + wifiSsid.level;
                                    AdLog.debug(null, value);
                                    String bssid = wifiSsid.BSSID;
                                    if (bssid == null) {
                                        bssid = "";
                                    }
                                    String ssid = wifiSsid.SSID;
                                    if (ssid == null) {
                                        ssid = "";
                                    }
                                    // Each entry is bssid,ssid,level with null names replaced by
                                    // empty strings; the earlier level-only value is used just for
                                    // the debug log.
                                    value = bssid + "," + ssid + "," + wifiSsid.level;
                                    entryCollection.put("wifi" + (i + 1), value);
                                    AdLog.debug(null, "EnvironmentParamsDataProvider: wifi" + (i + 1) + " - " + value);
                                }
                            }
                        }

                        // Cell data needs coarse location at this level; inside, coarse alone only
                        // counts below Android Q, so on Q and later fine location is also needed
                        // or nothing is read.
                        if (ActionHelper.hasPermission("android.permission.ACCESS_COARSE_LOCATION", context2)) {
                            TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService(
                                    Context.TELEPHONY_SERVICE
                            );
                            List<Labeled> infos = null;
                            try {
                                if (telephonyManager != null) {
                                    final boolean coarse = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                                            && ActionHelper.hasPermission("android.permission.ACCESS_COARSE_LOCATION", context2);
                                    final boolean fine = ActionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION", context2);
                                    if (!coarse && !fine) {
                                        // No permission
                                    } else {
                                        infos = CueProvider.collectCellInfo(telephonyManager);
                                        // When the full cell list is null or empty, a single GSM
                                        // cell reading is tried as a fallback and wrapped in a
                                        // one-element list.
                                        if (infos == null || infos.isEmpty()) {
                                            CellRecord firstInfo = CueProvider.readGsmCell(telephonyManager);
                                            if (firstInfo != null) {
                                                infos = new ArrayList<>();
                                                infos.add(firstInfo);
                                            }
                                        }
                                    }
                                }
                            }catch(Throwable ex){
                                // Any telephony error is logged and leaves infos as last assigned,
                                // possibly null, so the map is still published.
                                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.B(ex,
                                        new StringBuilder("EnvironmentParamsDataProvider$CellEnvironment: Environment provider error - "),
                                        null);
                            }
                            if (infos != null) {
                                for (int i = 0; i < infos.size(); i++) {
                                    // The first cell goes under "cell" and later ones under
                                    // "cell1", "cell2" and so on, so three cells give keys cell,
                                    // cell1 and cell2, unlike the Wi-Fi keys, which start at 1.
                                    entryCollection.put("cell" + (i == 0 ? "" : i), infos.get(i).getLabel());
                                }
                            }
                        }
                    }

                    // Published under the same lock as the disabled path, with elapsed time
                    // measured after all collection has finished.
                    synchronized (outerB) {
                        long timeSpent = SystemClock.uptimeMillis() - time2;
                        outerB.params = new AdWebView(entryCollection, timeSpent, 5);
                    }
                }
                return;
            }

            case 28:
                // Passes a String and a Runnable to the campaign service's static helper.
                CampaignService.a((CampaignService) target, (String) data, (Runnable) extra);
                return;

            default:
                // Catches every selector not listed above, so an unexpected taskId runs this
                // load-error helper and its arguments must then match these casts.
                LoadOperationState.b((LoadOperationState) target, (UnityAds.UnityAdsLoadError) data, (String) extra);
                return;
        }
    }
}
