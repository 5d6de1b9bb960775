/*
 * Contract for a view that holds native ad data, binds it to clickable views, and unregisters
 * them.
 */
package ads.core;

import android.view.View;

import java.util.List;

import creative.CreativeType;
import nativead.NativeAdData;

public interface NativeAdView2 {

    NativeAdData getNativeAd();

    void bindNativeAd(View nativeAdView, List clickableViews, int adUnitIndex,
            CreativeType creativeType);

    void unregisterView();
}
