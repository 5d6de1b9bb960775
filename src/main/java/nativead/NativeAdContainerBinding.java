package nativead;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout layout_native_ad.xml.
 * The native-ad slot of the translate-everything screen.
 */
public final class NativeAdContainerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout nativeContainerMain;

  @NonNull
  public final FrameLayout admobNativeContainerMain;

  private NativeAdContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout nativeContainerMain,
      @NonNull FrameLayout admobNativeContainerMain) {
    this.rootView = rootView;
    this.nativeContainerMain = nativeContainerMain;
    this.admobNativeContainerMain = admobNativeContainerMain;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdContainerBinding bind(@NonNull View rootView) {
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

      return new NativeAdContainerBinding((FrameLayout) rootView, nativeContainerMain, admobNativeContainerMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
