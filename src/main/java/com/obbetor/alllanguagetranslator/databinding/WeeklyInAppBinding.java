/*
 * Holds the views of the weekly_in_app_with_off_90 screen as final fields, with getRoot exposing
 * the top ConstraintLayout. It does no lookup of its own, so the @NonNull marks on the parameters
 * are only annotations: the holder stores whatever views it is given, without checking that they
 * come from this layout.
 */
package com.obbetor.alllanguagetranslator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Hand-written view binding (this build generates none) for layout weekly_in_app_with_off_90.xml.
 * The 90%-off weekly offer screen (WeeklyInAppWithOff90).
 * Callers look the views up themselves and pass them to the constructor, in this order.
 */
public final class WeeklyInAppBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView goContinue;

  @NonNull
  public final ImageView closeButton;

  /**
   * detailText1 to detailText4 are four separate fields, not a list, so code that fills them
   * addresses each one by name.
   */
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
  public final TextView subscription;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView consecutiveText;

  @NonNull
  public final TextView footerText1;

  @NonNull
  public final TextView footerText2;

  @NonNull
  public final TextView bottomText;

  /**
   * Public, unlike the private constructors of the other holders, because it is the only way to
   * build one. Fourteen views follow the root, and since most are TextView, a swap in argument
   * order compiles but wires the wrong view.
   */
  public WeeklyInAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView goContinue,
      @NonNull ImageView closeButton,
      @NonNull TextView detailText1,
      @NonNull TextView detailText2,
      @NonNull TextView detailText3,
      @NonNull TextView detailText4,
      @NonNull ConstraintLayout detailLayout,
      @NonNull TextView subscription,
      @NonNull ImageView headerImage,
      @NonNull TextView price,
      @NonNull TextView consecutiveText,
      @NonNull TextView footerText1,
      @NonNull TextView footerText2,
      @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.goContinue = goContinue;
    this.closeButton = closeButton;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailLayout = detailLayout;
    this.subscription = subscription;
    this.headerImage = headerImage;
    this.price = price;
    this.consecutiveText = consecutiveText;
    this.footerText1 = footerText1;
    this.footerText2 = footerText2;
    this.bottomText = bottomText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
