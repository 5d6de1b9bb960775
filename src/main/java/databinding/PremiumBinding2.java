/*
 * Binds an already inflated plans layout, returning its weekly and yearly plan cards and the price
 * text as fields. There is no inflate method, so callers must supply the root. bind checks the
 * weekly card, then the yearly card, then the price, and throws a NullPointerException naming the
 * first one that is missing.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout premium_plans.xml.
 * Two plan cards (weekly, yearly) and the price line.
 */
public final class PremiumBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout weeklyPlan;

  @NonNull
  public final ConstraintLayout yearlyPlan;

  @NonNull
  public final TextView tvPrice;

  private PremiumBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout weeklyPlan,
      @NonNull ConstraintLayout yearlyPlan,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.weeklyPlan = weeklyPlan;
    this.yearlyPlan = yearlyPlan;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBinding2 bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id still set, so the throw below reports that ID.
    missingId: {
      id = R.id.weeklyPlan;
      ConstraintLayout weeklyPlan = rootView.findViewById(id);
      if (weeklyPlan == null) {
        break missingId;
      }

      id = R.id.yearlyPlan;
      ConstraintLayout yearlyPlan = rootView.findViewById(id);
      if (yearlyPlan == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new PremiumBinding2((ConstraintLayout) rootView, weeklyPlan, yearlyPlan, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
