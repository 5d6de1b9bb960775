package bindings;

import adbinding.FragmentFeatureBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Hand-written view binding (this build generates none) for layout exit_native.xml.
 * The exit screen with its native ad (ExitNativeFragment).
 * Callers look the views up themselves and pass them to the constructor, in this order.
 */
public final class ExitNativeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView exitText;

  @NonNull
  public final FragmentFeatureBinding feature;

  @NonNull
  public final LottieAnimationView logo;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView titleView;

  /** Which of the layouts sharing this field shape was bound (the caller's tag). */
  private final int kind;

  public ExitNativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull TextView exitText,
      @NonNull FragmentFeatureBinding feature,
      @NonNull LottieAnimationView logo,
      @NonNull LottieAnimationView lottieView,
      @NonNull TextView titleView,
      int kind) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.exitText = exitText;
    this.feature = feature;
    this.logo = logo;
    this.lottieView = lottieView;
    this.titleView = titleView;
    this.kind = kind;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
