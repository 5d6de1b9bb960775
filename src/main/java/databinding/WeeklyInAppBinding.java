package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Hand-written view binding (this build generates none) for layouts weekly_in_app_with_off_50.xml
 * and weekly_in_app_with_off_70.xml.
 * The weekly offer screens of WeeklyInAppWithOff50 (kind 0) and WeeklyInAppWithOff70 (kind 2):
 * one field shape, the caller's kind tells the layouts apart.
 * Callers look the views up themselves and pass them to the constructor, in this order.
 */
public final class WeeklyInAppBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView detailText1;

  @NonNull
  public final TextView detailText2;

  @NonNull
  public final TextView detailText3;

  @NonNull
  public final TextView detailText4;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView laterButton;

  @NonNull
  public final TextView footerText1;

  @NonNull
  public final TextView footerText2;

  @NonNull
  public final TextView bottomText;

  /** Which of the layouts sharing this field shape was bound (the caller's tag). */
  private final int kind;

  public WeeklyInAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView detailText1,
      @NonNull TextView detailText2,
      @NonNull TextView detailText3,
      @NonNull TextView detailText4,
      @NonNull ConstraintLayout detailLayout,
      @NonNull TextView detailsText,
      @NonNull ImageView headerImage,
      @NonNull TextView priceText,
      @NonNull TextView continueButton,
      @NonNull TextView laterButton,
      @NonNull TextView footerText1,
      @NonNull TextView footerText2,
      @NonNull TextView bottomText,
      int kind) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailLayout = detailLayout;
    this.detailsText = detailsText;
    this.headerImage = headerImage;
    this.priceText = priceText;
    this.continueButton = continueButton;
    this.laterButton = laterButton;
    this.footerText1 = footerText1;
    this.footerText2 = footerText2;
    this.bottomText = bottomText;
    this.kind = kind;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * True for the binding of the 90%-off offer screen, kind 1; the 50% (0) and 70% (2) screens
   * answer false.
   */
  public boolean isClose90() {
    return kind == 1;
  }
}
