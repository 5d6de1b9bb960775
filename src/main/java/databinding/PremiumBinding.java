/*
 * Holds the views of the paywall layout: the continue, restore and privacy controls, and the
 * weekly and yearly plan buttons with their price, period, saving and trial texts. There is no
 * inflate or bind, so nothing here checks that the views exist or match the layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Hand-written view binding (this build generates none) for layout premium.xml.
 * The weekly/yearly paywall of PremiumFragment.
 * Callers look the views up themselves and pass them to the constructor, in this order.
 */
public final class PremiumBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView restoreButton;

  @NonNull
  public final ImageView privacyButton;

  @NonNull
  public final TextView yearlyPeriodText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final ConstraintLayout weeklyButton;

  @NonNull
  public final TextView weeklyPriceText;

  @NonNull
  public final TextView tvFreeTrialLabel;

  @NonNull
  public final TextView trialText;

  @NonNull
  public final TextView yearlyPriceText;

  @NonNull
  public final ConstraintLayout yearlyButton;

  /**
   * Public and unchecked: eight of the eleven child parameters are TextView, so passing two of
   * them in swapped order still compiles and is only noticed at runtime. weeklyButton and
   * yearlyButton are both ConstraintLayout and can be swapped the same way.
   */
  public PremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continueButton,
      @NonNull TextView restoreButton,
      @NonNull ImageView privacyButton,
      @NonNull TextView yearlyPeriodText,
      @NonNull TextView saveText,
      @NonNull ConstraintLayout weeklyButton,
      @NonNull TextView weeklyPriceText,
      @NonNull TextView tvFreeTrialLabel,
      @NonNull TextView trialText,
      @NonNull TextView yearlyPriceText,
      @NonNull ConstraintLayout yearlyButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.restoreButton = restoreButton;
    this.privacyButton = privacyButton;
    this.yearlyPeriodText = yearlyPeriodText;
    this.saveText = saveText;
    this.weeklyButton = weeklyButton;
    this.weeklyPriceText = weeklyPriceText;
    this.tvFreeTrialLabel = tvFreeTrialLabel;
    this.trialText = trialText;
    this.yearlyPriceText = yearlyPriceText;
    this.yearlyButton = yearlyButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
