/*
 * Binds the floating-translate permission screen, whose two steps each show a TextView with a
 * Lottie animation: one step for the accessibility service and one for drawing over other apps.
 * inflate builds the floating_permission layout, and bind looks up the four views by id, building
 * the binding only when all are present and throwing otherwise.
 */
package databinding;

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
 * Hand-written view binding (this build generates none) for layout floating_permission.xml.
 * The floating-translate permission steps (FloatingPermissionActivity).
 */
public final class FloatingPermissionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAccessibilityApps;

  @NonNull
  public final LottieAnimationView serviceAnimation;

  @NonNull
  public final TextView tvDisplayApps;

  @NonNull
  public final LottieAnimationView displayOverOthersAppAnimation;

  /**
   * Private: bind is the only caller, and it passes views it has already found.
   */
  private FloatingPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAccessibilityApps,
      @NonNull LottieAnimationView serviceAnimation,
      @NonNull TextView tvDisplayApps,
      @NonNull LottieAnimationView displayOverOthersAppAnimation) {
    this.rootView = rootView;
    this.tvAccessibilityApps = tvAccessibilityApps;
    this.serviceAnimation = serviceAnimation;
    this.tvDisplayApps = tvDisplayApps;
    this.displayOverOthersAppAnimation = displayOverOthersAppAnimation;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's own root; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.floating_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run text, animation, text, animation; if both accessibility-step views are missing,
      // the message names tvAccessibilityApps, the first one checked.
      id = R.id.tvAccessibilityApps;
      TextView tvAccessibilityApps = rootView.findViewById(id);
      if (tvAccessibilityApps == null) {
        break missingId;
      }

      id = R.id.serviceAnimation;
      LottieAnimationView serviceAnimation = rootView.findViewById(id);
      if (serviceAnimation == null) {
        break missingId;
      }

      id = R.id.tvDisplayApps;
      TextView tvDisplayApps = rootView.findViewById(id);
      if (tvDisplayApps == null) {
        break missingId;
      }

      id = R.id.displayOverOthersAppAnimation;
      LottieAnimationView displayOverOthersAppAnimation = rootView.findViewById(id);
      if (displayOverOthersAppAnimation == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout is the last step, so a different root type throws
      // ClassCastException only after all four lookups succeed.
      return new FloatingPermissionBinding((ConstraintLayout) rootView, tvAccessibilityApps, serviceAnimation, tvDisplayApps, displayOverOthersAppAnimation);
    }
    // id holds the failed lookup's id, and getResourceName gives its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
