/*
 * Runs one mediation ad as rewarded, interstitial or standard, picked by the adType fixed at
 * construction. Every method switches on adType to choose the adapter class to create and accept,
 * how to load, show or destroy through the inherited adapter field, and where errors go. The host
 * is a FullscreenAdCallback for fullscreen engines and a StandardAdView for standard ones, and
 * each branch casts it. loadAd turns the network settings and the request into an AdapterConfig
 * and passes it to the adapter with an AdActionHandler; load failures are only logged, while show
 * failures also reach the callback.
 */
package ads.core;

import android.content.Context;
import android.text.TextUtils;

import adapters.InterstitialAdAdapter;
import adapters.MediationAdapter;
import adapters.RewardedAdAdapter;
import adapters.StandardAdAdapter;
import api.AdEvent;
import api.FullscreenAd;
import api.StandardAdView;
import config.AdapterConfig;
import logging.AdLog;
import measurement.OmDataBuilder;
import mediation.MediationAd;
import tracking.AdEventTracker;

import java.util.HashMap;

/**
 * Mediation engine shared by rewarded, interstitial and standard ads. The ad type
 * selects the adapter kind, the host object and the log messages.
 */
public final class MediationAdEngine extends MediationEngine implements AdEngine, AdEventHandler {

    /**
     * Set by setListener and read only in notifyError's standard branch; it is null until then, so
     * standard errors raised earlier go unreported.
     */
    public Object listener;
    /**
     * Fixed at construction: 0 is rewarded and 1 interstitial, and any other value falls to each
     * switch's default branch, which is standard everywhere except show.
     */
    public final int adType;
    /**
     * A FullscreenAdCallback from the first constructor or a StandardAdView from the second; each
     * branch casts it to the type it expects.
     */
    public final Object host;

    /**
     * The caller supplies adType, which should be 0 or 1, because other values reach branches that
     * cast host to StandardAdView.
     */
    public MediationAdEngine(MediationAd ad, AdRequest2 adRequest, AdEventTracker eventTracker,
            FullscreenAdCallback callback, int adType) {
        super(ad, adRequest, eventTracker);
        this.adType = adType;
        this.host = callback;
    }

    /**
     * adType is fixed to 2 here, and the view serves as both host and load context.
     */
    public MediationAdEngine(StandardAdView view, MediationAd ad, AdRequest2 adRequest,
            AdEventTracker eventTracker) {
        super(ad, adRequest, eventTracker);
        this.adType = StandardAdEngine;
        this.host = view;
    }

    @Override
    public final void load() {
        // Works only for the standard constructor: the context comes from the host view, so a
        // fullscreen engine's callback host would fail the cast.
        startLoad(((StandardAdView) host).getContext());
    }

    @Override
    public final void onEvent(AdEvent event) {
    }

