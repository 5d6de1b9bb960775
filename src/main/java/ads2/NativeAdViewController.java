/*
 * Drives one native ad and can also be built as a holder for baseline profile assets, so the same
 * Object fields carry different contents depending on the constructor used. The ad constructor
 * wires an AdHost, a SheetHolder, a MediaCache, a BannerMarkupWrapper and an AdController
 * together, and the binding, closing and tracking methods cast the fields back to those types.
 * bindNativeAd calls unregisterView first, so each bind replaces the previous registration.
 * closeByUser sets the controller's userClosed flag, and a later bindNativeAd reads it and hides
 * the root instead of registering it. trackShownAds records reported items in shownAds, so each
 * item's show event goes out at most once per instance.
 */
package ads2;

import app.adchoices.AdChoicesHelper;

import ads.core.AdActionHandler;
import ads.core.AdController;
import ads.core.AdContainerRefs;
import ads.core.AdEventHandler;
import ads.core.AdItem;
import ads.core.AdRenderer;
import ads.core.AdSpec;
import ads.core.AdTimer;
import ads.core.BannerBinder;
import ads.core.BannerMarkupWrapper;
import ads.core.ItemStyle;
import ads.core.NativeAdView2;
import ads.core.OptionViewHolder;
import ads.core.SheetHolder;
import ads.core.VastAd;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import logging.AdLog;
import debug.DebugLog;
import clicks.MultiActionClickListener;
import android.support.v4.media.d_2;
import events.EventRunnable;
import host.AdHost;
import host.AdListener;
import media.MediaCache;
import binding.ViewRequest;
import loader.ProfileLoader;

/**
 * Controls one NativeAd: view binding, shown-ad tracking and closing by the user.
 * The second constructor reuses the same fields for reading baseline profile assets.
 */
public final class NativeAdViewController implements NativeAdView2 {
    /**
     * These fields are typed Object because the two constructors store different kinds of values
     * in them; for example, owner is an AdHost in the ad constructor and an AssetManager in the
     * profile constructor.
     */
    public final Object owner;
    public final Object adData;
    public final Object nativeView;
    /**
     * trackShownAds sends nothing while this flag is false, which is its default and also the
     * value the profile constructor sets.
     */
    public boolean profileLoaded;
    /**
     * In the ad constructor this holds the AdSpec items already reported by trackShownAds; the
     * profile constructor stores the ProfileLoader here, and postEvent uses it as an Executor.
     */
    public final Object shownAds;
    public final Object mediaCache;
    public final Object adController;
    public final Object callback;
    public Object renderer;
    public Object trackingHandle;
    public Object profilePath;

    /**
     * Creates one controller bound to the supplied ad data.
     */
    public NativeAdViewController(AdHost adHost, SheetHolder sheetHolder, AdChoicesHelper adChoicesHelper, Context context) {
        this.shownAds = new ArrayList<>();
        this.callback = new ArrayList<>();
        this.renderer = new AdRenderer();
        this.owner = adHost;
        this.adData = sheetHolder;
        this.mediaCache = new MediaCache(sheetHolder);
        VastAd vastAd = sheetHolder.vast;
        // The wrapper mode is 3 when the sheet carries a VAST ad and 2 otherwise, and the vast
        // object, possibly null, is passed along with it.
        this.nativeView = BannerMarkupWrapper.create(sheetHolder, vastAd != null ? 3 : 2, vastAd, context);
        BannerBinder banner = new BannerBinder((BannerMarkupWrapper) this.nativeView, context, 0);
        // The host's adsEnabled value is read once here, when the banner is built.
        banner.enabled = adHost.adsEnabled;
        this.adController = new AdController(sheetHolder, new AdActionHandler(this, adHost, 5), banner, adChoicesHelper);
    }

