/*
 * Routes callbacks from ad, view, networking, performance-tracing, messaging and text-recognition
 * code to one shared object: every method casts the public target field to the type it needs, so
 * an instance only works for the callbacks that match what it was built with. The kind field,
 * fixed at construction, picks the branch in onClose and onUserEarnedReward and is read nowhere
 * else. The largest path is fetchAd, which builds request parameters through buildRequestParams
 * and tries each configured host until one returns VAST or JSON. It then parses and post-processes
 * that body and hands the result, or a mapped error, to the bundle's callback. A kind-4 instance
 * created there acts as an error slot, and setErrorIfUnset keeps the first error passed to it.
 */
package ads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.mlkit_vision_text_common.zzsk;
import com.google.android.gms.internal.mlkit_vision_text_common.zzu;
import com.google.firebase.perf.metrics.Trace;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ads3.AdMarkupParser;
import adunit.AdUnit;
import adunit.AdUnitBridge;
import adunit.AdUnitHolder;
import adunit.AdUnitLoadListener;
import adunit.AdUnitUtils;
import adunit.ChannelSource;
import adunit.MainThreadRunner;
import adunit.Placement;
import adunit.PrerenderCounter;
import adunit.PrerenderTask;
import app.dispatch2.StringBuilderUtils;
import app.support.AppUtils;
import app.task.DeferredTaskRunnable;
import app.util.ResultValue;
import cache.LoadedAdCache;
import compat.ContextUtils;
import config.AdParams;
import config.RequestContext;
import config.RequestContextHolder;
import config.SdkInfo;
import di.ValueHolder;
import diagnostics.DebugConfig;
import diagnostics.DebugLog;
import encoding.QueryEncoder;
import errors.AdError;
import inject.AdLoadedListener;
import loadedads.LoadedAd;
import logging.Log2;
import mediation.AdRequestInfo;
import mediation.TaskCallback;
import nativead.NativeAdEngine;
import net.premiumads.sdk.admob.PremiumRewardedAd;
import perf.SessionProto;
import perf.TraceProto;
import perf.TraceProtoBuilder;
import perfmetrics.TraceCounter;
import perfsession.SessionInfo;
import privacy.OmDataBuilder;
import request.RequestBundle;
import rewarded.RewardedAdWrapper;
import sdk.BannerListener;
import sdk.BannerView;
import sdk.Reward;
import sdk.RewardHolder;
import sdk.RewardListener;
import text.StringConcat;
import textrec.RecognizedText;
import util.LogHelper;

