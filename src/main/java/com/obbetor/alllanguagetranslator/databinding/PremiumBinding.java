/*
 * Gives typed access to the views of the all_three_fifty_discount layout: two image buttons, a
 * weekly, a monthly and a yearly plan group of three nested layouts plus a price text each, and
 * four further text views. inflate builds the layout and forwards its root to bind, which looks up
 * all eighteen children in a fixed order and builds the holder only when every lookup succeeds. A
 * missing view ends binding with a NullPointerException naming that id, so every field of a
 * returned holder is non-null.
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
 * Hand-written view binding (this build generates none) for layout all_three_fifty_discount.xml.
 * The three-plan discount paywall (AllThreeFiftyDiscount).
 */
public final class PremiumBinding {
  /**
   * Held privately; getRoot returns it with its ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is looked up separately from crossButton, and bind requires both ids to exist in the
   * layout.
   */
  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final ImageView crossButton;

  /**
   * Each plan has three nested layout levels bound separately (container, card and plan) plus its
   * price text, and bind requires all four for every plan.
   */
  @NonNull
  public final ConstraintLayout weeklyContainer;

  @NonNull
  public final ConstraintLayout weeklyPlanCard;

  @NonNull
  public final ConstraintLayout weeklyPlan;

  @NonNull
  public final TextView weeklyPriceText;

  @NonNull
  public final ConstraintLayout monthlyContainer;

  @NonNull
  public final ConstraintLayout monthlyPlanCard;

  @NonNull
  public final ConstraintLayout monthlyPlan;

  @NonNull
  public final TextView monthlyPriceText;

  @NonNull
  public final ConstraintLayout yearlyContainer;

  @NonNull
  public final ConstraintLayout yearlyPlanCard;

  @NonNull
  public final ConstraintLayout yearlyPlan;

  @NonNull
  public final TextView yearlyPriceText;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final TextView termsText;

  /**
   * Declared as TextView, so the layout's continueButton may be any TextView subclass such as a
   * Button; a view of another type with that id would fail the assignment in bind.
   */
  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView discountButton;

  /**
   * The constructor is private, so instances come only from bind, which ensures every argument was
   * found.
   */
  private PremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dismissButton,
      @NonNull ImageView crossButton,
      @NonNull ConstraintLayout weeklyContainer,
      @NonNull ConstraintLayout weeklyPlanCard,
      @NonNull ConstraintLayout weeklyPlan,
      @NonNull TextView weeklyPriceText,
      @NonNull ConstraintLayout monthlyContainer,
      @NonNull ConstraintLayout monthlyPlanCard,
      @NonNull ConstraintLayout monthlyPlan,
      @NonNull TextView monthlyPriceText,
      @NonNull ConstraintLayout yearlyContainer,
      @NonNull ConstraintLayout yearlyPlanCard,
      @NonNull ConstraintLayout yearlyPlan,
      @NonNull TextView yearlyPriceText,
      @NonNull TextView summaryView,
      @NonNull TextView termsText,
      @NonNull TextView continueButton,
      @NonNull TextView discountButton) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.crossButton = crossButton;
    this.weeklyContainer = weeklyContainer;
    this.weeklyPlanCard = weeklyPlanCard;
    this.weeklyPlan = weeklyPlan;
    this.weeklyPriceText = weeklyPriceText;
    this.monthlyContainer = monthlyContainer;
    this.monthlyPlanCard = monthlyPlanCard;
    this.monthlyPlan = monthlyPlan;
    this.monthlyPriceText = monthlyPriceText;
    this.yearlyContainer = yearlyContainer;
    this.yearlyPlanCard = yearlyPlanCard;
    this.yearlyPlan = yearlyPlan;
    this.yearlyPriceText = yearlyPriceText;
    this.summaryView = summaryView;
    this.termsText = termsText;
    this.continueButton = continueButton;
    this.discountButton = discountButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not applied and nothing is
   * attached.
   */
  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false here whatever the flag says: parent only shapes the layout params, and
    // addView below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.all_three_fifty_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; after a break it is the first of the eighteen ids not found. For
    // example, if monthlyPlanCard is absent, id is R.id.monthlyPlanCard and the yearly views are
    // never searched.
    int id;
    missingId: {
      // dismissButton is searched first; findViewById walks the root and its descendants and
      // returns a single match, so an id used twice binds only one of those views.
      id = R.id.dismissButton;
      ImageView dismissButton = rootView.findViewById(id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.crossButton;
      ImageView crossButton = rootView.findViewById(id);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.weeklyContainer;
      ConstraintLayout weeklyContainer = rootView.findViewById(id);
      if (weeklyContainer == null) {
        break missingId;
      }

      id = R.id.weeklyPlanCard;
      ConstraintLayout weeklyPlanCard = rootView.findViewById(id);
      if (weeklyPlanCard == null) {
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

      id = R.id.monthlyContainer;
      ConstraintLayout monthlyContainer = rootView.findViewById(id);
      if (monthlyContainer == null) {
        break missingId;
      }

      id = R.id.monthlyPlanCard;
      ConstraintLayout monthlyPlanCard = rootView.findViewById(id);
      if (monthlyPlanCard == null) {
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

      id = R.id.yearlyContainer;
      ConstraintLayout yearlyContainer = rootView.findViewById(id);
      if (yearlyContainer == null) {
        break missingId;
      }

      id = R.id.yearlyPlanCard;
      ConstraintLayout yearlyPlanCard = rootView.findViewById(id);
      if (yearlyPlanCard == null) {
        break missingId;
      }

      id = R.id.yearlyPlan;
      ConstraintLayout yearlyPlan = rootView.findViewById(id);
      if (yearlyPlan == null) {
        break missingId;
      }

      id = R.id.yearlyPriceText;
      TextView yearlyPriceText = rootView.findViewById(id);
      if (yearlyPriceText == null) {
        break missingId;
      }

      id = R.id.summaryView;
      TextView summaryView = rootView.findViewById(id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.continueButton;
      TextView continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.discountButton;
      TextView discountButton = rootView.findViewById(id);
      if (discountButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Many share the ConstraintLayout or
      // TextView type, so a swap would compile yet bind the wrong views.
      return new PremiumBinding((ConstraintLayout) rootView, dismissButton, crossButton, weeklyContainer, weeklyPlanCard, weeklyPlan, weeklyPriceText, monthlyContainer, monthlyPlanCard, monthlyPlan, monthlyPriceText, yearlyContainer, yearlyPlanCard, yearlyPlan, yearlyPriceText, summaryView, termsText, continueButton, discountButton);
    }
    // getResourceName yields the full resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
