/*
 * Binds the three-plan yearly-offer paywall: inflate inflates all_three_yearly_fifty, and bind
 * looks up twenty-seven views by id, one after another, keeping each in a public final field. The
 * first id that is not found aborts the lookup and throws a NullPointerException naming it, so a
 * binding, once returned, holds every view. The views are three images, four texts,
 * btnGroupBefore, three card groups of ConstraintLayouts with weekly and monthly price texts, the
 * price, summary and terms texts, three purchase texts and continueText.
 */
package com.obbetor.alllanguagetranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout all_three_yearly_fifty.xml.
 * The three-plan yearly-offer paywall (AllThreeYearlyFifty50).
 */
public final class FragmentLayoutBinding {
  /**
   * The inflated root itself, cast from the view bind receives; getRoot returns it for the screen
   * to show.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView premiumTopImg;

  @NonNull
  public final ImageView premiumStar;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView upgradeToPro;

  @NonNull
  public final TextView unlockAllFeature;

  /**
   * btnGroupBefore is required by bind like every other field; removing it from the layout makes
   * every bind fail.
   */
  @NonNull
  public final ConstraintLayout btnGroupBefore;

  /**
   * card1, card2 and card3 are ConstraintLayouts, the type BaseFragment.selectCard takes for the
   * selected and other cards whose backgrounds it swaps.
   */
  @NonNull
  public final ConstraintLayout card1;

  /**
   * Besides its card, each plan has a layout and a plan view, all found by separate ids; a layout
   * that drops any one of them fails bind.
   */
  @NonNull
  public final ConstraintLayout weeklyPlanLayout;

  @NonNull
  public final ConstraintLayout weeklyPlan;

  @NonNull
  public final TextView weeklyPriceText;

  @NonNull
  public final ConstraintLayout card2;

  @NonNull
  public final ConstraintLayout monthlyPlanLayout;

  @NonNull
  public final ConstraintLayout monthlyPlan;

  @NonNull
  public final TextView monthlyPriceText;

  @NonNull
  public final ConstraintLayout card3;

  @NonNull
  public final ConstraintLayout yearlyPlanLayout;

  @NonNull
  public final ConstraintLayout yearlyPlan;

  /**
   * The yearly card has no price text of its own in this binding; priceText and originalPriceText
   * are separate fields, looked up after yearlyPlan.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView termsText;

  /**
   * Three separate purchase text views, each required by bind, sit beside continueText; which one
   * a screen shows or wires up is left to that screen.
   */
  @NonNull
  public final TextView purchaseButton;

  @NonNull
  public final TextView purchaseYearlyButton;

  @NonNull
  public final TextView purchaseYearlyAltButton;

  @NonNull
  public final TextView continueText;