    @Override
    public final void show(Context context) {
        // Rewarded (0) shows the RewardedAdAdapter's ad; every other adType goes through the
        // interstitial branch.
        switch (adType) {
            case RewardedAdEngine -> {
                // With no adapter there is nothing to show, so the host gets onShowFailed before
                // the error is logged.
                if (adapter == null) {
                    ((FullscreenAdCallback) host)
                            .onShowFailed();
                    AdLog.e(null,
                            "MediationRewardedAdEngine: Error - can't show ad,"
                                    + " adapter is not set");
                    return;
                }
                // Anything thrown while reading or showing the ad becomes onShowFailed plus a log
                // line, not an exception for the caller; an ad that is still null shows nothing
                // and raises no callback.
                try {
                    FullscreenAd rewardedAd = ((RewardedAdAdapter) adapter).ad;
                    if (rewardedAd != null) {
                        rewardedAd.show();
                    }
                } catch (Throwable t) {
                    ((FullscreenAdCallback) host)
                            .onShowFailed();
                    AdLog.e(null, "MediationRewardedAdEngine: Error - " + t);
                }
            }
            default -> {
                if (adapter == null) {
                    ((FullscreenAdCallback) host).onShowFailed();
                    AdLog.e(null,
                            "MediationInterstitialAdEngine: Error - can't show ad,"
                                    + " adapter is not set");
                    return;
                }
                try {
                    FullscreenAd fullscreenAd = ((InterstitialAdAdapter) adapter).ad;
                    if (fullscreenAd != null) {
                        fullscreenAd.show();
                    }
                } catch (Throwable t) {
                    ((FullscreenAdCallback) host).onShowFailed();
                    AdLog.e(null, "MediationInterstitialAdEngine: Error - " + t);
                }
            }
        }
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void destroy() {
        // Each branch destroys through its own adapter class and then clears the adapter, so a
        // second destroy only logs that no adapter is set.
        switch (adType) {
            case RewardedAdEngine -> {
                if (adapter == null) {
                    AdLog.e(null,
                        "MediationRewardedAdEngine: Error - can't destroy ad,"
                                    + " adapter is not set");
                    return;
                }
                try {
                    ((RewardedAdAdapter) adapter).destroy();
                } catch (Throwable t) {
                    AdLog.e(null, "MediationRewardedAdEngine: Error - " + t);
                }
                // Cleared even when destroy threw, so a later call takes the null branch above.
                adapter = null;
            }
            case InterstitialAdEngine -> {
                if (adapter == null) {
                    AdLog.e(null,
                        "MediationInterstitialAdEngine: Error - can't destroy ad,"
                                    + " adapter is not set");
                    return;
                }
                try {
                    ((InterstitialAdAdapter) adapter).destroy();
                } catch (Throwable t) {
                    AdLog.e(null, "MediationInterstitialAdEngine: Error - " + t);
                }
                adapter = null;
            }
            default -> {
                if (adapter == null) {
                    AdLog.e(null,
                        "MediationStandardAdEngine: Error - can't destroy ad,"
                                    + " adapter is not set");
                    return;
                }
                ((StandardAdView) host).removeAllViews();
                // The host view was emptied just before this, so the banner leaves the screen even
                // if the adapter's destroy throws.
                try {
                    ((StandardAdAdapter) adapter).destroy();
                } catch (Throwable t) {
                    AdLog.e(null, "MediationStandardAdEngine: Error - " + t);
                }
                adapter = null;
            }
        }
    }

    @Override
    public final void notifyError() {
        // Both fullscreen kinds report NO_AD straight to the host callback; standard ads report
        // through the optional listener instead.
        switch (adType) {
            case RewardedAdEngine -> ((FullscreenAdCallback) host)
                    .onAdFailed(AdError2.NO_AD);
            case InterstitialAdEngine -> ((FullscreenAdCallback) host)
                    .onAdFailed(AdError2.NO_AD);
            default -> {
                AdErrorListener errorListener = (AdErrorListener) listener;
                if (errorListener != null) {
                    errorListener.onError(AdError2.NO_AD);
                }
            }
        }
    }

    @Override
    public final boolean canHandle(MediationAdapter adapter) {
        // Accepts the adapter class that createAdapter builds for this adType, or a subclass of
        // it; null fails instanceof and is rejected.
        return switch (adType) {
            case RewardedAdEngine -> adapter instanceof RewardedAdAdapter;
            case InterstitialAdEngine -> adapter instanceof InterstitialAdAdapter;
            default -> adapter instanceof StandardAdAdapter;
        };
    }

    @Override
    public final void setListener(AdErrorListener errorListener) {
        this.listener = errorListener;
    }

    @Override
    public final MediationAdapter createAdapter() {
        // The default case covers adType 2, matching canHandle, so an adapter created here always
        // passes it.
        return switch (adType) {
            case RewardedAdEngine -> new RewardedAdAdapter();
            case InterstitialAdEngine -> new InterstitialAdAdapter();
            default -> new StandardAdAdapter();
        };
    }

    @Override
    public final void loadAd(MediationAdapter mediationAdapter, NetworkSettings settings, Context context) {
        // Read once; each branch copies it, so changes to the adapter's map do not reach
        // settings.serverParams.
        HashMap serverParams = settings.serverParams;
        AdRequest2 request = this.adRequest;
        switch (adType) {
            // All three branches build the same AdapterConfig; they differ in adapter class,
            // options type, the code passed to AdActionHandler and, for standard ads, the view
            // size.
            case RewardedAdEngine -> {
                RewardedAdAdapter rewardedAd = (RewardedAdAdapter) mediationAdapter;
                String payload = settings.payload;
                HashMap map = new HashMap<>(serverParams);
                int age = request.customParams.getAge();
                int gender = request.customParams.getGender();
                OmDataBuilder omData = OmDataBuilder.getInstance();
                // token is inherited; TextUtils.isEmpty treats null and empty alike, so only a
                // non-empty token overwrites the request's.
                if (!TextUtils.isEmpty(token)) {
                    request.setToken(token);
                }
                AdapterConfig config = new AdapterConfig(settings.placementId, payload, map, age, gender, omData);
                // True for any non-null adapter after the cast; options are replaced only when
                // settings carry FullscreenAdapterOptions, otherwise the adapter keeps its current
                // ones.
                if (rewardedAd instanceof RewardedAdAdapter) {
                    AdapterOptions options = settings.options;
                    if (options instanceof FullscreenAdapterOptions) {
                        rewardedAd.options = (FullscreenAdapterOptions) options;
                    }
                }
                try {
                    // A load that throws is only logged; no failure callback is raised here.
                    rewardedAd.load(config, new AdActionHandler(4, this, settings), context);
                } catch (Throwable t) {
                    AdLog.e(null, "MediationRewardedAdEngine: Error - " + t);
                }
            }
            case InterstitialAdEngine -> {
                InterstitialAdAdapter fullscreenAd = (InterstitialAdAdapter) mediationAdapter;
                String payload = settings.payload;
                HashMap map = new HashMap<>(serverParams);
                int age = request.customParams.getAge();
                int gender = request.customParams.getGender();
                OmDataBuilder omData = OmDataBuilder.getInstance();
                if (!TextUtils.isEmpty(token)) {
                    request.setToken(token);
                }
                AdapterConfig config = new AdapterConfig(settings.placementId, payload, map, age, gender, omData);
                if (fullscreenAd instanceof InterstitialAdAdapter) {
                    AdapterOptions options = settings.options;
                    if (options instanceof FullscreenAdapterOptions) {
                        fullscreenAd.options = (FullscreenAdapterOptions) options;
                    }
                }
                try {
                    fullscreenAd.load(config, new AdActionHandler(14, this, settings), context);
                } catch (Throwable t) {
                    AdLog.e(null, "MediationInterstitialAdEngine: Error - " + t);
                }
            }
            default -> {
                StandardAdAdapter standardAd = (StandardAdAdapter) mediationAdapter;
                String payload = settings.payload;
                HashMap map = new HashMap<>(serverParams);
                int age = request.customParams.getAge();
                int gender = request.customParams.getGender();
                OmDataBuilder omData = OmDataBuilder.getInstance();
                if (!TextUtils.isEmpty(token)) {
                    request.setToken(token);
                }
                AdapterConfig config = new AdapterConfig(settings.placementId, payload, map, age, gender, omData);
                if (standardAd instanceof StandardAdAdapter) {
                    AdapterOptions options = settings.options;
                    if (options instanceof StandardAdapterOptions) {
                        standardAd.options = (StandardAdapterOptions) options;
                    }
                }
                try {
                    // Standard load also passes the host view's size, so this branch needs a
                    // StandardAdView host.
                    standardAd.load(config,
                            ((StandardAdView) host).getSize(),
                            new AdActionHandler(0, this, settings),
                            context);
                } catch (Throwable t) {
                    AdLog.e(null, "MediationStandardAdEngine: Error - " + t);
                }
            }
        }
    }

    /**
     * Only StandardAdEngine is assigned inside this class; 0 and 1 reach adType through the
     * fullscreen constructor's argument.
     */
    private static final int RewardedAdEngine = 0;
    private static final int InterstitialAdEngine = 1;
    private static final int StandardAdEngine = 2;
}
