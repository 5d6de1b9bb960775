/*
 * Lets one object play several callback roles, picked by the constructor used and by how its two
 * Object fields are cast. The roles are a Task continuation that asks the translate loader cache
 * whether a language model is on the device, interstitial and banner ad listeners that pass an
 * adapter's events on to its mediation engine, a beacon sender driven by static settings, and a
 * text description for type 3 events. setConfig fills the static statUrl, defaultParams,
 * initialized and config fields that sendStat reads, and sendStat sends nothing until setConfig
 * has run. Every ad callback casts context to AdapterCallback and target to an adapter type, so a
 * listener built with other arguments fails with ClassCastException.
 */
package translate.model;

import adapters.InterstitialAdapter;
import adapters.MediationAdapter;
import adapters.StandardAdapter;

import ads.AdContainerView;
import ads.InterstitialAdListener;
import ads.Reward;
import ads.StandardAdListener;

import beacon.BeaconThread;

import errors.LoadingError;

import events.EventType;

import languages.LanguageModel;

import logging.AdLog;

import mediation.AdError;
import ads.core.AdEventListener;
import mediation.AdapterCallback;
import mediation.InterstitialListener;
import ads.core.MediationAdEngine;
import mediation.MediationEngineBase;
import mediation.NetworkData;
import mediation.StatSender;

