/*
 * Binds the new-feature screen so callers get the Lottie animation, the next button and the
 * native-ad slot as typed fields. Both inflate overloads end in bind, which looks the views up in
 * a fixed order: animation, button, then the included ad layout. The ad layout's view is wrapped
 * by FragmentFeatureBinding.bind before the binding is built. The first missing ID stops the
 * lookup and is reported in a NullPointerException.
 */
package databinding;

import adbinding.FragmentFeatureBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout new_feature.xml.
 * The new-feature screen: animation, next button and a native-ad slot.
 */
public final class NewFeatureBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lotti;

  @NonNull
  public final TextView nextBtn;

  /**
   * Binding of the included ad layout, not a plain view.
   */
  @NonNull
  public final FragmentFeatureBinding featureNative;

  private NewFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lotti,
      @NonNull TextView nextBtn,
      @NonNull FragmentFeatureBinding featureNative) {
    this.rootView = rootView;
    this.lotti = lotti;
    this.nextBtn = nextBtn;
    this.featureNative = featureNative;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so bind receives the layout root; if attachToParent is
    // true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.new_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFeatureBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks here with id set to that view's ID, skipping the return.
    missingId: {
      id = R.id.lotti;
      LottieAnimationView lotti = rootView.findViewById(id);
      if (lotti == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      TextView nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.featureNative;
      View featureNativeView = rootView.findViewById(id);
      if (featureNativeView == null) {
        break missingId;
      }
      FragmentFeatureBinding featureNative = FragmentFeatureBinding.bind(featureNativeView);

      return new NewFeatureBinding((ConstraintLayout) rootView, lotti, nextBtn, featureNative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
