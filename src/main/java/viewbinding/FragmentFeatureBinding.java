/*
 * Binds the onboarding layout's next button, page indicator and ViewPager2 into one object.
 * inflate builds the tree unattached and attaches it only if asked. bind looks up the three
 * children in order and returns them with the root, or throws with the name of the first missing
 * id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.obbetor.alllanguagetranslator.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Hand-written view binding (this build generates none) for layout fragment_feature.xml.
 * The onboarding pager (FeatureFragment).
 */
public final class FragmentFeatureBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so instances come only from bind, and no field can be null.
   */
  private FragmentFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nextBtn,
      @NonNull DotsIndicator dotsIndicator,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.dotsIndicator = dotsIndicator;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false keeps the return value the layout's own root, which is the view bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block with id holding that lookup's id, so
    // one throw serves all three lookups.
    missingId: {
      id = R.id.nextBtn;
      TextView nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = rootView.findViewById(id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Each lookup assigns to a typed local, so the layout must declare a view of that exact
      // class under each id, a DotsIndicator included, or the implicit cast throws.
      return new FragmentFeatureBinding((ConstraintLayout) rootView, nextBtn, dotsIndicator, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
