package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Hand-written view binding (this build generates none) for layout weekly_in_app_with_trail.xml.
 * The weekly trial paywall (WeeklyInAppWithTrail).
 * Callers look the views up themselves and pass them to the constructor, in this order.
 */
public final class WeeklyInAppWithTrailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView continueWithAds;

  @NonNull
  public final ImageView crossBtn;

  @NonNull
  public final TextView description;

  public WeeklyInAppWithTrailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continueBtn,
      @NonNull TextView continueWithAds,
      @NonNull ImageView crossBtn,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.continueWithAds = continueWithAds;
    this.crossBtn = crossBtn;
    this.description = description;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
