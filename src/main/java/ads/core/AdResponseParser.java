/*
 * Turns ad server responses into load results for two families picked by `kind`: kind 0 accepts
 * VAST XML or JSON markup for banner and media ads, and any other kind builds standard HTML
 * banners. `parseMarkup` is the entry point for raw markup. VAST goes through a pull-parser walk:
 * InLine ads are collected, and Wrapper redirects are queued as new configs on the parent config's
 * `ads` list. JSON markup is unwrapped with `extractJson`; the placement matching the request
 * format is chosen, with mediation as the fallback when none matches. The `mraidScript` field is
 * the only state shared between calls: `parseMarkup` stores the response's "mraid.js" value, and
 * `parseAd` and `createStandardBanner` read it later, so MRAID injection depends on a prior
 * `parseMarkup` call on the same instance.
 */
package ads.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import debug.Log2;
import logging.AdLog;
import util.DebugLog;
import html.MarkupUtils;
import ads3.AdMarkupParser;
import tracking.AdEventTracker;
import app.adchoices.AdChoicesHelper;
import mediation.LanguageItemBinding;
import additional.AdditionalDataParser;
import statistics.ServiceStatisticsParser;
import viewability.OmDataBuilder;
import mediated.MediationAd;
import media.TrackingUrl;
import android.support.v4.media.d_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2;

/**
 * One instance serves one ad family, fixed by `kind`, and carries `mraidScript` from a markup
 * parse to later banner builds, so an instance should not be shared between unrelated responses.
 */