public class ListenerAdapter implements
		AdEventListener, AdClickListener,
 ClickHandler,
		AdLoadedListener, zzu, ChannelSource,
		TaskCallback, OnUserEarnedRewardListener,
		org.chromium.net.c_2 {

	/**
	 * Shared object that each method casts to its own expected type; calling a method whose type
	 * does not match throws ClassCastException. Reassigned by setErrorIfUnset and cleared at the
	 * start of fetchAd.
	 */
	public Object target;

	/**
	 * Selects the branch in onClose (5 dismisses a dialog) and onUserEarnedReward (9 forwards to a
	 * wrapper callback); any other value takes the default branch.
	 */
	public final int kind;

public static volatile ListenerAdapter instance;

	public ListenerAdapter(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Leaves target null, which fetchAd's error slot relies on, because setErrorIfUnset only
	 * stores into a null target.
	 */
	public ListenerAdapter(int kind) {
		this.kind = kind;
	}

	/**
	 * Binds to the app-id shared preferences in private mode and wipes them straight away if the
	 * app looks restored from a backup; kind 1 takes the default branches.
	 */
	public ListenerAdapter(Context context) {
		kind = 1;
		target = context.getSharedPreferences("com.google.android.gms.appid", 0);
		checkRestoredBackup(context);
	}

	/**
	 * True only for a non-null view whose own visibility is VISIBLE; the visibility of its parents
	 * is not checked.
	 */
	public static boolean isVisible(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onAdLoaded2(AdSpec adSpec, Context context) {
		// Target must be an AdActivityBehavior; stat value 2 is recorded under "closedByUser"
		// before the engine finishes.
		BaseAdEngine engine = (AdActivityBehavior) target;
		StatTracker.track(adSpec.statHolder, "closedByUser", 2, context);
		engine.finish();
	}

	@Override
	public void onAdFailed(AdSpec adSpec, String reason, int errorCode, Context context) {
		// Processes the click for the behavior's own current spec rather than the adSpec argument,
		// then notifies the listener and finishes.
		AdActivityBehavior behavior = (AdActivityBehavior) target;
		new AdClickProcessor().process(behavior.adSpec, errorCode, context);
		behavior.callback.notifyListener();
		behavior.finish();
	}

	@Override
	public void onAdShown(AdSpec adSpec, Context context) {
		// Same steps as onAdLoaded2, but records -1 instead of 2 under the same stat name.
		BaseAdEngine engine = (AdActivityBehavior) target;
		StatTracker.track(adSpec.statHolder, "closedByUser", -1, context);
		engine.finish();
	}

	@Override
	public void onAdClicked(View view, int type) {
		CardRecyclerView recyclerView = (CardRecyclerView) target;
		// Clicks are ignored while the recycler is locked or not clickable, and also when the
		// clicked view is not inside any card.
		if (!recyclerView.clickLocked && recyclerView.isClickable()) {
			View cardView = ((CardRecyclerView) target).cardLayoutManager.findCardView(view);
			if (cardView == null) {
				return;
			}
			CardRecyclerView cardRecyclerView = (CardRecyclerView) target;
			if (cardRecyclerView.cardClickListener != null) {
				// A negative position from this lookup skips both the banner click and the stat.
				int position = androidx.recyclerview.widget.d0_2.G(cardView);
				if (position >= 0) {
					NativeAdEngine engine = (NativeAdEngine) ((AdActionHandler) ((CardRecyclerView) target).cardClickListener).payload;
					Log2.log(null, "NativeAdEngine: Click on native card received");
					NativeAdSection section = (NativeAdSection) engine.section;
					ArrayList banners = section.getBanners();
					// The bounds check only guards the banner lookup; the stat below is still
					// recorded when no banner matches, for example position 5 with 3 banners.
					if (position >= 0 && position < banners.size()) {
						engine.handleClick((NativeBanner) banners.get(position), null, type, cardView.getContext());
					}
					Context context = cardView.getContext();
					if (context != null) {
						// Type 2 counts as a call-to-action click and any other type as a plain
						// click, both with stat value 3.
						String statType = type == 2 ? "ctaClick" : "click";
						StatTracker.track(section.statHolder, statType, 3, context);
					}
				}
			}
		}
	}

	@Override
	public void onAdViewAttached(AdSpec adSpec, View view) {
		LogHelper.appendAndLog(new StringBuilder("InterstitialAdImagineEngine$InterstitialImageListener: Ad shown, banner Id = "),
				adSpec.bannerId, null);
		AdActivityBehavior behavior = (AdActivityBehavior) target;
		// Stops any previous tracker so that each behavior has only one live viewability tracker.
		ViewabilityTracker oldTracker = behavior.viewabilityTracker;
		if (oldTracker != null) {
			oldTracker.stop();
		}
		AdSpec currentSpec = behavior.adSpec;
		ViewabilityRules rules = currentSpec.viewabilityRules;
		ViewabilityTracker tracker = new ViewabilityTracker(rules, currentSpec.statHolder, true);
		behavior.viewabilityTracker = tracker;
		tracker.listener = new ViewCallback(1, behavior, view);
		// Tracking starts only if the behavior has already started; otherwise the tracker is
		// created but stays idle here.
		if (behavior.started) {
			tracker.track(view);
		}
		LogHelper.appendAndLog(new StringBuilder("InterstitialAdImagineEngine: Ad shown, banner Id = "), adSpec.bannerId, null);
	}

	@Override
	public void onClose() {
		// Kind 5 treats target as an AdActivityHost; every other kind treats it as an AdHolder.
		switch (kind) {
			case 5 -> {
				AdDialog dialog = ((AdActivityHost) target).dialog;
				if (dialog != null) {
					dialog.dismiss();
				}
			}
			default -> {
				AdHolder holder = (AdHolder) target;
				RefreshState state = holder.state;
				// Restarts the banner only when it is not paused, is attached, and is either
				// forced or not hidden; focus is marked whether or not it restarts.
				if (!state.paused && state.attached && (state.forced || !state.hidden)) {
					holder.start();
				}
				state.focused = true;
			}
		}
	}

	@Override
	public void onUserEarnedReward(RewardItem rewardItem) {
		switch (kind) {
			// Kind 9 drops the RewardItem and only signals the wrapper's callback; other kinds
			// forward the item to the rewarded ad's listener when one is set.
			case 9 -> ((RewardedAdWrapper) target).callback.onUserEarnedReward();
			default -> {
				if (((PremiumRewardedAd) target).d != null) {
					((PremiumRewardedAd) target).d.onUserEarnedReward(rewardItem);
				}
			}
		}
	}

	/**
	 * On the first load failure, reports no-ad to the listener and clears initialLoad; on later
	 * failures, stops the holder and, if refresh is enabled, reschedules the refresh task after
	 * refreshInterval milliseconds.
	 */
	public void handleFailure(AdError adError) {
		AdHolder holder = (AdHolder) target;
		boolean initialLoad = holder.initialLoad;
		BannerView bannerView = holder.bannerView;
		if (initialLoad) {
			holder.state.hasAd = false;
			BannerListener listener = bannerView.getListener();
			if (listener != null) {
				listener.onNoAd(adError);
			}
			holder.initialLoad = false;
		} else {
			holder.stop();
			if (holder.refreshEnabled && holder.refreshInterval > 0) {
				RefreshTask refreshTask = holder.refreshTask;
				// Removing the task first means repeated failures leave only one pending refresh
				// queued.
				bannerView.removeCallbacks(refreshTask);
				bannerView.postDelayed(refreshTask, holder.refreshInterval);
			}
		}
	}
	public void notifyReward(Reward reward) {
		RewardHolder holder = (RewardHolder) target;
		RewardListener listener = holder.listener;
		if (listener != null) {
			listener.onReward(reward, holder);
		}
	}
	/**
	 * Only the first successful load sets hasAd and calls onLoad; every load, first or later,
	 * activates the holder when the refresh state allows it.
	 */
	public void notifyAdLoaded() {
		AdHolder holder = (AdHolder) target;
		boolean initialLoad = holder.initialLoad;
		RefreshState state = holder.state;
		if (initialLoad) {
			state.hasAd = true;
			BannerView bannerView = holder.bannerView;
			BannerListener listener = bannerView.getListener();
			if (listener != null) {
				listener.onLoad(bannerView);
			}
			holder.initialLoad = false;
		}
		if (state.canActivate()) {
			holder.activate();
		}
	}
	public void notifyAdShown() {
		BannerListener listener = ((AdHolder) target).bannerView.getListener();
		if (listener != null) {
			listener.onShow();
		}
	}

    /**
     * Ignores the context and returns the shared static flags; buildRequestParams sends them only
     * when they are non-negative.
     */
    public int getSdkFlags(Context context) {
		return OptionsAdapter.flags;
	}

	/**
	 * Keeps the first error: once target is non-null, later calls change nothing. Target must be
	 * null or an AdError2.
	 */
	public void setErrorIfUnset(AdError2 adError) {
		if (((AdError2) target) != null) {
			return;
		}
		target = adError;
	}

	@Override
	public Object get() {
		ResultValue rv = ((ValueHolder) target).value;
		AppUtils.checkNotNull(rv);
		return rv;
	}

	@Override
	public void onAdLoaded() {
		// The task carries the cache, the request info used as the key and the loaded ad; a later
		// load with the same key replaces the earlier map entry.
		DeferredTaskRunnable task = (DeferredTaskRunnable) this.target;
		Map loadedAds = (Map) ((LoadedAdCache) task.target).ads;
		AdRequestInfo requestInfo = (AdRequestInfo) task.argument;
		LoadedAd loadedAd = (LoadedAd) task.payload;
		loadedAds.put(requestInfo.key, loadedAd);
	}

	@Override
	public void loadAd(int requestedControllerId) {
		// In debug mode a load event is dispatched before any of the real work.
		if (DebugConfig.enabled) {
			((AdUnitHolder) this.target).adUnit.bridge.eventDispatcher
					.dispatchEvent("load", null);
		}

		AdUnit vpaidController = ((AdUnitHolder) this.target)
				.adUnit;
		AdUnitBridge deviceInfo = vpaidController.bridge;
		Placement eventTracker = vpaidController.placement;
		Context context = vpaidController.context;
		// Pre-renders only when the bridge is not already preloaded, the placement allows it, the
		// global count is below its max and prerendering is not disabled. For example, with max 3
		// and count 2 this passes and count becomes 3, and the next call falls through to
		// notifyLoaded.
		if (!deviceInfo.preloaded && eventTracker.prerenderEnabled && PrerenderCounter.count <
				PrerenderCounter.max && !AdUnitUtils.isPrerenderDisabled()) {
			DebugLog.log("TJAdUnit",
					"Pre-rendering ad unit for placement: " + eventTracker.name, 4);
			++PrerenderCounter.count;
			// The clamp keeps the count from exceeding max after the increment.
			if (PrerenderCounter.count >
					PrerenderCounter.max) {
				PrerenderCounter.count =
						PrerenderCounter.max;
			}

			// Marked preloaded before the task is posted, so another loadAd call on this bridge
			// skips pre-rendering.
			deviceInfo.preloaded = true;
			MainThreadRunner.post(new PrerenderTask(deviceInfo,
					context, eventTracker, true));
			vpaidController.prerendering = true;
			return;
		}

		// Without pre-rendering, the load listener's ad unit is told at once that the ad is
		// loaded.
		AdUnitLoadListener lifecycleManager = deviceInfo.loadListener;
		if (lifecycleManager != null) {
			((AdUnit) lifecycleManager.adUnit).notifyLoaded();
		}

		vpaidController.prerendering = false;
	}

	/**
	 * Adds each value of each header as a separate request property, so a list of two cookie
	 * strings yields two entries under one key; every map value must be a List of String.
	 */
	public static void addRequestProperties(HttpURLConnection connect,
			Map headerMap) {
		Iterator entries = headerMap.entrySet().iterator();

		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry) entries.next();
			String key = (String) entry.getKey();
			Iterator values = ((List) entry.getValue()).iterator();

			while (values.hasNext()) {
				String value = (String) values.next();
				connect.addRequestProperty(key, value);
			}
		}

	}

	@Override
	public FileChannel h() throws IOException {
		// A stat size of -1 marks a descriptor that is not a regular file, such as a pipe or
		// socket; it is closed before throwing so it does not stay open.
		if (((ParcelFileDescriptor) target).getStatSize() == -1L) {
			((ParcelFileDescriptor) target).close();
			throw new IllegalArgumentException(
					"Not a file: " + ((ParcelFileDescriptor) target));
		} else {
			// The auto-close stream closes the descriptor together with the stream, so whoever
			// holds the returned channel owns its lifetime.
			return new ParcelFileDescriptor.AutoCloseInputStream(
					(ParcelFileDescriptor) target).getChannel();
		}
	}

	/**
	 * Later puts overwrite earlier keys, so params from AdParams or the collector can replace the
	 * fixed version entries, while lang, sdk_flags and test_mode are written last.
	 */
	public HashMap buildRequestParams(AdRequest2 request, AdNetworkSession session,
			Context context) {
		HashMap result = new HashMap();
		result.put("formats", request.formats);
		result.put("adman_ver", "5.27.1");
		result.put("sdk_ver_int", SdkInfo.versionCode);
		OmDataBuilder omData = OmDataBuilder.getInstance();
		Boolean userConsent = (Boolean) omData.userConsent;
		// Each nullable consent flag is sent as "1" or "0" only when known and omitted when null;
		// for example, ccpaUserConsent false gives ccpa_user_consent=0.
		if (userConsent != null) {
			result.put("user_consent", userConsent ? "1" : "0");
		}

		Boolean ccpaUserConsent = (Boolean) omData.ccpaUserConsent;
		if (ccpaUserConsent != null) {
			result.put("ccpa_user_consent", ccpaUserConsent ? "1" : "0");
		}

		Boolean iabUserConsent = (Boolean) omData.iabUserConsent;
		if (iabUserConsent != null) {
			result.put("iab_user_consent", iabUserConsent ? "1" : "0");
		}

		// Age restriction is only ever sent as "1"; false omits the key.
		if (omData.userAgeRestricted) {
			result.put("user_age_restricted", "1");
		}

		int requestMode = request.requestMode;
		// Request modes 0 and 2 add preloadvideo=1; any other mode leaves it out.
		if (requestMode == 0 || requestMode == 2) {
			result.put("preloadvideo", "1");
		}

		String bidId = request.bidId;
		if (bidId != null) {
			result.put("bid_id", bidId);
		}

		AdParams params = request.params;
		// With consent, all params are copied while holding the params lock; without consent, only
		// the anonymous subset is sent.
		if (omData.hasConsent()) {
			synchronized (params) {
				result.putAll(params.allParams);
			}
		} else {
			result.putAll(params.anonymousParams);
		}

		RequestContext requestContext = RequestContextHolder.current;

		// Collector failures are logged and swallowed, so the request still goes out without the
		// collected data.
		try {
			result.putAll(ErrorType2.collector.collect(requestContext, omData, session, context));
		} catch (Throwable e) {
			Log2.log(null, "AdServiceBuilder: Error collecting data - " + e);
		}

		String lang = params.get("lang");
		if (lang != null) {
			result.put("lang", lang);
		}

		int sdkFlags = getSdkFlags(context);
		if (sdkFlags >= 0) {
			result.put("sdk_flags", String.valueOf(sdkFlags));
		}

		// Test mode depends on instance_id, which only the merged params or the collector can
		// supply; without it the method returns early.
		String[] testDevices = requestContext.testDevices;
		String instanceId = (String) result.get("instance_id");
		if (instanceId == null) {
			return result;
		}

		if (testDevices != null) {
			// A matching test device adds test_mode=1 and returns before the hint log below.
			for (String device : testDevices) {
				if (instanceId.equals(device)) {
					result.put("test_mode", "1");
					Log2.log(null, "DefaultAdServiceBuilder: Test mode is enabled on current device");
					return result;
				}
			}
		}

		Log2.log(null, "AdServiceBuilder: Device instanceId is " + instanceId
				+ ". Use this value in adInstance.withTestDevices() to enable test mode on this device.");
		return result;
	}

	public void fetchAd(String baseUrl,
			AdRequest2 request,
			Map requestParamsMap,
			AdNetworkSession session,
			Context context,
			RequestBundle requestBundle) {
		target = null;
		// The built params are merged into the caller's map and overwrite any caller keys with the
		// same name.
		requestParamsMap.putAll(this.buildRequestParams(request, session, context));
		AdReporter reporter = request.reporter;

		String requestParams;
		// An encoding failure is reported with code 1001, and the request continues with an empty
		// query string.
		try {
			requestParams = QueryEncoder.encode(requestParamsMap);
		} catch (Throwable e) {
			reporter.report(0, 1, 1001,
					"exception: " + AppUtils.stackTraceToString(e));
			requestParams = "";
		}

		// This URL is only stored in AdConfig2, where fallback later reads it; the host loop
		// builds its own URL for each host.
		String requestUrl = StringConcat
				.join(StringBuilderUtils.newBuilder(baseUrl),
				request.path,
						"/");
		AdConfig2 adConfig = new AdConfig2(requestUrl, requestParams);
		BaseRenderer renderer = (BaseRenderer) requestBundle.loader;
		AdNetworkSession trackableSession = (AdNetworkSession) requestBundle.session;
		List hostList = (List) requestBundle.hosts;
		ListenerAdapter adapter = (ListenerAdapter) requestBundle.adapter;
		AdEventHandler adEventHandler = (AdEventHandler) requestBundle.preferences;
		Context handlerContext = (Context) requestBundle.context;
		PhraseDetailBinding responseCallback = (PhraseDetailBinding) requestBundle.callback;
		AdRequest2 renderRequest = renderer.request;
		AdReporter renderReporter = renderRequest.reporter;
		AdResponseParser responseParser = new AdResponseParser(renderReporter);
		trackableSession.start();
		StringBuilder hostLogBuilder = new StringBuilder();
		HashMap requestHeaders = new HashMap();
		// Reporter timing begins with code 2000, and requestStartTimestamp feeds the phase-1
		// timing recorded after the loop.
		renderRequest.reporter.begin(2000);
		long requestStartTimestamp = System.currentTimeMillis();
		AdResponse lastNetworkResponse = null;
		String responseBody = null;
		int index = 0;

		// Try each host in turn until one returns VAST or JSON; failed hosts are reported in a header
		for (int lastIndex = hostList.size() - 1; index <= lastIndex; ++index) {
			// Every host gets the same encoded params and path, plus the X-Failed-Hosts header
			// accumulated so far.
			String host = (String) hostList.get(index);
			String networkUrl = "https://" + host + "/mobile/";
			String preparedUrl = StringConcat.join(StringBuilderUtils.newBuilder(networkUrl), renderRequest.path, "/");
			String encodedParams = adConfig.requestParams;
			ArrayList creativeList = new ArrayList();
			ArrayList processList = new ArrayList();
			ItemStyle viewPoolConfig = ItemStyle.defaultStyle;
			Set viewHolderClasses = new HashSet();
			Set creativeInflaters = new HashSet();
			Set dataStoreMap = new HashSet();
			Set bindingMap = new HashSet();
			List holderList = new ArrayList();
			List recycledViews = new ArrayList();
			AdResponse networkResponse = responseParser.parse(handlerContext, preparedUrl, encodedParams, requestHeaders);
			AdActionHandler responseHandler;
			// A failed response still produces a handler, with null data, so the null-body branch
			// below deals with it.
			if (networkResponse.success) {
				responseHandler = new AdActionHandler(networkResponse, (String) networkResponse.data, 10);
			} else {
				responseHandler = new AdActionHandler(networkResponse, (String) null, 10);
			}

			AdResponse handledResponse = (AdResponse) responseHandler.payload;
			// Remembers the latest non-null response so the failure report after the loop can
			// quote its code and error.
			if (handledResponse != null) {
				lastNetworkResponse = handledResponse;
			}

			responseBody = (String) responseHandler.data;
			String cleanedBody;
			if (responseBody != null) {
				cleanedBody = responseBody.trim();
				if (cleanedBody.length() != 0) {
					cleanedBody = cleanedBody.trim();
					// A body is accepted if it starts with <VAST or <?xml, or is wrapped in
					// braces; anything else counts as unsupported and moves on to the next host.
					if (!cleanedBody.startsWith("<VAST") && !cleanedBody.startsWith("<?xml")) {
						if (cleanedBody.startsWith("{") && cleanedBody.endsWith("}")) {
							Log2.log(null, "AdResponseParser: JSON is received");
							renderRequest.reporter.url = preparedUrl;
							break;
						}

						Log2.log(null, "AdResponseParser: Unsupported data is received");
					} else {
						Log2.log(null, "AdResponseParser: Vast is received");
						renderRequest.reporter.url = preparedUrl;
						break;
					}
				} else {
					Log2.log(null, "AdResponseParser: Empty data");
				}
			} else {
				Log2.log(null, "AdResponseParser: Null data");
			}

			// Failed hosts other than the last are appended to the header for the next attempt;
			// for example, hosts a, b and c failing in turn send "a" and then "a,b". A failure on
			// the last host nulls the body, so unsupported data never reaches the parser.
			if (index != lastIndex) {
				if (hostLogBuilder.length() != 0) {
					hostLogBuilder.append(",");
				}

				hostLogBuilder.append(host);
				requestHeaders.put("X-Failed-Hosts", hostLogBuilder.toString());
			} else {
				responseBody = null;
			}
		}

		// A null body here means no host returned usable data.
		if (responseBody == null) {
			String failureMessage;
			if (lastNetworkResponse != null) {
				failureMessage = "response: code=" + lastNetworkResponse.code + ", error="
						+ lastNetworkResponse.error + ", deflatedRequestParams=" + adConfig.requestParams;
			} else {
				failureMessage = "response==null, deflatedRequestParams=" + adConfig.requestParams;
			}

			renderRequest.reporter.report(0, 1, 2002, failureMessage);
			AdError2 errorCode;
			if (lastNetworkResponse == null) {
				errorCode = AdError2.NO_RESPONSE;
			} else {
				int statusCode = lastNetworkResponse.code;
				String errorMessage = statusCode + " \u2013 " + lastNetworkResponse.error;
				// Known status codes map to fixed errors: 408 and 504 both become TIMEOUT, and 200
				// with an unusable body becomes EMPTY_RESPONSE. Any other code, such as 302,
				// produces a custom error "302 – <error>" and returns directly.
				switch (statusCode) {
					case 200:
						errorCode = AdError2.EMPTY_RESPONSE;
						break;
					case 403:
						errorCode = AdError2.FORBIDDEN;
						break;
					case 404:
						errorCode = AdError2.NOT_FOUND;
						break;
					case 408:
					case 504:
						errorCode = AdError2.TIMEOUT;
						break;
					case 500:
						errorCode = AdError2.SERVER_ERROR;
						break;
					default:
						responseCallback.onResult(null, new AdError2(errorMessage));
						return;
				}
			}

			responseCallback.onResult(null, errorCode);
		} else {
			long requestEndTimestamp = System.currentTimeMillis();
			// Phase 1 covers the host loop, phase 2 the parsing and phase 3 the post-processing.
			trackableSession.recordTiming(1, requestEndTimestamp - requestStartTimestamp);
			ArrayList resolvedHosts = new ArrayList();
			AdNetworkHolder adNetworkHolder = renderer.network;
			AdMarkupParser markupParser = adNetworkHolder.getParser();
			// A fresh kind-4 adapter with a null target serves as the error slot for parsing,
			// fallback and post-processing; whatever it holds at the end is passed along with the
			// result.
			ListenerAdapter parserListener = new ListenerAdapter(4);
			AdLoadResult parsedResult = markupParser.parse(responseBody, adConfig, null, renderer.request, renderer.session,
					trackableSession, resolvedHosts, parserListener, handlerContext);
			long parseEndTimestamp = System.currentTimeMillis();
			trackableSession.recordTiming(2, parseEndTimestamp - requestEndTimestamp);
			// Hosts reported by the parser are stored comma-joined, and an empty list stores null.
			String currentHosts = resolvedHosts.isEmpty() ? null : TextUtils.join(",", resolvedHosts);
			adEventHandler.putStringPref("hosts", currentHosts);
			// When the network holder has a fallback, it may replace the parsed result.
			if (adNetworkHolder.hasFallback()) {
				parsedResult = renderer.fallback(adConfig.url, parsedResult, markupParser, responseParser, trackableSession, parserListener, handlerContext);
			}

			long postProcessStartTimestamp = System.currentTimeMillis();
			parsedResult = renderer.postProcess(parsedResult, parserListener, handlerContext);
			long postProcessEndTimestamp = System.currentTimeMillis();
			trackableSession.recordTiming(3, postProcessEndTimestamp - postProcessStartTimestamp);
			responseCallback.onResult(parsedResult, (AdError2) parserListener.target);
		}

	}

	/**
	 * Asks the CookieHandler in target for cookies for this URL, passing no existing headers, and
	 * adds them; any failure is logged and the connection goes ahead without cookies.
	 */
	public void applyCookies(HttpURLConnection urlConnection) {
		HashMap<String, List<String>> headers = new HashMap<>();
		URI uri = URI.create(urlConnection.getURL().toString());

		try {
			Map cookieHeaders = (((CookieHandler) target)).get(uri, headers);
			addRequestProperties(urlConnection, cookieHeaders);
		} catch (Throwable e) {
			com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.B(e,
					new StringBuilder("MyTargetCookieManager: Unable to set cookies to urlconnection - "), null);
		}

	}

	/**
	 * Subtraces are converted recursively by wrapping each one in a new kind-3 adapter and adding
	 * its proto.
	 */
	public TraceProto toProto() {
		TraceProtoBuilder builder =
				TraceProto.newBuilder();
		builder.setName((
				(Trace) target).f);
		builder.setClientStartTime((
				(Trace) target).m.b);
		builder.setDuration(((Trace) target).m.d(((Trace) target).n));
		Iterator counters = ((Trace) target).g.values().iterator();

		while(counters.hasNext()) {
			TraceCounter counter = (TraceCounter)counters.next();
			builder.putCounter(counter.count.get(),
					counter.name);
		}

		ArrayList subtraces = ((Trace) target).j;
		if (!subtraces.isEmpty()) {
			Iterator subtraceIterator = subtraces.iterator();

			while(subtraceIterator.hasNext()) {
				Trace trace = (Trace)subtraceIterator.next();
				TraceProto subtraceProto = (new ListenerAdapter(trace, 3)).toProto();
				builder.addSubtrace(subtraceProto);
			}
		}

		builder.putAllAttributes(
				((Trace) target).getAttributes());
		Trace currentTrace = (Trace) target;
		List perfSessions;
		// Copies the session list while holding its lock and drops null entries, so the list
		// cannot change while it is read.
		synchronized (currentTrace.i) {
			ArrayList nonNullSessions = new ArrayList();
			for (SessionInfo sessionInfo : (List<SessionInfo>) currentTrace.i) {
				if (sessionInfo != null) {
					nonNullSessions.add(sessionInfo);
				}
			}
			perfSessions = Collections.unmodifiableList(nonNullSessions);
		}
		SessionProto[] protoSessions = SessionInfo.toProtos(perfSessions);
		// A null array from toProtos adds no sessions.
		if (protoSessions != null) {
			builder.addAllSessions((List) Arrays.asList(protoSessions));
		}

		return (TraceProto)builder.build();
	}

	/**
	 * The no-backup directory is not restored from backups, so a missing marker file together with
	 * non-empty preferences means the preferences came from a restore and are cleared. A fresh
	 * install finds them empty and only creates the marker.
	 */
	public void checkRestoredBackup(Context context) {
		File filesDir = ContextUtils.getNoBackupFilesDir(context);
		File checkFile = new File(filesDir, "com.google.android.gms.appid-no-backup");
		if (!checkFile.exists()) {
			try {
				if (checkFile.createNewFile()) {
					boolean empty;
					synchronized (this) {
						// Reads under this object's lock, matching the synchronized edit in
						// clearAll.
						empty = ((SharedPreferences) this.target).getAll().isEmpty();
					}
					if (!empty) {
						Log.i("FirebaseMessaging", "App restored, clearing state");
						clearAll();
					}
				}
			} catch (IOException e) {
				// A failure to create the marker is only logged, at debug level, and leaves the
				// preferences untouched.
				if (Log.isLoggable("FirebaseMessaging", 3)) {
					Log.d("FirebaseMessaging",
							"Error creating file in no backup dir: " + e.getMessage());
				}
			}

		}
	}

	/**
	 * commit writes synchronously, so the wipe is on disk before the constructor returns.
	 */
	public synchronized void clearAll() {
		((SharedPreferences) this.target).edit().clear().commit();
	}

	public void notifyAdClicked() {
		BannerListener listener = ((AdHolder) target).bannerView.getListener();
		if (listener != null) {
			listener.onClick();
		}
	}

	@Override
	public Object zza(Object element) {
		// Builds the result from the element with an empty string in the fourth slot and the
		// Matrix held in target.
		Matrix matrix = (Matrix) target;
		zzsk textElement = (zzsk) element;
		RecognizedText result = new RecognizedText(textElement.zzd(), textElement.zzc(), textElement.zze(), "", matrix);
		textElement.zzb();
		textElement.zza();
		return result;
	}
}
