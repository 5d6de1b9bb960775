/*
 * Holds typed references to the views of a paywall layout: a close icon, start and
 * continue-with-ads actions, detail and pricing text, a scroll view, and week and year option
 * containers with their labels. It has no inflate or bind, so the public constructor is the only
 * way to build it. The constructor copies each argument into a final field and does no null or
 * type checks of its own. Once built, the binding never changes, and getRoot returns the outermost
 * ConstraintLayout that a caller attaches or uses as content.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Hand-written view binding (this build generates none) for layout weekly_without_trail.xml.
 * The weekly/yearly paywall without trial (WeeklyWithOutTrail).
 * Callers look the views up themselves and pass them to the constructor, in this order.
 */
public final class FragmentLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView startbtn;

  @NonNull
  public final TextView continueWithAds;

  @NonNull
  public final ImageView crossBtn;

  @NonNull
  public final TextView detailText1;

  @NonNull
  public final TextView detailText5;

  @NonNull
  public final TextView detailText6;

  @NonNull
  public final TextView detailText7;

  @NonNull
  public final TextView detailText8;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView savingAmount;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final ConstraintLayout weekBtn;

  @NonNull
  public final TextView week;

  @NonNull
  public final TextView tvFreeTrialLabel;

  @NonNull
  public final TextView billingInfoText;

  @NonNull
  public final TextView year;

  @NonNull
  public final TextView yearlyLabel;

  @NonNull
  public final ConstraintLayout yearBtn;

  public FragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView startbtn,
      @NonNull TextView continueWithAds,
      @NonNull ImageView crossBtn,
      @NonNull TextView detailText1,
      @NonNull TextView detailText5,
      @NonNull TextView detailText6,
      @NonNull TextView detailText7,
      @NonNull TextView detailText8,
      @NonNull ImageView topImage,
      @NonNull ImageView starImage,
      @NonNull ConstraintLayout topLayout,
      @NonNull TextView description,
      @NonNull TextView savingAmount,
      @NonNull ScrollView scrollView,
      @NonNull TextView termsText,
      @NonNull ConstraintLayout weekBtn,
      @NonNull TextView week,
      @NonNull TextView tvFreeTrialLabel,
      @NonNull TextView billingInfoText,
      @NonNull TextView year,
      @NonNull TextView yearlyLabel,
      @NonNull ConstraintLayout yearBtn) {
    this.rootView = rootView;
    this.startbtn = startbtn;
    this.continueWithAds = continueWithAds;
    this.crossBtn = crossBtn;
    this.detailText1 = detailText1;
    this.detailText5 = detailText5;
    this.detailText6 = detailText6;
    this.detailText7 = detailText7;
    this.detailText8 = detailText8;
    this.topImage = topImage;
    this.starImage = starImage;
    this.topLayout = topLayout;
    this.description = description;
    this.savingAmount = savingAmount;
    this.scrollView = scrollView;
    this.termsText = termsText;
    this.weekBtn = weekBtn;
    this.week = week;
    this.tvFreeTrialLabel = tvFreeTrialLabel;
    this.billingInfoText = billingInfoText;
    this.year = year;
    this.yearlyLabel = yearlyLabel;
    this.yearBtn = yearBtn;
  }

  /**
   * Returns the same root instance passed to the constructor, not a copy or a fresh lookup.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