public final class AdResponseParser extends AdMarkupParser
        implements AdParser {
    /**
     * Selects the branch in both parse methods: 0 takes the banner/VAST/JSON path, and every other
     * value takes the standard-banner path.
     */
    public final int kind;
    /**
     * Null until `parseMarkup` reads a JSON response. Because `optString` returns an empty string
     * when "mraid.js" is absent, it becomes empty rather than null after such a parse, and
     * `createStandardBanner` then skips injection.
     */
    public String mraidScript;

    public AdResponseParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final AdLoadResult parseAd(JSONObject response, AdConfig2 config, AdRequest2 request, AdErrorListener listener, Context context) {
        switch (kind) {
            case 0: {
                // Mode 0 of `AdObjectParser` builds the generic ad unit, and the current
                // `mraidScript` is passed along, which is still null if `parseMarkup` has not yet
                // run on this instance.
                AdUnit ad = new AdObjectParser(0, context, request, config).parseAd(response, mraidScript, listener);
                if (ad == null) {
                    listener.setErrorIfUnset(AdError2.NO_AD);
                    return null;
                }
                // A new result is created on every successful call, so nothing from earlier parses
                // is merged into it.
                BannerLoadResult loadResult = new BannerLoadResult();
                loadResult.adData = ad;
                return loadResult;
            }
            default: {
                // The wrapped object is not kept; only a failure to build it is reported.
                try {
                    JSONArray banners = new JSONArray();
                    banners.put(response);
                    JSONObject placement = new JSONObject();
                    placement.put("banners", banners);
                    new JSONObject().put(request.format, placement);
                } catch (Throwable e) {
                    // Any Throwable thrown while building the wrapper JSON ends the call here,
                    // before any banner is built, with SERIALIZATION_FAILED reported.
                    listener.setErrorIfUnset(AdError2.SERIALIZATION_FAILED);
                    return null;
                }
                StandardLoadResult loadResult = new StandardLoadResult();
                // Defaults to true on this path; only the JSON placement "settings" in
                // `parseMarkup` can turn it off.
                loadResult.hasAdditionalAds = true;
                // Unlike the markup path, the whole response object is treated as the banner here,
                // so its fields are read at the top level.
                StandardBannerAd ad = createStandardBanner(response, config, request, listener, context);
                if (ad != null) {
                    loadResult.adData = ad;
                    return loadResult;
                }
                listener.setErrorIfUnset(AdError2.NO_AD);
                return null;
            }
        }
    }

    @Override
    public final AdLoadResult parseMarkup(String markup, AdConfig2 config, AdLoadResult result, AdRequest2 request, AdEventTracker eventTracker, AdNetworkSession session, ArrayList events, AdErrorListener listener, Context context) {
        switch (kind) {
            case 0: {
                BannerLoadResult loadResult = (BannerLoadResult) result;
                // The check is case-sensitive after trimming. For example, "  <?xml version=..."
                // and "<VAST version=..." take the VAST path, but "<vast>" falls through to the
                // JSON branch and most likely ends as INVALID_RESPONSE.
                if (markup.trim().startsWith("<VAST") || markup.trim().startsWith("<?xml")) {
                    // The VAST parser accumulates everything gathered during the walk (ads, stats,
                    // companions, progress stats, tracking events, verification, ad source and any
                    // wrapper config), and the code below reads these lists and fields once the
                    // walk ends.
                    VastPullParser vastParser = new VastPullParser(request, config);
                    ArrayList ads = vastParser.ads;
                    XmlPullParser parser = Xml.newPullParser();
                    // Breaking out of this labelled block skips the whole walk and lands on the
                    // `ads.isEmpty()` check, which then reports EMPTY_VAST because nothing was
                    // collected.
                    parse:
                    {
                        try {
                            // With namespace processing off, element names come back as written,
                            // so the plain string comparisons against "VAST", "Ad", "Wrapper" and
                            // so on work without prefixes being split off.
                            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                            parser.setInput(new StringReader(markup));
                        } catch (Throwable e) {
                            // A failure in parser setup is handed to the logging call together
                            // with a prefixed message, and the parse is abandoned.
                            a_2.B(e, new StringBuilder("VastParser: Unable to parse VAST - "), null);
                            break parse;
                        }
                        // The parser's own config acts as the parent for this document: its stats,
                        // companions, trackers and redirect depth are inherited by everything
                        // found below.
                        AdConfig2 parentConfig = vastParser.config;
                        ArrayList parentStats;
                        // The parent's stats are copied first and then appended to the parser's
                        // list. A null parent list means nothing is inherited.
                        if (parentConfig.stats != null) {
                            parentStats = new ArrayList<>(parentConfig.stats);
                        } else {
                            parentStats = null;
                        }
                        ArrayList stats = vastParser.stats;
                        if (parentStats != null) {
                            stats.addAll(parentStats);
                        }
                        // Parent companions are appended to the parser's companions, so inherited
                        // companions come after any the parser already holds and later reach every
                        // InLine ad.
                        ArrayList parentCompanions = parentConfig.companions;
                        ArrayList companions = vastParser.companions;
                        if (parentCompanions != null) {
                            companions.addAll(parentCompanions);
                        }
                        // Walks the top-level events until the end of the document. An
                        // `Integer.MIN_VALUE` result from the helper methods also stops the loop,
                        // so a read error ends the walk instead of spinning.
                        for (int event = VastPullParser.eventType(parser);
                                event != XmlPullParser.END_DOCUMENT && event != Integer.MIN_VALUE;
                                event = VastPullParser.next(parser)) {
                            // Only a start tag named "VAST" (case-insensitive) opens processing;
                            // every other event at this level is passed over one event at a time.
                            if (event != XmlPullParser.START_TAG || !"VAST".equalsIgnoreCase(parser.getName())) {
                                continue;
                            }
                            // Iterates the direct children of VAST. Any child that is not "Ad" is
                            // skipped as a whole subtree, so its contents are never read.
                            while (VastPullParser.nextChild(parser) == XmlPullParser.START_TAG) {
                                if (VastPullParser.eventType(parser) != XmlPullParser.START_TAG) {
                                    continue;
                                }
                                if (!"Ad".equals(parser.getName())) {
                                    VastPullParser.skip(parser);
                                    continue;
                                }
                                // Iterates the children of one Ad element. Only Wrapper and InLine
                                // are handled; any other child is skipped further below.
                                while (VastPullParser.nextChild(parser) == XmlPullParser.START_TAG) {
                                    if (VastPullParser.eventType(parser) != XmlPullParser.START_TAG) {
                                        continue;
                                    }
                                    String name = parser.getName();
                                    boolean isWrapper = "Wrapper".equals(name);
                                    ArrayList progressStats = vastParser.progressStats;
                                    ArrayList trackingEvents = vastParser.trackingEvents;
                                    // The parent's trackers are read once per child, and both
                                    // branches below merge them: into the queued wrapper config,
                                    // or into each new InLine ad.
                                    d_2 parentTrackers = parentConfig.eventTrackers;
                                    if (isWrapper) {
                                        vastParser.isWrapper = true;
                                        AdLog.log(null, "VastParser: VAST file contains wrapped ad information");
                                        int redirectDepth = parentConfig.redirectDepth;
                                        // Allows up to five redirect hops. For example, a parent
                                        // at depth 4 can still queue a wrapper config at depth 5,
                                        // but a Wrapper found while parsing that depth-5 config is
                                        // dropped along with its contents.
                                        if (redirectDepth < 5) {
                                            // If the wrapper holds several VASTAdTagURI elements,
                                            // each one overwrites this value, so the last one
                                            // wins; without any, no redirect is queued.
                                            String adTagUri = null;
                                            while (VastPullParser.nextChild(parser) == XmlPullParser.START_TAG) {
                                                if (VastPullParser.eventType(parser) == XmlPullParser.START_TAG) {
                                                    String childName = parser.getName();
                                                    if ("Impression".equals(childName)) {
                                                        // Impressions, creatives, extensions and
                                                        // verifications inside a wrapper are parsed into the
                                                        // same VAST parser state that InLine ads use, so
                                                        // wrapper tracking is gathered even though the
                                                        // wrapper itself yields no media.
                                                        vastParser.parseImpression(parser);
                                                    } else if ("Creatives".equals(childName)) {
                                                        vastParser.parseCreatives(parser);
                                                    } else if ("Extensions".equals(childName)) {
                                                        vastParser.parseExtensions(parser);
                                                    } else if ("VASTAdTagURI".equals(childName)) {
                                                        adTagUri = VastPullParser.readText(parser);
                                                    } else if ("AdVerifications".equals(childName)) {
                                                        vastParser.parseAdVerifications(parser);
                                                    } else {
                                                        VastPullParser.skip(parser);
                                                    }
                                                }
                                            }
                                            // When there is no tag URI, the data parsed from the
                                            // wrapper stays in the parser, but nothing is queued
                                            // to load the wrapped ad.
                                            if (adTagUri != null) {
                                                // The wrapped ad is loaded later with a config that inherits this one's settings.
                                                String adSource = parentConfig.adSource;
                                                // The new config points at the wrapped ad's URL and
                                                // starts one level deeper than its parent.
                                                AdConfig2 wrapperConfig = new AdConfig2(adTagUri, null);
                                                vastParser.wrapperConfig = wrapperConfig;
                                                redirectDepth++;
                                                wrapperConfig.redirectDepth = redirectDepth;
                                                // The same list object is assigned rather than
                                                // copied, so the wrapper config and this parser
                                                // share one stats list.
                                                wrapperConfig.stats = stats;
                                                wrapperConfig.verification = vastParser.verification;
                                                // A non-empty ad source on the parent takes
                                                // priority; the value read from this document is
                                                // used only when the parent has none.
                                                if (TextUtils.isEmpty(adSource)) {
                                                    adSource = vastParser.adSource;
                                                }
                                                wrapperConfig.adSource = adSource;
                                                // `nextConfig` is the same object as
                                                // `wrapperConfig`; the lines below keep filling in
                                                // the queued config.
                                                AdConfig2 nextConfig = vastParser.wrapperConfig;
                                                // The companions list is shared by reference as
                                                // well, so companions from the parent and from this
                                                // wrapper carry over to the wrapped response.
                                                nextConfig.companions = companions;
                                                // Player and click settings are copied straight from
                                                // the parent, nulls included, so an unset flag stays
                                                // unset further down the chain rather than taking a
                                                // default.
                                                nextConfig.allowClose = parentConfig.allowClose;
                                                nextConfig.hasPause = parentConfig.hasPause;
                                                nextConfig.allowSeek = parentConfig.allowSeek;
                                                nextConfig.allowSkip = parentConfig.allowSkip;
                                                nextConfig.allowTrackChange = parentConfig.allowTrackChange;
                                                nextConfig.directLink = parentConfig.directLink;
                                                nextConfig.openInBrowser = parentConfig.openInBrowser;
                                                nextConfig.allowCloseDelay = parentConfig.allowCloseDelay;
                                                nextConfig.allowReplay = parentConfig.allowReplay;
                                                nextConfig.adChoices = parentConfig.adChoices;
                                                nextConfig.advertisingLabel = parentConfig.advertisingLabel;
                                                // The queued config's trackers receive this
                                                // wrapper's tracking events, then its progress
                                                // stats, then the parent trackers with -1 as the
                                                // second argument.
                                                d_2 wrapperTrackers = nextConfig.eventTrackers;
                                                wrapperTrackers.f(trackingEvents);
                                                ((Set) wrapperTrackers.d).addAll(progressStats);
                                                wrapperTrackers.e(parentTrackers, -1.0F);
                                                // Queued on the parent's `ads` list, the same list
                                                // the additionalData branch adds to, so redirect
                                                // configs from both sources collect in one place.
                                                parentConfig.ads.add(vastParser.wrapperConfig);
                                            } else {
                                                AdLog.log(null,
                                                        "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                            }
                                        } else {
                                            AdLog.log(null,
                                                    "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                            // Past the limit the whole Wrapper subtree is skipped
                                            // without reading any children, so none of its
                                            // impressions or creatives are kept.
                                            VastPullParser.skip(parser);
                                        }
                                        // Moves on to the next child of the same Ad element.
                                        continue;
                                    }
                                    if ("InLine".equals(name)) {
                                        vastParser.isWrapper = false;
                                        AdLog.log(null, "VastParser: VAST file contains inline ad information.");
                                        // Marks where this InLine's ads start in the shared list.
                                        // For example, if an earlier InLine already produced two
                                        // ads, this is 2, and only the ads at index 2 and above
                                        // are updated below.
                                        int firstNewAd = ads.size();
                                        while (VastPullParser.nextChild(parser) == XmlPullParser.START_TAG) {
                                            if (VastPullParser.eventType(parser) != XmlPullParser.START_TAG) {
                                                continue;
                                            }
                                            String childName = parser.getName();
                                            if ("Impression".equals(childName)) {
                                                // Creative parsing is where new `VastAd` entries are
                                                // expected to be added to `ads`; the update loop
                                                // below covers every entry added during this walk.
                                                vastParser.parseImpression(parser);
                                                continue;
                                            }
                                            if ("Creatives".equals(childName)) {
                                                vastParser.parseCreatives(parser);
                                                continue;
                                            }
                                            if ("Extensions".equals(childName)) {
                                                vastParser.parseExtensions(parser);
                                                continue;
                                            }
                                            if ("AdVerifications".equals(childName)) {
                                                vastParser.parseAdVerifications(parser);
                                                continue;
                                            }
                                            VastPullParser.skip(parser);
                                        }
                                        // Every VastAd collected from this InLine element receives the parent
                                        // trackers, the ad source, the progress stats, the
                                        // tracking events, the companions and the verification.
                                        for (int index = firstNewAd; index < ads.size(); index++) {
                                            VastAd vastAd = (VastAd) ads.get(index);
                                            d_2 adTrackers = vastAd.trackers;
                                            // The parent trackers are merged using the ad's own
                                            // duration, unlike the wrapper path, which passes -1.
                                            adTrackers.e(parentTrackers, vastAd.duration);
                                            String adSource = parentConfig.adSource;
                                            // Same ad-source rule as for wrappers: the parent's
                                            // value if non-empty, otherwise this document's value.
                                            if (TextUtils.isEmpty(adSource)) {
                                                adSource = vastParser.adSource;
                                            }
                                            vastAd.adSource = adSource;
                                            // Each inherited progress stat is attached to this ad
                                            // through `addProgressStat`, using the stat's value
                                            // and URL.
                                            for (ProgressStat stat : (ArrayList<ProgressStat>) progressStats) {
                                                vastParser.addProgressStat(stat.value, stat.url, vastAd);
                                            }
                                            adTrackers.f(trackingEvents);
                                            // Every ad gets every companion, both inherited and
                                            // from this document, in list order; the result code
                                            // later picks one of them.
                                            for (CompanionAd companion : (ArrayList<CompanionAd>) companions) {
                                                vastAd.companions.add(companion);
                                            }
                                            // Inherited stats go to the first ad only.
                                            if (index == 0) {
                                                adTrackers.f(stats);
                                            }
                                            // All ads from this document share one verification
                                            // object.
                                            vastAd.verification = vastParser.verification;
                                        }
                                        continue;
                                    }
                                    // Any Ad child other than Wrapper and InLine is skipped as a
                                    // whole subtree.
                                    VastPullParser.skip(parser);
                                }
                            }
                        }
                    }
                    // Only the first collected ad is turned into the result; any further ads stay
                    // in the parser's list and are not used here.
                    if (!ads.isEmpty()) {
                        // A caller that passes null gets a new result; otherwise the passed result
                        // is filled in and returned.
                        if (loadResult == null) {
                            loadResult = new BannerLoadResult();
                        }
                        VastAd ad = (VastAd) ads.get(0);
                        MediaAd mediaAd = new MediaAd();
                        mediaAd.id = ad.getId();
                        mediaAd.vastAd = ad;
                        // Content type 1 marks this media ad as built from VAST.
                        mediaAd.contentType = 1;
                        mediaAd.extras = ad.extras;
                        mediaAd.media = ad.getMedia();
                        mediaAd.adChoices = config.adChoices;
                        // The overrides come from the `config` argument, not from the VAST
                        // parser's config, and apply only where a value is set.
                        if (config.allowClose != null) {
                            ad.allowClose = config.allowClose;
                        }
                        if (config.hasPause != null) {
                            ad.hasPause = config.hasPause;
                        }
                        if (config.allowReplay != null) {
                            ad.allowReplay = config.allowReplay;
                        }
                        if (config.directLink != null) {
                            mediaAd.directLink = config.directLink;
                        }
                        if (config.openInBrowser != null) {
                            mediaAd.openInBrowser = config.openInBrowser;
                        }
                        // A negative delay means unset. For example, -1 keeps the ad's own delay,
                        // while 0 overrides it with no delay.
                        if (config.allowCloseDelay >= 0.0f) {
                            ad.allowCloseDelay = config.allowCloseDelay;
                        }
                        // The tracker lists registered under "click" and "ctaClick" on the VAST ad
                        // are passed to the media ad's trackers, so clicks on the media ad reach
                        // the same URLs.
                        List clickEvent = (List) ad.trackers.j("click").c;
                        mediaAd.trackers.f(clickEvent);
                        List ctaClickEvent = (List) ad.trackers.j("ctaClick").c;
                        mediaAd.trackers.f(ctaClickEvent);
                        loadResult.adData = mediaAd;
                        // The VAST verification is used only if the media ad does not already have
                        // one.
                        if (mediaAd.verification == null) {
                            mediaAd.verification = ad.verification;
                        }
                        // The first companion that has HTML or an image becomes the companion banner.
                        for (CompanionAd companion : new ArrayList<>(ad.companions)) {
                            String html = companion.html;
                            d_2 companionTrackers = companion.trackers;
                            AdUnit companionAd;
                            if (html != null) {
                                HtmlCompanionBanner htmlBanner = new HtmlCompanionBanner();
                                companionAd = htmlBanner;
                                companionAd.trackingId = companion.trackingId;
                                htmlBanner.html = companion.html;
                                companionAd.trackers.e(companionTrackers, 0.0F);
                                companionAd.extras = companion.extras;
                            } else if (companion.imageUrl != null) {
                                ImageCompanionBanner imageBanner = new ImageCompanionBanner();
                                companionAd = imageBanner;
                                companionAd.trackingId = companion.trackingId;
                                String imageUrl = companion.imageUrl;
                                if (imageUrl != null) {
                                    // The image source carries the companion's declared width and
                                    // height along with the URL.
                                    TrackingUrl image = TrackingUrl.of(companion.width, companion.height, imageUrl);
                                    imageBanner.sources.add(image);
                                    companionAd.trackers.e(companionTrackers, 0.0F);
                                    companionAd.extras = companion.extras;
                                }
                            } else {
                                companionAd = null;
                            }
                            // Stops at the first companion that produced a banner, so later
                            // companions are ignored even if they are valid.
                            if (companionAd != null) {
                                mediaAd.companionAd = companionAd;
                                break;
                            }
                        }
                        return loadResult;
                    }
                    // Reached when no ad was collected, including the case where parser setup
                    // failed. The method then returns `loadResult` unchanged, which may be null.
                    listener.setErrorIfUnset(AdError2.EMPTY_VAST);
                } else {
                    // The JSON branch: `extractJson` either yields the response object or null,
                    // and null is reported as INVALID_RESPONSE.
                    JSONObject json = extractJson(markup, eventTracker, session, events, listener, AdSource.MARKUP);
                    if (json == null) {
                        listener.setErrorIfUnset(AdError2.INVALID_RESPONSE);
                    } else {
                        if (loadResult == null) {
                            loadResult = new BannerLoadResult();
                        }
                        // Overwritten on every JSON parse. A response without "mraid.js" clears
                        // any earlier script to an empty string, so a later banner gets no
                        // injection.
                        mraidScript = json.optString("mraid.js");
                        String format = request.format;
                        JSONObject placement;
                        // Fullscreen and rewarded share one lookup that tries "fullscreen" first.
                        // For example, a rewarded request against a response holding only
                        // "fullscreen" uses that object, and a fullscreen request with only
                        // "rewarded" uses that.
                        if (!"fullscreen".equals(format) && !"rewarded".equals(format)) {
                            placement = json.optJSONObject(format);
                        } else {
                            placement = json.optJSONObject("fullscreen");
                            if (placement == null) {
                                placement = json.optJSONObject("rewarded");
                            }
                        }
                        // With no placement for the format, the "mediation" object is tried, but
                        // only when the request enables mediation.
                        if (placement == null) {
                            if (request.mediationEnabled) {
                                JSONObject mediation = json.optJSONObject("mediation");
                                if (mediation != null) {
                                    // The mediation parser receives this instance, which lets it
                                    // call back into this parser.
                                    MediationAd mediationAd = new LanguageItemBinding(this, config, request, context).parse(mediation, listener);
                                    if (mediationAd != null) {
                                        loadResult.mediationAd = mediationAd;
                                        return loadResult;
                                    }
                                }
                            }
                            // Reported when mediation is disabled, absent or unparseable alike, so
                            // NO_MEDIATION does not by itself mean mediation was tried.
                            listener.setErrorIfUnset(AdError2.NO_MEDIATION);
                        } else {
                            // Only the first entry of "banners" is used. An empty or missing array
                            // reports NO_AD, and a first entry that is not an object yields no ad
                            // and no error.
                            JSONArray banners = placement.optJSONArray("banners");
                            if (banners == null || banners.length() <= 0) {
                                listener.setErrorIfUnset(AdError2.NO_AD);
                            } else {
                                JSONObject banner = banners.optJSONObject(0);
                                if (banner != null) {
                                    // A banner of type "additionalData" is not an ad: it describes
                                    // another URL to load, and this branch turns it into a queued
                                    // config instead of setting `adData`.
                                    if ("additionalData".equals(banner.optString("type", ""))) {
                                        AdditionalDataParser dataParser = new AdditionalDataParser();
                                        dataParser.config = config;
                                        dataParser.request = request;
                                        dataParser.context = context;
                                        dataParser.statisticsParser = new ServiceStatisticsParser(config, request, context);
                                        int redirectDepth = config.redirectDepth;
                                        AdConfig2 additionalConfig;
                                        // Same five-hop limit as VAST wrappers. At depth 5 the
                                        // redirect is refused with REDIRECT_LIMIT_EXCEEDED, and
                                        // nothing is queued.
                                        if (redirectDepth >= 5) {
                                            listener.setErrorIfUnset(AdError2.REDIRECT_LIMIT_EXCEEDED);
                                            AdLog.log(null,
                                                    "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
                                            additionalConfig = null;
                                        } else {
                                            // A missing "id" falls back to the parent config's id.
                                            int id = banner.optInt("id", config.id);
                                            String url = banner.optString("url");
                                            if (!TextUtils.isEmpty(url)) {
                                                // Values set on the parent config win over those in the banner.
                                                additionalConfig = new AdConfig2(url, null);
                                                additionalConfig.redirectDepth = redirectDepth + 1;
                                                additionalConfig.id = id;
                                                // These three fields take the banner's value when
                                                // present, and otherwise keep the new config's own
                                                // defaults; the parent is not consulted for them.
                                                additionalConfig.doAfter = banner.optBoolean("doAfter", additionalConfig.doAfter);
                                                additionalConfig.doOnEmptyResponseFromId = banner.optInt("doOnEmptyResponseFromId", additionalConfig.doOnEmptyResponseFromId);
                                                additionalConfig.isMidrollPoint = banner.optBoolean("isMidrollPoint", additionalConfig.isMidrollPoint);
                                                // A negative delay on the parent means unset, so the
                                                // banner's "allowCloseDelay" is read, falling back
                                                // to the new config's default. A delay of 0 or more
                                                // on the parent wins.
                                                float allowCloseDelay = ((AdConfig2) dataParser.config).allowCloseDelay;
                                                additionalConfig.allowCloseDelay = allowCloseDelay < 0.0F
                                                        ? (float) banner.optDouble("allowCloseDelay", additionalConfig.allowCloseDelay) : allowCloseDelay;
                                                // Each Boolean flag below follows one rule: a
                                                // non-null parent value wins, otherwise the banner's
                                                // value if the key exists, otherwise null. For
                                                // example, with the parent's allowClose null and the
                                                // banner holding "allowClose": false, the result is
                                                // false; with the parent true, it stays true
                                                // whatever the banner says.
                                                Boolean allowClose = ((AdConfig2) dataParser.config).allowClose;
                                                if (allowClose == null) {
                                                    if (banner.has("allowClose")) {
                                                        allowClose = banner.optBoolean("allowClose");
                                                    } else {
                                                        allowClose = null;
                                                    }
                                                }
                                                additionalConfig.allowClose = allowClose;
                                                Boolean hasPause = ((AdConfig2) dataParser.config).hasPause;
                                                if (hasPause == null) {
                                                    if (banner.has("hasPause")) {
                                                        hasPause = banner.optBoolean("hasPause");
                                                    } else {
                                                        hasPause = null;
                                                    }
                                                }
                                                additionalConfig.hasPause = hasPause;
                                                Boolean allowSeek = ((AdConfig2) dataParser.config).allowSeek;
                                                if (allowSeek == null) {
                                                    if (banner.has("allowSeek")) {
                                                        allowSeek = banner.optBoolean("allowSeek");
                                                    } else {
                                                        allowSeek = null;
                                                    }
                                                }
                                                additionalConfig.allowSeek = allowSeek;
                                                Boolean allowSkip = ((AdConfig2) dataParser.config).allowSkip;
                                                if (allowSkip == null) {
                                                    if (banner.has("allowSkip")) {
                                                        allowSkip = banner.optBoolean("allowSkip");
                                                    } else {
                                                        allowSkip = null;
                                                    }
                                                }
                                                additionalConfig.allowSkip = allowSkip;
                                                Boolean allowTrackChange = ((AdConfig2) dataParser.config).allowTrackChange;
                                                if (allowTrackChange == null) {
                                                    if (banner.has("allowTrackChange")) {
                                                        allowTrackChange = banner.optBoolean("allowTrackChange");
                                                    } else {
                                                        allowTrackChange = null;
                                                    }
                                                }
                                                additionalConfig.allowTrackChange = allowTrackChange;
                                                Boolean openInBrowser = ((AdConfig2) dataParser.config).openInBrowser;
                                                if (openInBrowser == null) {
                                                    if (banner.has("openInBrowser")) {
                                                        openInBrowser = banner.optBoolean("openInBrowser");
                                                    } else {
                                                        openInBrowser = null;
                                                    }
                                                }
                                                additionalConfig.openInBrowser = openInBrowser;
                                                Boolean directLink = ((AdConfig2) dataParser.config).directLink;
                                                if (directLink == null) {
                                                    if (banner.has("directLink")) {
                                                        directLink = banner.optBoolean("directLink");
                                                    } else {
                                                        directLink = null;
                                                    }
                                                }
                                                additionalConfig.directLink = directLink;
                                                Boolean allowReplay = ((AdConfig2) dataParser.config).allowReplay;
                                                if (allowReplay == null) {
                                                    if (banner.has("allowReplay")) {
                                                        allowReplay = banner.optBoolean("allowReplay");
                                                    } else {
                                                        allowReplay = null;
                                                    }
                                                }
                                                additionalConfig.allowReplay = allowReplay;
                                                Boolean allowBackButton = ((AdConfig2) dataParser.config).allowBackButton;
                                                if (allowBackButton == null) {
                                                    if (banner.has("allowBackButton")) {
                                                        allowBackButton = banner.optBoolean("allowBackButton");
                                                    } else {
                                                        allowBackButton = null;
                                                    }
                                                }
                                                additionalConfig.allowBackButton = allowBackButton;
                                                Boolean automute = ((AdConfig2) dataParser.config).automute;
                                                if (automute == null) {
                                                    if (banner.has("automute")) {
                                                        automute = banner.optBoolean("automute");
                                                    } else {
                                                        automute = null;
                                                    }
                                                }
                                                additionalConfig.automute = automute;
                                                Boolean autoplay = ((AdConfig2) dataParser.config).autoplay;
                                                if (autoplay == null) {
                                                    if (banner.has("autoplay")) {
                                                        autoplay = banner.optBoolean("autoplay");
                                                    } else {
                                                        autoplay = null;
                                                    }
                                                }
                                                additionalConfig.autoplay = autoplay;
                                                // Style and click area use negative numbers as
                                                // unset. For example, a parent style of -1 takes the
                                                // banner's "style", while a parent style of 2 keeps
                                                // 2.
                                                int style = ((AdConfig2) dataParser.config).style;
                                                additionalConfig.style = style < 0 ? banner.optInt("style", additionalConfig.style) : style;
                                                int clickArea = ((AdConfig2) dataParser.config).clickArea;
                                                additionalConfig.clickArea = clickArea < 0 ? banner.optInt("clickArea", additionalConfig.clickArea) : clickArea;
                                                Boolean logErrors = ((AdConfig2) dataParser.config).logErrors;
                                                if (logErrors == null) {
                                                    if (banner.has("logErrors")) {
                                                        logErrors = banner.optBoolean("logErrors");
                                                    } else {
                                                        logErrors = null;
                                                    }
                                                }
                                                additionalConfig.logErrors = logErrors;
                                                // The banner's "point" is read only when the
                                                // parent's is negative and the key exists. A
                                                // negative banner value is reported and stored as
                                                // -1; when the key is missing, the parent's negative
                                                // value carries over.
                                                float point = ((AdConfig2) dataParser.config).point;
                                                if (point < 0.0F && banner.has("point")) {
                                                    point = (float) banner.optDouble("point");
                                                    if (point < 0.0F) {
                                                        dataParser.reportError("Bad value",
                                                                "Wrong value -1.0 for point in additionalData object");
                                                        point = -1.0F;
                                                    }
                                                }
                                                additionalConfig.point = point;
                                                // The banner's pointP must lie between 0 and 100.
                                                // For example, 150 or -5 is reported and stored as
                                                // -1, while 50 is kept; a parent value of 0 or more
                                                // is used as is.
                                                float pointP = ((AdConfig2) dataParser.config).pointP;
                                                if (pointP < 0.0F && banner.has("pointP")) {
                                                    pointP = (float) banner.optDouble("pointP");
                                                    if (pointP < 0.0F || pointP > 100.0F) {
                                                        dataParser.reportError("Bad value",
                                                                "Wrong value " + pointP
                                                                + " for pointP in additionalData object");
                                                        pointP = -1.0F;
                                                    }
                                                }
                                                additionalConfig.pointP = pointP;
                                                // Parent stats are merged as a copy. If the new
                                                // config has no list yet, it takes the copy;
                                                // otherwise the copy is appended to its list.
                                                AdConfig2 parent = (AdConfig2) dataParser.config;
                                                ArrayList parentStats;
                                                if (parent.stats != null) {
                                                    parentStats = new ArrayList<>(parent.stats);
                                                } else {
                                                    parentStats = null;
                                                }
                                                ArrayList stats = additionalConfig.stats;
                                                if (stats == null) {
                                                    additionalConfig.stats = parentStats;
                                                } else if (parentStats != null) {
                                                    stats.addAll(parentStats);
                                                }
                                                // Starts from the parent's verification. When the
                                                // banner has "omdata", the builder receives that
                                                // verification together with the data, and its
                                                // result replaces it.
                                                AdMetadata verification = ((AdConfig2) dataParser.config).verification;
                                                JSONObject omData = banner.optJSONObject("omdata");
                                                if (omData != null) {
                                                    AdRequest2 omRequest = (AdRequest2) dataParser.request;
                                                    String parentUrl = ((AdConfig2) dataParser.config).url;
                                                    Context omContext = (Context) dataParser.context;
                                                    OmDataBuilder omBuilder = new OmDataBuilder();
                                                    omBuilder.request = omRequest;
                                                    omBuilder.url = parentUrl;
                                                    omBuilder.enabled = true;
                                                    omBuilder.context = omContext;
                                                    verification = omBuilder.build(verification, omData);
                                                }
                                                additionalConfig.verification = verification;
                                                // Every "serviceStatistics" entry that is an object
                                                // is parsed. Entries that are not objects, or that
                                                // the parser rejects, are skipped without an error.
                                                JSONArray statistics = banner.optJSONArray("serviceStatistics");
                                                if (statistics != null) {
                                                    for (int index = 0; index < statistics.length(); index++) {
                                                        JSONObject statistic = statistics.optJSONObject(index);
                                                        if (statistic != null) {
                                                            ServiceStatisticsParser statParser = (ServiceStatisticsParser) dataParser.statisticsParser;
                                                            ServiceStat stat = statParser.parse(statistic, -1.0F, ParseOptions.DEFAULT);
                                                            if (stat != null) {
                                                                additionalConfig.serviceStats.add(stat);
                                                            }
                                                        }
                                                    }
                                                }
                                                ServiceStatisticsParser statisticsParser = (ServiceStatisticsParser) dataParser.statisticsParser;
                                                // Trackers from the banner are parsed into the new
                                                // config, keyed by its id as text; for example, id
                                                // 12 is passed as "12".
                                                String idString = String.valueOf(additionalConfig.id);
                                                d_2 trackers = additionalConfig.eventTrackers;
                                                statisticsParser.parseTrackers(trackers, banner, idString, -1.0F, ParseOptions.DEFAULT);
                                                // The parent's AdChoices wins. Otherwise "adChoices"
                                                // from the banner is parsed, with error reporting on
                                                // unless logErrors resolved to false; it stays null
                                                // when the banner has none.
                                                AdMetadata adChoices = ((AdConfig2) dataParser.config).adChoices;
                                                if (adChoices == null) {
                                                    JSONObject adChoicesJson = banner.optJSONObject("adChoices");
                                                    if (adChoicesJson != null) {
                                                        int slotId = ((AdRequest2) dataParser.request).slotId;
                                                        boolean reportErrors = logErrors != null ? logErrors.booleanValue() : true;
                                                        Context adChoicesContext = (Context) dataParser.context;
                                                        adChoices = AdChoicesHelper.parse(adChoicesJson, null, additionalConfig.owner, slotId, reportErrors, ParseOptions.DEFAULT, adChoicesContext);
                                                    }
                                                }
                                                additionalConfig.adChoices = adChoices;
                                                String advertisingLabel = ((AdConfig2) dataParser.config).advertisingLabel;
                                                // The banner's label is used only when the parent
                                                // has none and the key exists. A parent label, even
                                                // an empty one, is kept.
                                                additionalConfig.advertisingLabel = advertisingLabel == null && banner.has("advertisingLabel")
                                                        ? banner.optString("advertisingLabel") : advertisingLabel;
                                            } else {
                                                // A missing or empty "url" is reported both to the
                                                // listener and through the data parser, and nothing
                                                // is queued.
                                                listener.setErrorIfUnset(AdError2.MISSING_URL);
                                                dataParser.reportError("Required field", "No url in additionalData Id = " + id);
                                                additionalConfig = null;
                                            }
                                        }
                                        if (additionalConfig != null) {
                                            // The redirect is queued on the caller's config. No
                                            // `adData` is set, so the caller receives a result
                                            // that holds only the queued follow-up.
                                            config.ads.add(additionalConfig);
                                        }
                                    } else {
                                        // An ordinary banner object is parsed with mode 0. If that
                                        // returns null, no error is set here and the result is
                                        // returned without `adData`.
                                        AdUnit ad = new AdObjectParser(0, context, request, config).parseAd(banner, mraidScript, listener);
                                        if (ad != null) {
                                            loadResult.adData = ad;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Every kind-0 outcome ends here except a mediation success and a VAST success.
                // The result may be null, or may lack `adData`, when an error was reported.
                return loadResult;
            }
            default: {
                // Standard banners. This branch returns the result only when a mediation ad or a
                // banner was set, and null on every failure.
                StandardLoadResult loadResult = (StandardLoadResult) result;
                JSONObject json = extractJson(markup, eventTracker, session, events, listener, AdSource.MARKUP);
                if (json == null) {
                    listener.setErrorIfUnset(AdError2.INVALID_RESPONSE);
                } else {
                    if (loadResult == null) {
                        loadResult = new StandardLoadResult();
                        // A new result defaults to expecting more ads; a passed-in result keeps
                        // its own flag until "settings" overrides it.
                        loadResult.hasAdditionalAds = true;
                    }
                    mraidScript = json.optString("mraid.js");
                    String format = request.format;
                    JSONObject placement = null;
                    // Standard formats fall back across sizes. "standard" tries "standard", then
                    // "standard_320x50", then "standard_728x90"; each sized format tries
                    // "standard" before its own key; any other format needs an exact key. For
                    // example, a "standard_728x90" request against a response holding only
                    // "standard_320x50" finds no placement and goes to mediation.
                    switch (format) {
                        case "standard":
                            placement = json.optJSONObject("standard");
                            if (null == placement) {
                                placement = json.optJSONObject("standard_320x50");
                            }
                            if (null == placement) {
                                placement = json.optJSONObject("standard_728x90");
                                break;
                            }
                            break;
                        case "standard_728x90":
                            placement = json.optJSONObject("standard");
                            if (null == placement) {
                                placement = json.optJSONObject("standard_728x90");
                                break;
                            }
                            break;
                        case "standard_320x50":
                            placement = json.optJSONObject("standard");
                            if (null == placement) {
                                placement = json.optJSONObject("standard_320x50");
                                break;
                            }
                            break;
                        default:
                            placement = json.optJSONObject(format);
                            break;
                    }
                    if (placement == null) {
                        if (request.mediationEnabled) {
                            JSONObject mediation = json.optJSONObject("mediation");
                            if (mediation != null) {
                                MediationAd mediationAd = new LanguageItemBinding(this, config, request, context).parse(mediation, listener);
                                if (mediationAd != null) {
                                    loadResult.mediationAd = mediationAd;
                                    return loadResult;
                                }
                            }
                        }
                        listener.setErrorIfUnset(AdError2.NO_MEDIATION);
                    } else {
                        JSONArray banners = placement.optJSONArray("banners");
                        if (banners == null || banners.length() <= 0) {
                            listener.setErrorIfUnset(AdError2.NO_AD);
                        } else {
                            // The placement's "settings.hasAdditionalAds" overrides the flag; when
                            // absent, the current value is kept.
                            JSONObject settings = placement.optJSONObject("settings");
                            if (null != settings) {
                                loadResult.hasAdditionalAds = settings.optBoolean("hasAdditionalAds", loadResult.hasAdditionalAds);
                            }
                            if (banners.length() > 0) {
                                JSONObject banner = banners.optJSONObject(0);
                                if (banner != null) {
                                    // Built with the `mraidScript` just read from this response,
                                    // so injection reflects this markup rather than an earlier
                                    // one.
                                    StandardBannerAd ad = createStandardBanner(banner, config, request, listener, context);
                                    if (ad != null) {
                                        loadResult.adData = ad;
                                        return loadResult;
                                    }
                                }
                            }
                            listener.setErrorIfUnset(AdError2.NO_AD);
                        }
                    }
                }
                // Unlike kind 0, a failed parse returns null even when the caller passed a result
                // in.
                return null;
            }
        }
    }

    /**
     * Builds a standard banner from one banner object. Only type "html" is accepted: the source is
     * required, the MRAID script is injected when present, and the source is wrapped when the ad
     * has a wrapper. Any other type, or a missing source, yields null.
     */
    public final StandardBannerAd createStandardBanner(JSONObject jsonObject, AdConfig2 adConfig, AdRequest2 request, AdErrorListener listener, Context ctx) {
        AdObjectParser parser = new AdObjectParser(2, ctx, request, adConfig);
        StandardBannerAd ad = new StandardBannerAd();
        // Default timeout of 60, used when the banner has no "timeout" key or has a rejected one.
        ad.timeout = 60;
        String mraidScript = this.mraidScript;
        // `parsePoints` fills the ad from the JSON before the type check below, so `ad.type` as
        // set by that call decides which path is taken.
        parser.commonParser.parsePoints(jsonObject, ad);
        // The parser's `reportingEnabled` is copied from the ad after `parsePoints`, so the
        // `reportError` calls below use the ad's own setting.
        parser.reportingEnabled = ad.reportingEnabled;
        if ("html".equals(ad.type)) {
            if (jsonObject.has("timeout")) {
                int timeout = jsonObject.optInt("timeout");
                // Timeouts below 5 are reported and ignored. For example, 3 leaves 60 in place
                // while 10 is used; a value that is not a number reads as 0 and is rejected.
                if (timeout >= 5) {
                    ad.timeout = timeout;
                } else {
                    parser.reportError("Required field", DebugLog.concat("Wrong banner timeout: ", timeout), ad.trackingId);
                }
            }

            String source = MarkupUtils.extractSource(jsonObject, listener, ParseOptions.DEFAULT);
            // A banner without a source is rejected with MISSING_SOURCE, even though the timeout
            // was already validated.
            if (TextUtils.isEmpty(source)) {
                listener.setErrorIfUnset(AdError2.MISSING_SOURCE);
                parser.reportError("Required field", "Banner has no source field", ad.trackingId);
                return null;
            }
            // Injection happens only when a non-empty script was stored. If `injectMraid` returns
            // null, the type stays "html" and the source is left as it was, although the script is
            // still recorded on the ad.
            if (!TextUtils.isEmpty(mraidScript)) {
                ad.mraidScript = mraidScript;
                String newSource = MarkupUtils.injectMraid(mraidScript, source);
                if (null != newSource) {
                    ad.source = newSource;
                    // A successful injection switches the type to "mraid", so later code handles
                    // the ad as MRAID content.
                    ad.type = "mraid";
                    source = newSource;
                }
            }
            // Wrapping runs after injection, so the wrapper surrounds the source with the MRAID
            // script already in place.
            if (ad.wrapper != null) {
                source = BannerMarkupWrapper.wrap(source);
            }
            // The final source, after injection and any wrapping, replaces whatever was set during
            // injection.
            ad.source = source;
            return ad;
        }
        // An unsupported type is only logged. No listener error is set here, and the callers in
        // this class then report NO_AD.
        Log2.logWithValue(new StringBuilder("StandardAdBannerParser: Standard banner with unsupported type "), ad.type, null);
        return null;
    }
}