    /**
     * With a spec and a non-null action string, the spec's style records track(3, 7000) before the
     * renderer handles that action; with a null string the renderer's default action runs instead.
     * A null spec skips both branches, but the host listener, if one is set, receives onAction in
     * every case.
     */
    public final void reportImpression(AdSpec adSpec, String str, int i, Context context) {
        ItemStyle itemStyle;
        if (adSpec != null) {
            DebugLog.trace(this.trackingHandle);
            if (str != null) {
                AdRenderer adRenderer = (AdRenderer) this.renderer;
                adRenderer.getClass();
                itemStyle = adSpec.style;
                itemStyle.track(3, 7000);
                adRenderer.handleAction(adSpec, str, i, context);
            } else {
                ((AdRenderer) this.renderer).handleDefaultAction(adSpec, i, context);
            }
        }
        AdListener adListener = ((AdHost) this.owner).listener;
        if (adListener != null) {
            adListener.onAction();
        }
    }

    /**
     * Registers the given root view for displaying the NativeAd.
     */
    @Override
    public final void bindNativeAd(View view, List list, int i, MultiActionClickListener multiActionClickListener) {
        // Stopping the controller and releasing the wrapper first means that binding again
        // replaces any earlier registration.
        unregisterView();
        BannerMarkupWrapper bannerMarkupWrapper = (BannerMarkupWrapper) this.nativeView;
        if (bannerMarkupWrapper != null) {
            bannerMarkupWrapper.attachView(view);
        }
        AdController adController = (AdController) this.adController;
        ItemStyle itemStyle = adController.spec.style;
        // The attempt is recorded as (2, 5000) before validation, so a rejection below follows it
        // with code 5001 or 5003.
        itemStyle.track(2, 5000);
        if (!(view instanceof ViewGroup)) {
            itemStyle.fail(2, 0, 5001, "rootView is not ViewGroup");
            AdLog.e((Object) null, "NativeAdViewController: Unable to register view for displaying NativeAd " + view + ", should be instance of ViewGroup");
        } else if (adController.userClosed) {
            itemStyle.fail(2, 1, 5003, null);
            AdLog.e((Object) null, "NativeAdViewController: Registering ad was disabled by user");
            view.setVisibility(4);
        } else {
            // Setting VISIBLE (0) undoes a hide left by an earlier bind that was refused.
            view.setVisibility(0);
            // The type-1 container refs combine the root, the supplied child views and the click
            // listener. They are stored on the controller before layout, so closeByUser can later
            // find the container.
            ViewRequest viewRequest = new ViewRequest();
            viewRequest.type = 1;
            viewRequest.root = (ViewGroup) view;
            viewRequest.views = list;
            viewRequest.clickListener = multiActionClickListener;
            AdContainerRefs containerRefs = viewRequest.build();
            adController.containerRefs = containerRefs;
            AdController.layout(containerRefs, adController.layoutA, adController.layoutB);
            adController.registerContainer(adController.containerRefs, i);
        }
    }

    /**
     * Reports the close, stops the ad and hides its container.
     */
    public final void closeByUser(Context context) {
        // Sends closedByUser with -1, cancels the timer and clears its handler, resets the player,
        // deactivates the controller and sets userClosed. The container is then hidden only if an
        // earlier bind stored refs and those refs yield a container.
        AdController adController = (AdController) this.adController;
        d_2 eventTrackers = adController.spec.trackers;
        OptionViewHolder.sendEvent(eventTrackers, "closedByUser", -1, context);
        AdTimer adTimer = adController.timer;
        adTimer.cancel();
        adTimer.handler = null;
        adController.player.reset();
        adController.setActive(false);
        // bindNativeAd checks this flag, so every later bind hides the root instead of registering
        // it.
        adController.userClosed = true;
        View container;
        AdContainerRefs containerRefs = adController.containerRefs;
        if (containerRefs != null) {
            container = containerRefs.getContainer();
        } else {
            container = null;
        }
        if (container != null) {
            container.setVisibility(4);
        }
    }

    @Override
    public final MediaCache getNativeAd(){
        // Returns the MediaCache that the ad constructor built from the sheet holder.
        return (MediaCache)this.mediaCache;
    }