import values.IntPair;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AdNetworkListener implements Continuation, InterstitialAdListener, StandardAdListener {
   /**
    * Set by setConfig from the config's "url" entry, or to an empty string when that entry is
    * missing.
    */
   public static String statUrl;
   /**
    * Base parameters copied into every beacon by sendStat; this must be non-null once config is
    * set, because the HashMap copy constructor throws on null.
    */
   public static Map defaultParams;
   public static boolean initialized;
   /**
    * An event is reported only when this map gives a non-null value for its name; while the map is
    * null, sendStat does nothing.
    */
   public static Map config;
   public final int type;
   /**
    * What this holds depends on the role: a beacon id String, an AdapterCallback for ad events,
    * the TranslateModelManager for then, a Context for readRawResource, or an EventType for
    * toString.
    */
   public final Object context;
   /**
    * Holds the adapter whose events are forwarded, the LanguageModel checked by then, or the
    * message String shown by toString.
    */
   public final Object target;

   /**
    * Builds the beacon role: the random UUID string becomes the sdk_beacon_id of every beacon this
    * instance sends, so all its events share one id.
    */
   public AdNetworkListener() {
      this.type = 4;
      this.context = UUID.randomUUID().toString();
      this.target = new IntPair(0, 0);
   }

   public AdNetworkListener(int type, Object context, Object target) {
      this.type = type;
      this.context = context;
      this.target = target;
   }

   // Strips PEM armour and line breaks, then decodes the Base64 body.
   public static ByteArrayInputStream decodePem(String pem) {
      pem = pem.replaceAll("\\s+", "").replace("\n", "").replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", "");
      return new ByteArrayInputStream(Base64.decode(pem, 2));
   }

   // Reads a raw resource as UTF-8 text; returns null when the resource does not exist.
   public final String readRawResource(int resId) {
      InputStream stream;
      try {
         // The cast requires context to be an Android Context; a missing resource is the only case
         // that returns null.
         stream = ((Context) this.context).getResources().openRawResource(resId);
      } catch (Resources.NotFoundException e) {
         Log.e("CertLoader", "resource not found, certResId=" + resId, e);
         return null;
      }
      StringBuilder builder = new StringBuilder();
      // try-with-resources closes the reader, and the raw stream with it, whether reading ends
      // normally or throws.
      try (Reader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
         while (true) {
            int read = reader.read();
            if (read == -1) {
               break;
            }
            builder.append((char) read);
         }
      } catch (IOException e) {
         // An IOException during the read is only logged, so the caller gets the text read so far,
         // possibly an empty string, and not null.
         Log.e("CertLoader", "", e);
      }
      return builder.toString();
   }

   // Sends a beacon only for events that the current config lists.
   public final void sendStat(String event, HashMap extra) {
      // The static config is read once into a local, so the null check and the lookup use the same
      // map even if setConfig replaces it at the same moment.
      Map currentConfig = config;
      if (currentConfig != null && currentConfig.get(event) != null) {
         // The defaults are copied so that per-call entries never reach the shared map.
         HashMap params = new HashMap<>(defaultParams);
         params.put("sdk_beacon_id", (String) this.context);
         if (extra != null) {
            // extra is applied last, so its keys override the defaults and even sdk_beacon_id; for
            // example, defaults {app=x} with extra {app=y} send app=y.
            params.putAll(extra);
         }
         // The beacon goes out on a newly started thread, so this method does not wait for it.
         new BeaconThread(1, this, event, params).start();
      }
   }

   /**
    * Assigns the fields the same way as the other three-argument constructor, but takes the
    * adapter as the first argument.
    */
   public AdNetworkListener(MediationAdapter target, Object context, int type) {
      this.type = type;
      this.target = target;
      this.context = context;
   }

   /**
    * newConfig is kept by reference, not copied, so later changes the caller makes to it change
    * which events sendStat reports.
    */
   public static void setConfig(HashMap params, Map newConfig) {
      String url = (String) newConfig.get("url");
      statUrl = url == null ? "" : url;
      initialized = true;
      defaultParams = params;
      config = newConfig;
   }

   @Override
   public final void onAdClicked() {
      AdLog.log(null, "MyTargetInterstitialAdAdapter: Ad clicked");
      AdapterCallback callback = (AdapterCallback) this.context;
      InterstitialAdapter mediationAdParams = (InterstitialAdapter) this.target;
      MediationAdEngine interstitialadengine = (MediationAdEngine) callback.data;
      // Events from an adapter that is no longer the engine's current one are dropped, so a
      // replaced network cannot reach the host.
      if (interstitialadengine.currentAdapter == mediationAdParams)
      {
         Context context = interstitialadengine.getContext();
         // Without a context only the click stat is skipped; the host still receives onClick.
         if (context != null)
         {
            StatSender.send(((NetworkData) callback.payload).statData, "click", 3, context);
         }
         ((InterstitialListener) ((MediationAdEngine) callback.data).host).onClick();
      }

   }

   @Override
   public final void onAdDisplayed() {
      AdLog.log(null, "MyTargetInterstitialAdAdapter: Ad displayed");
      AdapterCallback callback = (AdapterCallback) this.context;
      InterstitialAdapter mediationAdParams = (InterstitialAdapter) this.target;
      MediationEngineBase interstitialadengine = (MediationAdEngine) callback.data;
      // Uses the same current-adapter guard as onAdClicked: a show stat is sent when a context
      // exists, and the host then receives onDisplay.
      if (interstitialadengine.currentAdapter == mediationAdParams)
      {
         Context context = interstitialadengine.getContext();
         if (context != null)
         {
            StatSender.send(((NetworkData) callback.payload).statData, "show", 2, context);
         }
         ((InterstitialListener) ((MediationAdEngine) callback.data).host).onDisplay();
      }

   }

   @Override
   public final void onAdDismissed() {
      AdLog.log(null, "MyTargetInterstitialAdAdapter: Ad dismissed");
      AdapterCallback callback = (AdapterCallback) this.context;
      InterstitialAdapter mediationAdParams = (InterstitialAdapter) this.target;
      MediationAdEngine interstitialadengine = (MediationAdEngine) callback.data;
      // Dismissal sends no stat; it only notifies the host.
      if (interstitialadengine.currentAdapter == mediationAdParams)
      {
         ((InterstitialListener) interstitialadengine.host).onDismiss();
      }

   }

   @Override
   public final void onAdLoaded() {
      AdLog.log(null, "MyTargetInterstitialAdAdapter: Ad loaded");
      AdapterCallback callback = (AdapterCallback) this.context;
      InterstitialAdapter mediationAdParams = (InterstitialAdapter) this.target;
      // onNetworkLoaded runs before the host's onLoad, so whatever it updates is already in place
      // when the host reacts.
      if (((MediationAdEngine) callback.data).currentAdapter == mediationAdParams)
      {
         AdLog.log(null, "MediationInterstitialAdEngine$AdapterListener: Data from " + ((NetworkData) callback.payload).name + " ad network loaded successfully");
         ((MediationAdEngine) callback.data).onNetworkLoaded((NetworkData) callback.payload, true);
         ((InterstitialListener) ((MediationAdEngine) callback.data).host).onLoad();
      }

   }

   @Override
   public final void onNoAd(LoadingError reason) {
      // There is no current-adapter check here; the adapter goes to handleInterstitialNoAd
      // together with the reason, and the cast expects the reason to be an AdError.
      AdLog.log(null, "MyTargetInterstitialAdAdapter: No ad (" + ((AdError) reason).message + ")");
      ((AdapterCallback) this.context).handleInterstitialNoAd(reason, (InterstitialAdapter) this.target);
   }

   @Override
   public final void onShowFailed() {
      AdLog.log(null, "MyTargetInterstitialAdAdapter: On failed to show");
      AdapterCallback callback = (AdapterCallback) this.context;
      InterstitialAdapter mediationAdParams = (InterstitialAdapter) this.target;
      MediationAdEngine interstitialadengine = (MediationAdEngine) callback.data;
      // A failed show sends no stat and only tells the host.
      if (interstitialadengine.currentAdapter == mediationAdParams)
      {
         ((InterstitialListener) interstitialadengine.host).onDisplayFailed();
      }

   }

   @Override
   public final void onStandardAdClicked() {
      AdLog.log(null, "MyTargetStandardAdAdapter: Ad clicked");
      AdapterCallback callback = (AdapterCallback) this.context;
      StandardAdapter mediationAdParams = (StandardAdapter) this.target;
      MediationEngineBase banneradengine = (MediationAdEngine) callback.data;
      if (banneradengine.currentAdapter == mediationAdParams)
      {
         Context context = banneradengine.getContext();
         if (context != null)
         {
            StatSender.send(((NetworkData) callback.payload).statData, "click", 3, context);
         }
         AdEventListener bannerlistener = (AdEventListener) ((MediationAdEngine) callback.data).listener;
         // The banner listener is optional; when it is null, no click callback is made, but the
         // stat was still sent.
         if (bannerlistener != null)
         {
            bannerlistener.notifyAdClicked();
         }
      }

   }

   @Override
   public final void onStandardAdLoaded(AdContainerView aView) {
      AdLog.log(null, "MyTargetStandardAdAdapter: Ad loaded");
      AdapterCallback callback = (AdapterCallback) this.context;
      StandardAdapter mediationAdParams = (StandardAdapter) this.target;
      if (((MediationAdEngine) callback.data).currentAdapter == mediationAdParams)
      {
         AdLog.log(null, "MediationStandardAdEngine: Data from " + ((NetworkData) callback.payload).name + " ad network loaded successfully");
         ((MediationAdEngine) callback.data).onNetworkLoaded((NetworkData) callback.payload, true);
         MediationAdEngine bannerAdAdapter = (MediationAdEngine) callback.data;
         // Full width, wrapped height, centred in the host container.
         RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
         layoutParams.addRule(13);
         aView.setLayoutParams(layoutParams);
         ViewGroup adFrame = (AdContainerView) bannerAdAdapter.host;
         // Clearing the container first leaves only the newly loaded banner view in it.
         adFrame.removeAllViews();
         adFrame.addView(aView);
         AdEventListener bannerlistener = (AdEventListener) ((MediationAdEngine) callback.data).listener;
         if (bannerlistener != null)
         {
            // Pending listener events are dispatched only after the view is attached.
            bannerlistener.dispatchPendingEvents();
         }
      }

   }

   @Override
   public final void onStandardAdShown() {
      AdLog.log(null, "MyTargetStandardAdAdapter: Ad shown");
      AdapterCallback callback = (AdapterCallback) this.context;
      StandardAdapter mediationAdParams = (StandardAdapter) this.target;
      MediationEngineBase banneradengine = (MediationAdEngine) callback.data;
      // Follows onStandardAdClicked, but sends a show stat and calls notifyAdShown.
      if (banneradengine.currentAdapter == mediationAdParams)
      {
         Context context = banneradengine.getContext();
         if (context != null)
         {
            StatSender.send(((NetworkData) callback.payload).statData, "show", 2, context);
         }
         AdEventListener bannerlistener = (AdEventListener) ((MediationAdEngine) callback.data).listener;
         if (bannerlistener != null)
         {
            bannerlistener.notifyAdShown();
         }
      }

   }

   @Override
   public final void onStandardNoAd(LoadingError reason) {
      // As in onNoAd, the adapter is handed to the callback together with the reason and is not
      // checked here.
      AdLog.log(null, "MyTargetStandardAdAdapter: No ad (" + ((AdError) reason).message + ")");
      ((AdapterCallback) this.context).handleStandardNoAd(reason, (StandardAdapter) this.target);
   }

   @Override
   public final void onVideoCompleted() {
      AdLog.log(null, "MyTargetInterstitialAdAdapter: Video completed");
      AdapterCallback callback = (AdapterCallback) this.context;
      InterstitialAdapter mediationAdParams = (InterstitialAdapter) this.target;
      MediationAdEngine interstitialadengine = (MediationAdEngine) callback.data;
      // Order of steps: the host learns that the video completed, then the reward stat is sent,
      // then the listener receives a new Reward.
      if (interstitialadengine.currentAdapter == mediationAdParams)
      {
         ((InterstitialListener) interstitialadengine.host).onVideoCompleted();
         Context context = ((MediationAdEngine) callback.data).getContext();
         if (context != null)
         {
            StatSender.send(((NetworkData) callback.payload).statData, "reward", -1, context);
         }

         MediationAdEngine rewardEngine = (MediationAdEngine) callback.data;
         AdEventListener interstitialadlistener;
         switch (rewardEngine.kind)
         {
            case 0:
               interstitialadlistener = (AdEventListener) rewardEngine.listener;
               break;
            default:
               interstitialadlistener = (AdEventListener) rewardEngine.listener;
               break;
         }

         // A null listener skips the reward callback, but the reward stat has already been sent.
         if (interstitialadlistener != null)
         {
            interstitialadlistener.notifyReward(new Reward());
         }
      }

   }

   @Override
   public final Object then(Task task) {
      TranslateModelManager translateModelManager = (TranslateModelManager) this.context;
      LanguageModel option = (LanguageModel) this.target;
      // The finished task's result is ignored; the task only delays this check until it completes.
      // Passing false means a loader built here for an uncached language is not stored in the
      // cache.
      return translateModelManager.cache.getLoader(option, false).model.isModelDownloaded();
   }

   @Override
   public final String toString() {
      // With type 3, an EventType context and the target "timeout", the result is "Type=" plus the
      // event's text plus ";Message=timeout"; other types use Object.toString.
      switch (this.type) {
         case 3:
            return "Type=" + ((EventType) this.context).toString() + ";Message=" + (String) this.target;
         default:
            return super.toString();
      }
   }
}