  /**
   * Parameter order matches both the field order and the lookup order in bind, so the one long
   * call in bind lines up argument by argument.
   */
  private FragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage,
      @NonNull ImageView premiumTopImg,
      @NonNull ImageView premiumStar,
      @NonNull TextView headlineText,
      @NonNull TextView text1,
      @NonNull TextView upgradeToPro,
      @NonNull TextView unlockAllFeature,
      @NonNull ConstraintLayout btnGroupBefore,
      @NonNull ConstraintLayout card1,
      @NonNull ConstraintLayout weeklyPlanLayout,
      @NonNull ConstraintLayout weeklyPlan,
      @NonNull TextView weeklyPriceText,
      @NonNull ConstraintLayout card2,
      @NonNull ConstraintLayout monthlyPlanLayout,
      @NonNull ConstraintLayout monthlyPlan,
      @NonNull TextView monthlyPriceText,
      @NonNull ConstraintLayout card3,
      @NonNull ConstraintLayout yearlyPlanLayout,
      @NonNull ConstraintLayout yearlyPlan,
      @NonNull TextView priceText,
      @NonNull TextView originalPriceText,
      @NonNull TextView summaryText,
      @NonNull TextView termsText,
      @NonNull TextView purchaseButton,
      @NonNull TextView purchaseYearlyButton,
      @NonNull TextView purchaseYearlyAltButton,
      @NonNull TextView continueText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.premiumTopImg = premiumTopImg;
    this.premiumStar = premiumStar;
    this.headlineText = headlineText;
    this.text1 = text1;
    this.upgradeToPro = upgradeToPro;
    this.unlockAllFeature = unlockAllFeature;
    this.btnGroupBefore = btnGroupBefore;
    this.card1 = card1;
    this.weeklyPlanLayout = weeklyPlanLayout;
    this.weeklyPlan = weeklyPlan;
    this.weeklyPriceText = weeklyPriceText;
    this.card2 = card2;
    this.monthlyPlanLayout = monthlyPlanLayout;
    this.monthlyPlan = monthlyPlan;
    this.monthlyPriceText = monthlyPriceText;
    this.card3 = card3;
    this.yearlyPlanLayout = yearlyPlanLayout;
    this.yearlyPlan = yearlyPlan;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.summaryText = summaryText;
    this.termsText = termsText;
    this.purchaseButton = purchaseButton;
    this.purchaseYearlyButton = purchaseYearlyButton;
    this.purchaseYearlyAltButton = purchaseYearlyAltButton;
    this.continueText = continueText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root's layout_ attributes are dropped for lack of a parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so root is the paywall's own root and not parent, which is
    // what bind expects to cast.
    View root = inflater.inflate(R.layout.all_three_yearly_fifty, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the id that failed, for the
    // message below.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw; only a
    // run where all twenty-seven lookups succeed reaches the return.
    missingId: {
      id = R.id.closeImage;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.premiumTopImg;
      ImageView premiumTopImg = rootView.findViewById(id);
      if (premiumTopImg == null) {
        break missingId;
      }

      id = R.id.premiumStar;
      ImageView premiumStar = rootView.findViewById(id);
      if (premiumStar == null) {
        break missingId;
      }

      id = R.id.headlineText;
      TextView headlineText = rootView.findViewById(id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.upgradeToPro;
      TextView upgradeToPro = rootView.findViewById(id);
      if (upgradeToPro == null) {
        break missingId;
      }

      id = R.id.unlockAllFeature;
      TextView unlockAllFeature = rootView.findViewById(id);
      if (unlockAllFeature == null) {
        break missingId;
      }

      id = R.id.btnGroupBefore;
      ConstraintLayout btnGroupBefore = rootView.findViewById(id);
      if (btnGroupBefore == null) {
        break missingId;
      }

      // findViewById searches the whole tree under rootView, so card views nested inside other
      // groups are still found by their ids.
      id = R.id.card1;
      ConstraintLayout card1 = rootView.findViewById(id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.weeklyPlanLayout;
      ConstraintLayout weeklyPlanLayout = rootView.findViewById(id);
      if (weeklyPlanLayout == null) {
        break missingId;
      }

      id = R.id.weeklyPlan;
      ConstraintLayout weeklyPlan = rootView.findViewById(id);
      if (weeklyPlan == null) {
        break missingId;
      }

      id = R.id.weeklyPriceText;
      TextView weeklyPriceText = rootView.findViewById(id);
      if (weeklyPriceText == null) {
        break missingId;
      }

      id = R.id.card2;
      ConstraintLayout card2 = rootView.findViewById(id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.monthlyPlanLayout;
      ConstraintLayout monthlyPlanLayout = rootView.findViewById(id);
      if (monthlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.monthlyPlan;
      ConstraintLayout monthlyPlan = rootView.findViewById(id);
      if (monthlyPlan == null) {
        break missingId;
      }

      id = R.id.monthlyPriceText;
      TextView monthlyPriceText = rootView.findViewById(id);
      if (monthlyPriceText == null) {
        break missingId;
      }

      id = R.id.card3;
      ConstraintLayout card3 = rootView.findViewById(id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.yearlyPlanLayout;
      ConstraintLayout yearlyPlanLayout = rootView.findViewById(id);
      if (yearlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.yearlyPlan;
      ConstraintLayout yearlyPlan = rootView.findViewById(id);
      if (yearlyPlan == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.originalPriceText;
      TextView originalPriceText = rootView.findViewById(id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = rootView.findViewById(id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      // If two of these ids were missing, only the first in this order is reported, e.g.
      // purchaseButton before purchaseYearlyButton.
      id = R.id.purchaseButton;
      TextView purchaseButton = rootView.findViewById(id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.purchaseYearlyButton;
      TextView purchaseYearlyButton = rootView.findViewById(id);
      if (purchaseYearlyButton == null) {
        break missingId;
      }

      id = R.id.purchaseYearlyAltButton;
      TextView purchaseYearlyAltButton = rootView.findViewById(id);
      if (purchaseYearlyAltButton == null) {
        break missingId;
      }

      id = R.id.continueText;
      TextView continueText = rootView.findViewById(id);
      if (continueText == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout assumes the paywall's root is one; any other root
      // type throws ClassCastException instead of the missing-view error.
      return new FragmentLayoutBinding((ConstraintLayout) rootView, closeImage, premiumTopImg, premiumStar, headlineText, text1, upgradeToPro, unlockAllFeature, btnGroupBefore, card1, weeklyPlanLayout, weeklyPlan, weeklyPriceText, card2, monthlyPlanLayout, monthlyPlan, monthlyPriceText, card3, yearlyPlanLayout, yearlyPlan, priceText, originalPriceText, summaryText, termsText, purchaseButton, purchaseYearlyButton, purchaseYearlyAltButton, continueText);
    }
    // The resource name comes in the full package:id/entry form, so the message pinpoints the
    // view, e.g. ending in id/continueText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
