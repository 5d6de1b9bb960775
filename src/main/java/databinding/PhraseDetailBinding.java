/*
 * Gives the phrase-category screen typed access to its back button, title, tab strip, pager and
 * the included native-ad slot. Both inflate overloads inflate detached and forward to bind, which
 * resolves the five IDs in order and throws on the first absent one. The ad slot is wrapped by
 * FragmentFeatureBinding.bind as soon as its view is found, before the tab layout, title and pager
 * are checked. The TabLayout and ViewPager are exposed separately, and this binding does not link
 * them.
 */
package databinding;

import adbinding.FragmentFeatureBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code phrase_detail}: the phrases of one phrase-book category, in tabs.
 */
public final class PhraseDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Binding of the included ad layout rather than a bare view.
   */
  @NonNull
  public final FragmentFeatureBinding nativeContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that only bind, after all lookups succeeded, creates instances.
   */
  private PhraseDetailBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull FragmentFeatureBinding nativeContainer,
      @NonNull TabLayout tabLayout,
      @NonNull TextView titleText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nativeContainer = nativeContainer;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhraseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhraseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; addView below does the
    // attaching and throws if parent is null.
    View root = inflater.inflate(R.layout.phrase_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhraseDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id naming it; if both backButton and viewPager were missing,
    // the message would name backButton.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.nativeContainer;
      View nativeContainerView = rootView.findViewById(id);
      if (nativeContainerView == null) {
        break missingId;
      }
      FragmentFeatureBinding nativeContainer = FragmentFeatureBinding.bind(nativeContainerView);

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new PhraseDetailBinding(
          (ConstraintLayout) rootView,
          backButton,
          nativeContainer,
          tabLayout,
          titleText,
          viewPager);
    }
    // getResourceName gives the package-qualified name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
