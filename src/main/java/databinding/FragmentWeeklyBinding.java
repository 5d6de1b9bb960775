/*
 * Binds a weekly offer paywall under a ConstraintLayout root: a close icon, offer, price and
 * description text, and buy and restore actions built as text views. Both inflate overloads
 * produce a tree from fragment_weekly and pass it to bind, which resolves all six views by id in a
 * fixed order. If any view is absent, bind throws a NullPointerException naming the missing
 * resource instead of returning a partial binding. Layout and binding must therefore be changed
 * together.
 */
package databinding;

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
 * Hand-written view binding (this build generates none) for layout fragment_weekly.xml.
 * The weekly offer paywall (WeeklyInAppWith99).
 */
public final class FragmentWeeklyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView offerText;

  @NonNull
  public final TextView weeklyPriceText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final TextView restoreButton;

  private FragmentWeeklyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView offerText,
      @NonNull TextView weeklyPriceText,
      @NonNull TextView descriptionText,
      @NonNull TextView buyButton,
      @NonNull TextView restoreButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.offerText = offerText;
    this.weeklyPriceText = weeklyPriceText;
    this.descriptionText = descriptionText;
    this.buyButton = buyButton;
    this.restoreButton = restoreButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach so it returns the inflated root itself; with true it
    // would return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_weekly, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeeklyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits this block with id still set to that lookup's id; for example, a
    // layout lacking buyButton passes four checks, then reports buyButton and never looks up
    // restoreButton.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.offerText;
      TextView offerText = rootView.findViewById(id);
      if (offerText == null) {
        break missingId;
      }

      id = R.id.weeklyPriceText;
      TextView weeklyPriceText = rootView.findViewById(id);
      if (weeklyPriceText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.buyButton;
      TextView buyButton = rootView.findViewById(id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      TextView restoreButton = rootView.findViewById(id);
      if (restoreButton == null) {
        break missingId;
      }

      // Requires the root element to be a ConstraintLayout, else a ClassCastException.
      return new FragmentWeeklyBinding((ConstraintLayout) rootView, closeButton, offerText, weeklyPriceText, descriptionText, buyButton, restoreButton);
    }
    // Reached only after a break, when id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
