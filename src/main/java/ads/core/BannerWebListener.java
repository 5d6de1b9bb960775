/*
 * Routes web events for one BannerAd. User input is either submitted or handled as empty. A close
 * logs a user-close event and closes the ad. A ready WebView is attached together with the
 * ad-choices view and then shown.
 */
package ads.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import common.MediationAd;

public final class BannerWebListener implements ContextConsumer {
    public final BannerAd bannerAd;

    public BannerWebListener(BannerAd nativeBanner) {
        this.bannerAd = nativeBanner;
    }

    public void onInputSubmitted(StandardBannerAd cachedResourceLoader, String str) {
        BannerAd nativeBanner = this.bannerAd;
        AdErrorListener adErrorListener = nativeBanner.errorListener;
        if (adErrorListener != null) {
            // Runs before the input is checked, so it fires for empty and non-empty input alike.
            adErrorListener.handleError();
        }
        InputHandler urlProcessor = new InputHandler();
        boolean empty = TextUtils.isEmpty(str);
        View view = nativeBanner.view;
        if (empty) {
            urlProcessor.handleEmpty(cachedResourceLoader, 1, view.getContext());
        } else {
            Context context = view.getContext();
            // The timer is scheduled before submit, so it is already running when submission
            // starts.
            cachedResourceLoader.timeoutTimer.schedule(3, 7000);
            urlProcessor.submit(cachedResourceLoader, str, 1, context);
        }
    }

    @Override
    public void attach(Context context) {
        BannerAd nativeBanner = this.bannerAd;
        EventTracker.logEvent(nativeBanner.adInfo.id, "closedByUser", -1, nativeBanner.context);
        AdErrorListener adErrorListener = nativeBanner.errorListener;
        if (adErrorListener != null) {
            ((ErrorSink) adErrorListener.target).close();
        }
    }

    public void onWebViewReady(WebView webView) {
        BannerAd nativeBanner = this.bannerAd;
        BannerMarkupWrapper bannerMarkupWrapper = nativeBanner.banner;
        // Both the markup wrapper and the video player must exist, otherwise nothing is attached
        // or shown.
        if (bannerMarkupWrapper != null) {
            VideoPlayer2 videoPlayer2 = nativeBanner.videoPlayer;
            if (videoPlayer2 != null) {
                MediationAd adChoices = new MediationAd(videoPlayer2.getView().getAdChoicesView(), 3);
                bannerMarkupWrapper.attachView(webView, adChoices);
                bannerMarkupWrapper.show();
            }
        }
    }
}
