/*
 * Turns one JSON ad-unit object into an AdUnit chosen by its "type" key: "html" gives an
 * ExtendedParams with markup source, "promo" gives a PromoAdUnit with style, cards, video and end
 * card, "banner" and "fullscreen" give a ResourceAd built from image lists, and any other value
 * records UNKNOWN_TYPE and returns null. Every unit first passes through parseBaseFields, which
 * delegates to the shared MarkupUtils and copies the unit's reportErrors flag into
 * reportingEnabled, the mutable switch that gates every reportError call afterwards. Promo video
 * is handled by a second parser built with type 1 that runs parseVideo, and promo end cards
 * re-enter parse recursively with the same markup and errorInfo. Throughout, values set on
 * AdConfig (non-null Booleans, non-negative floats, positive style) take precedence over the JSON.
 */
package ads.core;

import android.content.Context;
import android.support.v4.media.d_2;
import android.text.TextUtils;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.A_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2;
import stats.ServiceStatisticsParser;
import logging.AdLog;
import common.MarkupUtils;
import shoppable.ItemViewBinding;
import cta.FragmentFeatureBinding;
import images.OmDataBuilder;
import media.TrackingUrl;
import media.MediaItem;
import json.ActionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdUnitParser {
    /**
     * Created in the constructor with mode 5; its parseCommon fills the shared fields of every
     * unit, promo card, shoppable spec and companion creative before the type-specific reads
     * below, so those reads default to whatever parseCommon left.
     */
    public final MarkupUtils commonParser;
    public final Context context;
    /**
     * Per-request overrides: each Boolean here replaces the JSON value when non-null,
     * allowCloseDelay, point and pointP count as set when not negative, and style counts when
     * positive.
     */
    public final AdConfig settings;
    public final AdRequest2 adContext;
    /**
     * Fixed at construction; parse creates a type-1 parser for promo videos, and reportError
     * switches on it, though every branch there builds the same report.
     */
    public final int type;
    /**
     * Starts true and is overwritten by parseBaseFields and parseVideo with the reportErrors flag
     * of the unit they just read, so it follows the most recently parsed unit. Promo cards go
     * straight to commonParser and leave it unchanged, so card errors follow the promo's flag.
     */
    public boolean reportingEnabled;

    /**
     * All three branches assign the same fields and build MarkupUtils the same way; the only
     * difference is the statistics mode change made for type 1.
     */
    public AdUnitParser(int type, Context context, AdRequest2 adRequest, AdConfig adConfig) {
        this.type = type;
        if (type != 1) {
            if (type != 2) {
                this.reportingEnabled = true;
                this.settings = adConfig;
                this.adContext = adRequest;
                this.context = context;
                this.commonParser = new MarkupUtils(5, context, adRequest, adConfig);
                return;
            }
            this.reportingEnabled = true;
            this.settings = adConfig;
            this.adContext = adRequest;
            this.context = context;
            this.commonParser = new MarkupUtils(5, context, adRequest, adConfig);
            return;
        }
        this.reportingEnabled = true;
        this.settings = adConfig;
        this.adContext = adRequest;
        this.context = context;
        MarkupUtils commonParser = new MarkupUtils(5, context, adRequest, adConfig);
        this.commonParser = commonParser;
        // Type 1 parsers switch the statistics parser into mode 2.
        ((ServiceStatisticsParser) commonParser.statisticsParser).mode = 2;
    }

    /**
     * Returns null on failure after recording an AdError2 on errorInfo through setErrorIfUnset;
     * str is markup that may be injected into html sources and is passed unchanged to recursive
     * end-card parsing. Example: {"type":"fullscreen"} maps to 3, skips the html and promo
     * branches and is built by the image path at the end.
     */
    public final AdUnit parse(JSONObject jsonObject, String str, ListenerAdapter errorInfo) {
        // A missing or unlisted type reads as "" or falls to default, keeps i at -1 and ends in
        // UNKNOWN_TYPE.
        String optString = jsonObject.optString("type", "");
        int i = -1;
        switch (optString) {
            case "banner":
                i = 0;
                break;
            case "html":
                i = 1;
                break;
            case "promo":
                i = 2;
                break;
            case "fullscreen":
                i = 3;
                break;
            default:
                break;
        }
        // Type 0 ("banner") skips this whole block and, like type 3, reaches the image path
        // further down.
        if (i != 0) {
            if (i == 1) {
                ExtendedParams htmlBanner = new ExtendedParams();
                parseBaseFields(jsonObject, htmlBanner);
                // An empty or missing source ends parsing with MISSING_SOURCE and a report under
                // the unit's id, which parseBaseFields has already filled.
                String source = MarkupUtils.getSource(jsonObject, errorInfo, Logger2.ROOT);
                if (TextUtils.isEmpty(source)) {
                    errorInfo.setErrorIfUnset(AdError2.MISSING_SOURCE);
                    reportError("Required field", "Banner with type 'html' has no source field", htmlBanner.id);
                    return null;
                }
                // Injection is attempted only when markup was supplied; a non-null result replaces
                // the source and relabels the unit as "mraid", while null keeps the original
                // source and type.
                if (!TextUtils.isEmpty(str)) {
                    String withMraid = MarkupUtils.injectMraid(str, source);
                    if (withMraid != null) {
                        htmlBanner.type = "mraid";
                        source = withMraid;
                    }
                }
                // The source goes through MarkupRenderer.process only when parseCommon left a
                // markupConfig on the unit; otherwise it is stored as read.
                boolean plainMarkup = htmlBanner.markupConfig == null;
                if (!plainMarkup) {
                    source = MarkupRenderer.process(source);
                }
                htmlBanner.forceWebMediaPlayback = jsonObject.optBoolean("forceWebMediaPlayback");
                htmlBanner.source = source;
                // The current timeToReward is the fallback, so a missing key keeps whatever
                // parseBaseFields or the unit left there.
                htmlBanner.timeToReward = (float) jsonObject.optDouble("timeToReward", (double) htmlBanner.timeToReward);
                return htmlBanner;
            }
            if (i == 2) {
                PromoAdUnit promoAdUnit = new PromoAdUnit();
                parseBaseFields(jsonObject, promoAdUnit);
                // Each colour falls back to the style's current value, so a missing key keeps the
                // default. The title colour falls back to the text colour just read on the line
                // before, so an absent titleTextColor takes textColor.
                JSONObject optJSONObject = jsonObject.optJSONObject("styleSettings");
                if (optJSONObject != null) {
                    StyleSettings styleSettings = promoAdUnit.styleSettings;
                    styleSettings.ctaButtonColor = ActionHelper.parseColor(optJSONObject, "ctaButtonColor", styleSettings.ctaButtonColor);
                    styleSettings.ctaButtonTouchColor = ActionHelper.parseColor(optJSONObject, "ctaButtonTouchColor", styleSettings.ctaButtonTouchColor);
                    styleSettings.ctaButtonTextColor = ActionHelper.parseColor(optJSONObject, "ctaButtonTextColor", styleSettings.ctaButtonTextColor);
                    styleSettings.backgroundColor = ActionHelper.parseColor(optJSONObject, "backgroundColor", styleSettings.backgroundColor);
                    styleSettings.textColor = ActionHelper.parseColor(optJSONObject, "textColor", styleSettings.textColor);
                    styleSettings.titleTextColor = ActionHelper.parseColor(optJSONObject, "titleTextColor", styleSettings.textColor);
                    styleSettings.domainTextColor = ActionHelper.parseColor(optJSONObject, "domainTextColor", styleSettings.domainTextColor);
                    styleSettings.progressBarColor = ActionHelper.parseColor(optJSONObject, "progressBarColor", styleSettings.progressBarColor);
                    styleSettings.barColor = ActionHelper.parseColor(optJSONObject, "barColor", styleSettings.barColor);
                    // The alpha is accepted only inside 0..1 inclusive: 0.4 is stored, while 1.5
                    // or -0.2 leave the earlier value in place.
                    float f = (float) optJSONObject.optDouble("barOverlayAlpha", (double) styleSettings.barOverlayAlpha);
                    if (0.0f <= f) {
                        if (f <= 1.0f) {
                            styleSettings.barOverlayAlpha = f;
                        }
                    }
                    // A store icon is created only for a non-empty string; otherwise the existing
                    // icon is left as is.
                    String optString2 = optJSONObject.optString("storeIcon");
                    if (!TextUtils.isEmpty(optString2)) {
                        styleSettings.storeIcon = new TrackingUrl(optString2);
                    }
                }
                // A positive configured style wins over JSON: settings.style 2 gives 2 whatever
                // the JSON says, while 0 uses the JSON "style" key, falling back to the unit's
                // current style.
                int style = this.settings.style;
                if (style <= 0) {
                    style = jsonObject.optInt("style", promoAdUnit.style);
                }
                promoAdUnit.style = style;
                boolean closeOnClickDefault;
                // When a video is already attached to the unit, the closeOnClick default becomes
                // false; otherwise the unit's current value is the default. An explicit JSON value
                // wins in both cases.
                if (promoAdUnit.video != null) {
                    closeOnClickDefault = false;
                } else {
                    closeOnClickDefault = promoAdUnit.closeOnClick;
                }
                promoAdUnit.closeOnClick = jsonObject.optBoolean("closeOnClick", closeOnClickDefault);
                promoAdUnit.videoRequired = jsonObject.optBoolean("videoRequired", promoAdUnit.videoRequired);
                JSONArray optJSONArray = jsonObject.optJSONArray("cards");
                ArrayList card = promoAdUnit.cards;
                // The labeled block lets the RecyclerView probe abandon card parsing with a break
                // while the video, end-card and icon steps below still run.
                cards:
                {
                    if (optJSONArray != null) {
                        try {
                            // Cards are shown through RecyclerView, so any Throwable from loading
                            // the class, such as ClassNotFoundException, skips every card.
                            Class.forName(RecyclerView.class.getName());
                        } catch (Throwable unused) {
                            AdLog.log(null, "UiUtils: RecyclerView doesn't exist, add RecyclerView dependency to show cards");
                            break cards;
                        }
                        int length = optJSONArray.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject optJSONObject2 = optJSONArray.optJSONObject(index);
                            if (optJSONObject2 != null) {
                                // Each card starts as a copy of the promo's fields, so parseCommon
                                // on the card JSON only overrides the keys the card supplies.
                                // clickArea ends up as the promo's value, because that is its last
                                // assignment here.
                                InterstitialAdCard interstitialAdCard = new InterstitialAdCard();
                                interstitialAdCard.clickArea = ClickArea.DEFAULT;
                                interstitialAdCard.id = promoAdUnit.id;
                                interstitialAdCard.ageRestrictions = promoAdUnit.ageRestrictions;
                                interstitialAdCard.advertisingLabel = promoAdUnit.advertisingLabel;
                                interstitialAdCard.bundleId = promoAdUnit.bundleId;
                                interstitialAdCard.urlScheme = promoAdUnit.urlScheme;
                                interstitialAdCard.deeplink = promoAdUnit.deeplink;
                                interstitialAdCard.ctaText = promoAdUnit.ctaText;
                                interstitialAdCard.navigationType = promoAdUnit.navigationType;
                                interstitialAdCard.clickArea = promoAdUnit.clickArea;
                                interstitialAdCard.title = promoAdUnit.title;
                                interstitialAdCard.description = promoAdUnit.description;
                                interstitialAdCard.disclaimer = promoAdUnit.disclaimer;
                                interstitialAdCard.domain = promoAdUnit.domain;
                                interstitialAdCard.category = promoAdUnit.category;
                                interstitialAdCard.clickArea = promoAdUnit.clickArea;
                                // Calls commonParser directly rather than parseBaseFields, so
                                // reportingEnabled stays at the promo's flag while cards are read.
                                this.commonParser.parseCommon(optJSONObject2, interstitialAdCard);
                                // The flag is set from the card JSON alone, even though the card
                                // already carries the promo's title.
                                if (!optJSONObject2.has("title")) {
                                    interstitialAdCard.titleMissing = true;
                                }
                                // A card is kept only with a non-empty tracking link and an image;
                                // a card with a link but no image is reported and dropped. Only
                                // kept cards take "cardID", which falls back to the promo id they
                                // inherited.
                                if (TextUtils.isEmpty(interstitialAdCard.trackingLink)) {
                                    reportError("Required field", "no tracking link in interstitialAdCard", promoAdUnit.id);
                                    interstitialAdCard = null;
                                } else if (interstitialAdCard.image != null) {
                                    interstitialAdCard.id = optJSONObject2.optString("cardID", interstitialAdCard.id);
                                } else {
                                    reportError("Required field", "no image in interstitialAdCard", promoAdUnit.id);
                                    interstitialAdCard = null;
                                }
                                if (interstitialAdCard != null) {
                                    card.add(interstitialAdCard);
                                }
                            }
                        }
                    }
                }
                // Video and end card are read only when no card was added, which includes an
                // absent cards array and a missing RecyclerView.
                if (card.isEmpty()) {
                    JSONObject optJSONObject3 = jsonObject.optJSONObject("video");
                    if (optJSONObject3 != null) {
                        VideoBanner videoBanner = new VideoBanner();
                        videoBanner.id = promoAdUnit.id;
                        videoBanner.reportErrors = promoAdUnit.reportErrors;
                        // A separate type-1 parser reads the video, so its statistics parser runs
                        // in mode 2 and its reportingEnabled changes do not touch this parser's
                        // flag.
                        AdUnitParser videoParser = new AdUnitParser(1, this.context, this.adContext, this.settings);
                        // When parseVideo returns false the video is not attached, but the end
                        // card below is still read, because that read only needs the "video"
                        // object to exist.
                        if (videoParser.parseVideo(optJSONObject3, videoBanner, Logger2.ROOT)) {
                            d_2 videoStats = videoBanner.stats;
                            if (!videoStats.m()) {
                                videoStats.k(promoAdUnit.stats, videoBanner.duration);
                            }
                            promoAdUnit.video = videoBanner;
                            // The promo takes the video's allowClose and allowCloseDelay only for
                            // autoplaying video; otherwise its own values stay.
                            if (videoBanner.autoPlay) {
                                promoAdUnit.allowClose = videoBanner.allowClose;
                                promoAdUnit.allowCloseDelay = videoBanner.allowCloseDelay;
                            }
                        }
                        JSONObject optJSONObject4 = jsonObject.optJSONObject("endcard");
                        if (optJSONObject4 != null) {
                            // The end card is parsed recursively with the same markup and
                            // errorInfo, so any error it hits is set on the same errorInfo that
                            // this promo reports into.
                            AdUnit endCard = parse(optJSONObject4, str, errorInfo);
                            // An end card with an empty id takes the promo's id; a null result is
                            // still assigned to endCard.
                            if (endCard != null && endCard.id.length() == 0) {
                                endCard.id = promoAdUnit.id;
                            }
                            promoAdUnit.endCard = endCard;
                        }
                    }
                }
                // The click link is read only when a non-empty icon link exists; without one,
                // neither field is set.
                String optString3 = jsonObject.optString("adIconLink");
                if (!TextUtils.isEmpty(optString3)) {
                    promoAdUnit.adIcon = new TrackingUrl(optString3);
                    promoAdUnit.adIconClickLink = jsonObject.optString("adIconClickLink");
                }
                return promoAdUnit;
            }
            if (i != 3) {
                errorInfo.setErrorIfUnset(AdError2.UNKNOWN_TYPE);
                return null;
            }
        }
        // Shared path for "banner" and "fullscreen": a ResourceAd built from the portrait and
        // landscape image arrays.
        ResourceAd imageBanner = new ResourceAd();
        parseBaseFields(jsonObject, imageBanner);
        // The builder carries this parser's settings, request and context plus the unit's
        // reportErrors flag, so image errors follow the unit's flag rather than reportingEnabled.
        OmDataBuilder omDataBuilder = new OmDataBuilder();
        omDataBuilder.settings = this.settings;
        omDataBuilder.adRequest = this.adContext;
        omDataBuilder.context = this.context;
        omDataBuilder.reportErrors = imageBanner.reportErrors;
        JSONArray optJSONArray2 = jsonObject.optJSONArray("portrait");
        JSONArray optJSONArray3 = jsonObject.optJSONArray("landscape");
        // Image parsing is attempted only when at least one of the two arrays has entries;
        // otherwise NO_IMAGES is set and the builder reports it.
        if (optJSONArray2 != null && optJSONArray2.length() > 0 || optJSONArray3 != null && optJSONArray3.length() > 0) {
            ArrayList portrait = imageBanner.portraitImages;
            if (optJSONArray2 != null) {
                int length = optJSONArray2.length();
                for (int index = 0; index < length; index++) {
                    JSONObject jSONObject1 = optJSONArray2.optJSONObject(index);
                    if (jSONObject1 != null) {
                        // Entries that are not objects or that parseImage rejects are left out of
                        // the list.
                        TrackingUrl tpl = omDataBuilder.parseImage(imageBanner.id, jSONObject1);
                        if (tpl != null) {
                            portrait.add(tpl);
                        }
                    }
                }
            }
            ArrayList landscape = imageBanner.landscapeImages;
            if (optJSONArray3 != null) {
                int length = optJSONArray3.length();
                for (int index = 0; index < length; index++) {
                    JSONObject jSONObject2 = optJSONArray3.optJSONObject(index);
                    if (jSONObject2 != null) {
                        TrackingUrl tpl2 = omDataBuilder.parseImage(imageBanner.id, jSONObject2);
                        if (tpl2 != null) {
                            landscape.add(tpl2);
                        }
                    }
                }
            }
            boolean hasImages;
            // Success needs at least one accepted image in either orientation. Example: two
            // portrait entries both rejected and no landscape array give NO_IMAGES and a null
            // result.
            if (new ArrayList<>(landscape).isEmpty() && new ArrayList<>(portrait).isEmpty()) {
                hasImages = false;
            } else {
                hasImages = true;
            }
            if (!hasImages) {
                errorInfo.setErrorIfUnset(AdError2.NO_IMAGES);
            }
            if (hasImages) {
                return imageBanner;
            }
        } else {
            errorInfo.setErrorIfUnset(AdError2.NO_IMAGES);
            omDataBuilder.reportError("No images in InterstitialAdImageBanner", imageBanner.id);
        }
        return null;
    }

    /**
     * Builds an AppErrorInfo from the category, message and banner id, plus the request id and the
     * ad format, and sends it with this context, but only while reportingEnabled is true. The
     * message is dropped silently otherwise.
     */
    public final void reportError(String str, String str2, String str3) {
        AppErrorInfo report;
        // When adFormat is null, the report uses defaultAdFormat from the same settings.
        String str4 = this.settings.adFormat;
        switch (this.type) {
            case 0:
                if (this.reportingEnabled) {
                    report = AppErrorInfo.create(str);
                    report.message = str2;
                    report.requestId = this.adContext.requestId;
                    report.bannerId = str3;
                    if (str4 == null) {
                        str4 = this.settings.defaultAdFormat;
                    }
                    report.adFormat = str4;
                    report.send(this.context);
                }
                break;
            case 1:
                if (this.reportingEnabled) {
                    report = AppErrorInfo.create(str);
                    report.message = str2;
                    report.requestId = this.adContext.requestId;
                    report.bannerId = str3;
                    if (str4 == null) {
                        str4 = this.settings.defaultAdFormat;
                    }
                    report.adFormat = str4;
                    report.send(this.context);
                }
                break;
            default:
                if (this.reportingEnabled) {
                    report = AppErrorInfo.create(str);
                    report.message = str2;
                    report.requestId = this.adContext.requestId;
                    report.bannerId = str3;
                    if (str4 == null) {
                        str4 = this.settings.defaultAdFormat;
                    }
                    report.adFormat = str4;
                    report.send(this.context);
                }
                break;
        }
    }

    /**
     * parseCommon runs first, so the reads below default to the values it set; reportingEnabled is
     * then updated so the later reportError calls in parse honor this unit's flag.
     */
    public final void parseBaseFields(JSONObject jsonObject, AdUnit adSpec) {
        this.commonParser.parseCommon(jsonObject, adSpec);
        this.reportingEnabled = adSpec.reportErrors;

        Boolean backButtonOverride = this.settings.allowBackButton;
        // A non-null configured allowBackButton replaces the JSON value; allowCloseDelay has no
        // config override on this path.
        adSpec.allowBackButton = backButtonOverride != null ? backButtonOverride.booleanValue() : jsonObject.optBoolean("allowBackButton", adSpec.allowBackButton);
        adSpec.allowCloseDelay = (float) jsonObject.optDouble("allowCloseDelay", (double) adSpec.allowCloseDelay);
        // The close icon is replaced only for a non-empty "close_icon_hd"; otherwise the existing
        // icon is kept.
        String optString = jsonObject.optString("close_icon_hd");
        if (!TextUtils.isEmpty(optString)) {
            adSpec.closeIcon = new TrackingUrl(optString);
        }
    }

    /**
     * Returns true only for a "statistics" unit or when a media file is chosen. In between it
     * validates the duration, applies flags with config overrides, checks points, and reads
     * shoppable data, companions, preview, CTA and postView, then picks the media file.
     */
    public final boolean parseVideo(JSONObject jSONObject, VideoBanner videoBanner, Logger2 logger) {
        MarkupUtils commonParser = this.commonParser;
        commonParser.parseCommon(jSONObject, videoBanner);
        this.reportingEnabled = videoBanner.reportErrors;
        // Statistics-only units skip the duration and media checks and succeed after checkPoints.
        if ("statistics".equals(videoBanner.type)) {
            checkPoints(jSONObject, videoBanner);
            return true;
        }
        float duration = videoBanner.duration;
        // A duration of 0 or below fails at once, with a report and code 3007; for example, 0
        // gives "wrong videoBanner duration 0.0".
        if (duration <= 0.0f) {
            reportError("Bad value", "wrong videoBanner duration " + duration, videoBanner.id);
            logger.logMessage(3007, "wrong parsed getDuration()=" + duration);
            return false;
        }
        // A missing closeActionText falls back to the literal "Close" rather than to the banner's
        // current text.
        videoBanner.closeActionText = jSONObject.optString("closeActionText", "Close");
        videoBanner.replayActionText = jSONObject.optString("replayActionText", videoBanner.replayActionText);
        videoBanner.closeDelayActionText = jSONObject.optString("closeDelayActionText", videoBanner.closeDelayActionText);
        AdConfig config = this.settings;
        Boolean autoMute = config.autoMute;
        videoBanner.autoMute = autoMute != null ? autoMute.booleanValue() : jSONObject.optBoolean("automute", videoBanner.autoMute);
        videoBanner.showPlayerControls = jSONObject.optBoolean("showPlayerControls", videoBanner.showPlayerControls);
        Boolean autoPlay = config.autoPlay;
        videoBanner.autoPlay = autoPlay != null ? autoPlay.booleanValue() : jSONObject.optBoolean("autoplay", videoBanner.autoPlay);
        videoBanner.hasCtaButton = jSONObject.optBoolean("hasCtaButton", videoBanner.hasCtaButton);
        checkPoints(jSONObject, videoBanner);
        Boolean allowClose = config.allowClose;
        videoBanner.allowClose = allowClose != null ? allowClose.booleanValue() : jSONObject.optBoolean("allowClose", videoBanner.allowClose);
        Boolean hasPause = config.hasPause;
        videoBanner.hasPause = hasPause != null ? hasPause.booleanValue() : jSONObject.optBoolean("hasPause", videoBanner.hasPause);
        Boolean allowReplay = config.allowReplay;
        videoBanner.allowReplay = allowReplay != null ? allowReplay.booleanValue() : jSONObject.optBoolean("allowReplay", videoBanner.allowReplay);
        float allowCloseDelay = config.allowCloseDelay;
        // A configured delay is used when it is 0 or more; a negative value such as -1, or NaN,
        // fails the test and the JSON value is read instead.
        videoBanner.allowCloseDelay = !(allowCloseDelay >= 0.0f) ? (float) jSONObject.optDouble("allowCloseDelay", (double) videoBanner.allowCloseDelay) : allowCloseDelay;
        JSONObject optJSONObject = jSONObject.optJSONObject("shoppable");
        // The labeled block lets a decode failure end shoppable handling without skipping the
        // sections that follow.
        shoppable:
        {
            if (optJSONObject != null) {
                String src = optJSONObject.optString("src");
                if (TextUtils.isEmpty(src)) {
                    AdLog.log(null, "CommonVideoParser: encoded shoppable source is empty or null");
                } else {
                    try {
                        // Checks that the encoded source can be decoded.
                        new String(Base64.decode(src, 0));
                    } catch (Throwable th) {
                        AdLog.log(null, "CommonVideoParser: shoppable source parsing is ended with exception - " + th);
                        reportError("Bad value", "Shoppable banner has invalid or empty source", videoBanner.id);
                        break shoppable;
                    }
                    int interactionTimeout;
                    // A missing or negative interactionTimeout is reported and replaced by 2; for
                    // example, -5 is reported and becomes 2.
                    if (optJSONObject.has("interactionTimeout")) {
                        interactionTimeout = optJSONObject.optInt("interactionTimeout");
                    } else {
                        reportError("Bad value", "Shoppable banner hasn't interactionTimeout", videoBanner.id);
                        interactionTimeout = 2;
                    }
                    if (interactionTimeout < 0) {
                        reportError("Bad value", "Shoppable banner has invalid interactionTimeout", videoBanner.id);
                        interactionTimeout = 2;
                    }
                    Math.min(interactionTimeout, videoBanner.duration);
                    AdSpec shoppableSpec = new ShoppableSpec();
                    shoppableSpec.type = "shoppable";
                    commonParser.parseCommon(optJSONObject, shoppableSpec);
                }
            }
        }
        // Shoppable ads data is checked here, and its failures are only logged, so parseVideo
        // continues whatever the outcome.
        JSONObject optJSONObject2 = jSONObject.optJSONObject("shoppableAdsData");
        AdRequest2 adRequest = this.adContext;
        if (optJSONObject2 != null) {
            String bannerId = videoBanner.id;
            // Fresh statistics holders and parser are used for this data; the top-level statistics
            // are parsed only when the key exists, with -1 passed as the float argument.
            d_2 dVar = new d_2(StatKind.STANDARD);
            ServiceStatisticsParser jVar = new ServiceStatisticsParser(config, adRequest, this.context);
            boolean has = optJSONObject2.has("statistics");
            if (has) {
                jVar.parse(dVar, optJSONObject2, bannerId, -1.0f, Logger2.ROOT);
            }
            JSONArray optJSONArray = optJSONObject2.optJSONArray("items");
            if (optJSONArray == null) {
                AdLog.log(null, "ShoppableAdsDataParser: can't parse – ShoppableAdItems'");
            } else {
                int length = optJSONArray.length();
                if (length != 0) {
                    ArrayList<ItemViewBinding> arrayList2 = new ArrayList<>();
                    String failure = null;
                    // Entries that are not objects are logged and skipped, but an object that
                    // fails the field checks stops the loop.
                    for (int i = 0; i < length; i++) {
                        JSONObject optJSONObject3 = optJSONArray.optJSONObject(i);
                        if (optJSONObject3 == null) {
                            AdLog.log(null, "ShoppableAdsDataParser: can't parse – hasn't shoppableItemJson");
                            continue;
                        }
                        ItemViewBinding shoppableItem;
                        try {
                            // getString throws JSONException for a missing key; the catch below
                            // turns that into a null item. url, id, picture and text must all be
                            // non-empty, while price, oldPrice and the deeplink fields are read
                            // only when present.
                            String string = optJSONObject3.getString("url");
                            if (TextUtils.isEmpty(string)) {
                                AdLog.log(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't url");
                                shoppableItem = null;
                            } else {
                                String itemId = optJSONObject3.getString("id");
                                if (TextUtils.isEmpty(itemId)) {
                                    AdLog.log(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't id");
                                    shoppableItem = null;
                                } else {
                                    String picture = optJSONObject3.getString("picture");
                                    if (TextUtils.isEmpty(picture)) {
                                        AdLog.log(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't picture");
                                        shoppableItem = null;
                                    } else {
                                        String string3 = optJSONObject3.getString("text");
                                        if (!TextUtils.isEmpty(string3)) {
                                            String oldPrice = optJSONObject3.has("oldPrice") ? optJSONObject3.getString("oldPrice") : null;
                                            String price = optJSONObject3.has("price") ? optJSONObject3.getString("price") : null;
                                            String deeplink = optJSONObject3.has("deeplink") ? optJSONObject3.getString("deeplink") : null;
                                            String deeplinkFallbackUrl = optJSONObject3.has("deeplink_fallback_url") ? optJSONObject3.getString("deeplink_fallback_url") : null;
                                            d_2 itemStats = new d_2(StatKind.STANDARD);
                                            jVar.parse(itemStats, optJSONObject3, bannerId, -1.0f, Logger2.ROOT);
                                            shoppableItem = new ItemViewBinding(string, itemId, picture, string3, price, oldPrice, deeplink, deeplinkFallbackUrl, itemStats);
                                        } else {
                                            AdLog.log(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't text");
                                            shoppableItem = null;
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th2) {
                            a_2.B(th2, new StringBuilder("ShoppableAdsDataParser: can't parse ShoppableAdsItem – "), null);
                            shoppableItem = null;
                        }
                        // The first rejected item ends the loop with a failure, so the later items
                        // are not examined.
                        if (shoppableItem == null) {
                            failure = "ShoppableAdsDataParser: can't parse shoppableAdsItem";
                            break;
                        }
                        arrayList2.add(shoppableItem);
                    }
                    // With no earlier failure, a list with no items, for example because every
                    // entry was not an object, or statistics that fail both show-key checks,
                    // produce a failure message.
                    if (failure == null) {
                        if (arrayList2.size() == 0) {
                            failure = "ShoppableAdsDataParser: can't parse – no one valid shoppableAdItem";
                        } else if (has && !dVar.n("shoppableAdsItemShow") && !dVar.n("show")) {
                            failure = "ShoppableAdsDataParser: hasn't show stat'";
                        }
                    }
                    if (failure != null) {
                        AdLog.log(null, failure);
                    }
                } else {
                    AdLog.log(null, "ShoppableAdsDataParser: can't parse – shoppableAdItems size is 0");
                }
            }
        }
        // Each companion goes through parseCommon as type "companion" and is kept only with
        // non-zero width and height; an unknown "required" value other than empty, all, any or
        // none is reported, but the companion is still kept.
        JSONArray optJSONArray2 = jSONObject.optJSONArray("companionAds");
        if (optJSONArray2 != null) {
            int length = optJSONArray2.length();
            for (int count = 0; count < length; count++) {
                JSONObject optJSONObject4 = optJSONArray2.optJSONObject(count);
                if (optJSONObject4 != null) {
                    String bannerId = videoBanner.id;
                    VastCreative spec = new VastCreative();
                    spec.type = "companion";
                    commonParser.parseCommon(optJSONObject4, spec);
                    if (spec.width != 0 && spec.height != 0) {
                        optJSONObject4.optInt("assetWidth");
                        optJSONObject4.optInt("assetHeight");
                        optJSONObject4.optInt("expandedWidth");
                        optJSONObject4.optInt("expandedHeight");
                        spec.staticResource = optJSONObject4.optString("staticResource");
                        optJSONObject4.optString("iframeResource");
                        spec.htmlResource = optJSONObject4.optString("htmlResource");
                        optJSONObject4.optString("apiFramework");
                        optJSONObject4.optString("adSlotID");
                        String optString = optJSONObject4.optString("required");
                        if (!TextUtils.isEmpty(optString) && !"all".equals(optString) && !"any".equals(optString) && !"none".equals(optString)) {
                            reportError("Bad value", "Wrong companion required attribute:" + optString, bannerId);
                        }
                    } else {
                        reportError("Required field", "Unable to add companion banner with width " + spec.width + " and height " + spec.height, bannerId);
                        spec = null;
                    }
                    if (spec != null) {
                        videoBanner.companionBanners.add(spec);
                    }
                }
            }
        }
        // The preview is created only for a non-empty link; missing previewWidth or previewHeight
        // read as 0.
        String optString3 = jSONObject.optString("previewLink");
        if (!TextUtils.isEmpty(optString3)) {
            videoBanner.preview = TrackingUrl.create(jSONObject.optInt("previewWidth"), jSONObject.optInt("previewHeight"), optString3);
        }
        // The CTA needs a non-empty url and buttonText, or it is reported and set to null; the
        // result, null included, always replaces videoBanner.cta when a "cta" object exists.
        JSONObject ctaJson = jSONObject.optJSONObject("cta");
        if (ctaJson != null) {
            String url = ctaJson.optString("url");
            FragmentFeatureBinding cta;
            if (TextUtils.isEmpty(url)) {
                AdLog.log(null, "CommonVideoParser: CTA button hasn't button link");
                reportError("Required field", "CTA button hasn't button link", videoBanner.id);
                cta = null;
            } else {
                String buttonText = ctaJson.optString("buttonText");
                if (!TextUtils.isEmpty(buttonText)) {
                    String optString4 = ctaJson.optString("additionalText");
                    if (TextUtils.isEmpty(optString4)) {
                        AdLog.log(null, "CommonVideoParser: CTA button hasn't text");
                    }
                    // Integer.MAX_VALUE marks a missing colour here and is turned into null before
                    // the CTA is built, so a missing colour is only logged.
                    int buttonColor = ActionHelper.parseColor(ctaJson, "buttonColor", Integer.MAX_VALUE);
                    if (buttonColor == Integer.MAX_VALUE) {
                        AdLog.log(null, "CommonVideoParser: CTA button hasn't button color");
                    }
                    int buttonTextColor = ActionHelper.parseColor(ctaJson, "buttonTextColor", Integer.MAX_VALUE);
                    if (buttonTextColor == Integer.MAX_VALUE) {
                        AdLog.log(null, "CommonVideoParser: CTA button hasn't button text color");
                    }
                    JSONObject iconJson;
                    TrackingUrl icon;
                    // The icon goes through parseImage, so a malformed icon is reported with the
                    // PostView background-image messages.
                    if (ctaJson.has("icon") && (iconJson = ctaJson.optJSONObject("icon")) != null) {
                        icon = parseImage(iconJson, videoBanner);
                    } else {
                        icon = null;
                    }
                    Integer color = buttonColor == Integer.MAX_VALUE ? null : Integer.valueOf(buttonColor);
                    Integer textColor = buttonTextColor == Integer.MAX_VALUE ? null : Integer.valueOf(buttonTextColor);
                    cta = new FragmentFeatureBinding(optString4, url, buttonText, color, textColor, icon, 13);
                } else {
                    AdLog.log(null, "CommonVideoParser: CTA button hasn't button link text");
                    reportError("Required field", "CTA button hasn't button link text", videoBanner.id);
                    cta = null;
                }
            }
            videoBanner.cta = cta;
        }
        // A postView needs text or a valid background image; when both are missing it is reported,
        // and when only one is missing that is just logged.
        JSONObject optJSONObject5 = jSONObject.optJSONObject("postView");
        if (optJSONObject5 != null) {
            String postViewText = optJSONObject5.optString("text");
            if (TextUtils.isEmpty(postViewText)) {
                AdLog.log(null, "CommonVideoParser: PostView hasn't text");
            }
            JSONObject backgroundJson;
            TrackingUrl background;
            if (optJSONObject5.has("backgroundImage") && (backgroundJson = optJSONObject5.optJSONObject("backgroundImage")) != null) {
                background = parseImage(backgroundJson, videoBanner);
            } else {
                background = null;
            }
            if (background == null) {
                AdLog.log(null, "CommonVideoParser: PostView hasn't backgroundImage");
            }
            if (TextUtils.isEmpty(postViewText) && background == null) {
                AdLog.log(null, "CommonVideoParser: PostView Text or Background Image should exist but both are empty");
                reportError("Bad value", "PostView missing the text and background image. At least one of them should exist", videoBanner.id);
            } else {
                optJSONObject5.optBoolean("pauseOnHide", false);
                if (ActionHelper.parseColor(optJSONObject5, "overlay", Integer.MAX_VALUE) == Integer.MAX_VALUE) {
                    AdLog.log(null, "CommonVideoParser: PostView hasn't overlay");
                }
                optJSONObject5.optDouble("duration", 3.0);
            }
        }
        // Media files are required: a missing or empty array is reported and returns false. Each
        // object needs a non-empty src and positive width and height, and .m3u8 sources are
        // dropped when HLS support is unavailable.
        JSONArray optJSONArray3 = jSONObject.optJSONArray("mediafiles");
        Logger2 mediaLogger = logger.child("mediafiles");
        if (optJSONArray3 != null && optJSONArray3.length() != 0) {
            ArrayList<MediaItem> arrayList = new ArrayList<>();
            int length = optJSONArray3.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject6 = optJSONArray3.optJSONObject(i);
                Logger2 index = mediaLogger.index(i);
                if (optJSONObject6 != null) {
                    String bannerId = videoBanner.id;
                    String src = optJSONObject6.optString("src");
                    int optInt2 = optJSONObject6.optInt("width");
                    int optInt3 = optJSONObject6.optInt("height");
                    MediaItem mediaItem;
                    if (!TextUtils.isEmpty(src) && optInt2 > 0 && optInt3 > 0) {
                        mediaItem = new MediaItem(src, optInt2, optInt3);
                        optJSONObject6.optInt("bitrate");
                        if (src.endsWith(".m3u8") && !HlsSupport.available) {
                            AdLog.log(null, "CommonVideoParser: HLS Video does not supported, add 'androidx.media3:media3-exoplayer-hls' dependency to play HLS video ");
                            index.logMessage(3009, "HLS Video does not supported, add...");
                            mediaItem = null;
                        }
                    } else {
                        reportError("Bad value", A_2.r("bad mediafile object, src = ", src, ", width = ", optInt2, ", height = ").append(optInt3).toString(), bannerId);
                        index.logMessage(3007, A_2.r("bad mediafile object, src = ", src, ", width = ", optInt2, ", height = ").append(optInt3).toString());
                        mediaItem = null;
                    }
                    if (mediaItem != null) {
                        arrayList.add(mediaItem);
                    }
                } else {
                    // A non-object entry is logged with code 3007 under its own indexed logger and
                    // skipped.
                    index.logAlternate(3007);
                }
            }
            if (arrayList.size() > 0) {
                // The best item is chosen by the request's videoQuality. When none fits, 3007 is
                // logged, and control falls through to also log 3008 and return false.
                MediaItem bestItem = MediaItem.chooseBest(adRequest.videoQuality, arrayList);
                if (bestItem != null) {
                    videoBanner.mediaData = bestItem;
                    return true;
                }
                logger.logAlternateMessage(3007, "Unable to find best video data for q=" + adRequest.videoQuality);
            }
            logger.logAlternateMessage(3008, "no video data parsed");
            return false;
        }
        // Reached when the array is missing or empty; code 3006 is logged on the "mediafiles"
        // child logger.
        AdLog.log(null, "CommonVideoParser: Mediafiles array is empty");
        reportError("Required field", "unable to find mediaFiles in MediaBanner", videoBanner.id);
        mediaLogger.logMessage(3006, "unable to find mediaFiles in MediaBanner");
        return false;
    }

    /**
     * Validation only: a JSON point or pointP is checked only when the matching config value is
     * negative, and a negative JSON value is reported under the banner id. Example: config point
     * -1 and JSON point -2 report "Wrong value -2.0 for point".
     */
    public final void checkPoints(JSONObject jsonObject, Banner points) {
        AdConfig config = this.settings;
        if (config.point < 0.0f) {
            if (jsonObject.has("point")) {
                float pnt = (float) jsonObject.optDouble("point");
                if (pnt < 0.0f) {
                    String str = "Wrong value " + Float.valueOf(pnt) + " for point";
                    reportError("Bad value", str, points.id);
                }
            }
        }
        if (config.pointP < 0.0f) {
            if (jsonObject.has("pointP")) {
                float pnt = (float) jsonObject.optDouble("pointP");
                if (pnt < 0.0f) {
                    reportError("Bad value", "Wrong value " + Float.valueOf(pnt) + " for pointP", points.id);
                }
            }
        }
    }

    /**
     * Needs a non-empty url and a width and height of 0 or more, where a missing dimension reads
     * as -1 and is rejected; it stops at the first missing field. Example: url "x", width 0,
     * height 10 is accepted. The messages name the PostView background even when this reads the
     * CTA icon.
     */
    public final TrackingUrl parseImage(JSONObject jsonObject, Banner points) {
        String optString = jsonObject.optString("url");
        if (TextUtils.isEmpty(optString)) {
            AdLog.log(null, "CommonVideoParser: PostView background image hasn't url");
            reportError("Required field", "PostView background image hasn't url", points.id);
            return null;
        }
        int optInt = jsonObject.optInt("width", -1);
        if (optInt < 0) {
            AdLog.log(null, "CommonVideoParser: PostView background image hasn't width");
            reportError("Required field", "PostView background image hasn't width", points.id);
            return null;
        }
        int optInt2 = jsonObject.optInt("height", -1);
        if (optInt2 >= 0) {
            TrackingUrl image = TrackingUrl.create(optInt, optInt2, optString);
            return image;
        }
        AdLog.log(null, "CommonVideoParser: PostView background image hasn't height");
        reportError("Required field", "PostView background image hasn't height", points.id);
        return null;
    }
}
