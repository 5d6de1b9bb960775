/*
 * Handles a native ad's show and visibility events for its presenter. On show, when a container
 * view exists, it records an impression on the controller's native view. The first time only, it
 * also tracks visible card numbers for view type 3, logs the banner id and notifies the listener.
 * On a visibility change, a presenter without a container is detached, and view type 1 receives
 * the flag.
 */
package ads.core;

import android.view.View;

import actions.ActionHelper;
import ads2.NativeAdViewController;
import common.Log2;
import ads.core.AdEventListener;
import events.AdEventSource;

public final class NativeAdShowListener extends ActionHelper {

    public final NativeAdPresenter owner;

    public NativeAdShowListener(final NativeAdPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onShown() {
        final NativeAdPresenter owner = this.owner;
        AdContainerRefs adContainerRefs = owner.containerRefs;
        Object vj = null;
        // Every step of onShown needs a container view; without one the call does nothing.
        View vj2 = adContainerRefs != null ? adContainerRefs.getContainer() : null;
        if (vj2 != null) {
            final NativeAdViewController nativeAdViewController = (NativeAdViewController) ((AdActionHandler)owner.actionHandler).payload;
            vj = nativeAdViewController.nativeView;
            // nativeView is cast to BannerMarkupWrapper, so when it is not null it must hold one.
            if (vj != null) {
                ((BannerMarkupWrapper) vj).onImpression();
            }
            // The flag is set before any tracking, so the remaining steps run at most once per
            // controller even if a later step throws.
            if (!nativeAdViewController.profileLoaded) {
                nativeAdViewController.profileLoaded = true;
                final NativeAdPresenter adController = (NativeAdPresenter) nativeAdViewController.adController;
                vj = adController.containerRefs;
                if (vj != null) {
                    // Only view type 3 looks for a cards view, through the container's session.
                    // Any other type, or a null session, leaves no card numbers, and trackShownAds
                    // is skipped.
                    switch (adController.viewType) {
                        case 3:
                            vj = adController.containerRefs;
                            if ((vj = ((AdContainerRefs) vj).getSession()) == null) {
                                break;
                            }
                            vj = adController.findCardsView((views.ContentLayout) vj);
                            break;
                        default:
                            vj = null;
                            break;
                    }
                    vj = vj == null ? null : ((CardCarouselView) vj).getVisibleCardNumbers();
                } else {
                    vj = null;
                }
                if (vj != null) {
                    // The card numbers are tracked with the container view's context.
                    nativeAdViewController.trackShownAds((int[]) vj, vj2.getContext());
                }
                final AdEventListener listener = ((AdEventSource) nativeAdViewController.owner).listener;
                final Ad2 nativeAdData = (Ad2) nativeAdViewController.adData;
                Log2.appendAndLog(new StringBuilder("NativeAdEngine: Ad shown, banner id = "), nativeAdData.id, null);
                // The banner id is logged whether or not a listener is set.
                if (listener != null) {
                    listener.onShow();
                }
            }
        }
    }

    @Override
    public final void onVisibilityChanged(final boolean v) {
        final NativeAdPresenter owner;
        final AdContainerRefs s = (owner = this.owner).containerRefs;
        // A presenter whose container has a view stays attached, and only view type 1 is told
        // about the change.
        if (s != null && s.getContainer() != null) {
            if (owner.viewType == 1) {
                owner.onVisibilityChanged(v);
                return;
            }
        } else {
            owner.detach();
        }
    }

}
