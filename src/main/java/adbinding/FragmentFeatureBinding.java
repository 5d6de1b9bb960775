/*
 * Binds the native-ad include. bind finds its three required children by id and, if each is
 * present, wraps them together with the root cast to FrameLayout. A failed lookup leaves the
 * labelled block with id still holding the missing view's id, which is turned into a resource name
 * and thrown as a NullPointerException. SwapLanguageBinding calls bind on its included view, while
 * FragmentBookmarkBinding receives an already built instance.
 */
package adbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout layout_native_ad.xml.
 * The native-ad slot included by the home, exit, new-feature and language screens:
 * the ad network's view goes into admobNativeContainerMain, loadingAd shows while it loads.
 */
public final class FragmentFeatureBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout nativeContainerMain;

  @NonNull
  public final FrameLayout admobNativeContainerMain;

  @NonNull
  public final TextView loadingAd;

  private FragmentFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout nativeContainerMain,
      @NonNull FrameLayout admobNativeContainerMain,
      @NonNull TextView loadingAd) {
    this.rootView = rootView;
    this.nativeContainerMain = nativeContainerMain;
    this.admobNativeContainerMain = admobNativeContainerMain;
    this.loadingAd = loadingAd;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the message after the block always names the first
    // child that was not found.
    int id;
    missingId: {
      id = R.id.nativeContainerMain;
      ConstraintLayout nativeContainerMain = rootView.findViewById(id);
      if (nativeContainerMain == null) {
        break missingId;
      }

      id = R.id.admobNativeContainerMain;
      FrameLayout admobNativeContainerMain = rootView.findViewById(id);
      if (admobNativeContainerMain == null) {
        break missingId;
      }

      id = R.id.loadingAd;
      TextView loadingAd = rootView.findViewById(id);
      if (loadingAd == null) {
        break missingId;
      }

      // The cast requires the include's root to be a FrameLayout. Any other root class throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentFeatureBinding((FrameLayout) rootView, nativeContainerMain, admobNativeContainerMain, loadingAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