    /**
     * Sends the "show" event once for each listed ad index not yet reported.
     */
    public final void trackShownAds(int[] indices, Context context) {
        if (!this.profileLoaded) {
            return;
        }
        // The orientation is looked up once per call and, when it is non-null, sent to each newly
        // shown item before that item's show event.
        String orientation = AdEventHandler.getOrientation(context);

        SheetHolder sheetHolder = (SheetHolder)this.adData;
        ArrayList items = sheetHolder.getItems();

        // Indices outside 0 to size-1 are skipped. For example, with 3 items, the indices [0, 5,
        // 0, -1] send show only once, for item 0, because the second 0 finds it already in
        // shownAds; later calls skip it as well.
        for (int i : indices) {
            AdSpec adSpec = null;
            if (i >= 0) {
                int size = items.size();
                if (i < size) {
                    adSpec = (AdItem) items.get(i);
                }
            }
            if (adSpec != null) {
                ArrayList shown = (ArrayList) this.shownAds;
                if (shown.contains(adSpec)) {
                    continue;
                } else {
                    d_2 eventTrackers = adSpec.trackers;
                    if (orientation != null) {
                        OptionViewHolder.sendOrientation(eventTrackers, orientation, context);
                    }
                    OptionViewHolder.sendEvent(eventTrackers, "show", 2, context);
                    // The spec is added only after its events are sent, and the contains check
                    // above uses this list.
                    shown.add(adSpec);
                }
            }
        }
    }

    /**
     * Opens the asset through its file descriptor. A FileNotFoundException whose message mentions
     * "compressed" triggers onCompressedAsset on the callback, and any FileNotFoundException makes
     * the method return null instead of throwing. Other IOExceptions from openFd or
     * createInputStream propagate to the caller.
     */
    public final FileInputStream openAssetStream(AssetManager assetManager, String str) throws IOException {
        FileInputStream fileInputStream;
        try {
            fileInputStream = assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((AdUnit2) this.callback).onCompressedAsset();
                fileInputStream = null;
            }
            else{
                fileInputStream = null;
            }
        }
        return fileInputStream;
    }

    /**
     * Packs this controller, the code and the payload into an EventRunnable of kind 6 and hands it
     * to the executor held in shownAds, so the event runs wherever that executor schedules it.
     */
    public final void postEvent(int vararg, Serializable each) {
        Executor executor = (Executor) this.shownAds;
        EventRunnable eventRunnable = new EventRunnable(this, vararg, each, 6);

        executor.execute(eventRunnable);
    }

    /**
     * Stops the controller and releases the banner wrapper when there is one; bindNativeAd calls
     * this before every bind.
     */
    @Override
    public final void unregisterView() {
        ((AdController)this.adController).stop();
        BannerMarkupWrapper bannerMarkupWrapper = (BannerMarkupWrapper)this.nativeView;
        if (bannerMarkupWrapper != null) {
            bannerMarkupWrapper.release();
        }
    }


    // Escolhe os bytes do perfil conforme a versão do Android (24 a 33)
    public NativeAdViewController(AssetManager assetManager, ProfileLoader profileLoader, AdUnit2 adUnit, String str, File file) {
        // For profile use, the asset manager, loader, callback, name string and target file fill
        // the shared fields, while nativeView and profilePath hold the .prof and .profm asset
        // paths.
        this.profileLoaded = false;
        this.owner = assetManager;
        this.shownAds = profileLoader;
        this.callback = adUnit;
        this.mediaCache = str;
        this.nativeView = "dexopt/baseline.prof";
        this.profilePath = "dexopt/baseline.profm";
        this.adController = file;
        byte[] profileBytes = null;
        int i = Build.VERSION.SDK_INT;
        // Outside API 24 to 33 no case matches and adData stays null. Within the range, levels
        // share arrays in groups; for example, SDK 29 falls through to case 30 and takes API_28.
        if (i >= 24 && i <= 33) {
            switch (i) {
                case 24:
                case 25:
                    profileBytes = AdUnitHandler.API_24;
                    break;
                case 26:
                    profileBytes = AdUnitHandler.API_26;
                    break;
                case 27:
                    profileBytes = AdUnitHandler.API_27;
                    break;
                case 28:
                case 29:
                case 30:
                    profileBytes = AdUnitHandler.API_28;
                    break;
                case 31:
                case 32:
                case 33:
                    profileBytes = AdUnitHandler.API_31;
                    break;
            }
        }
        this.adData = profileBytes;
    }



}
