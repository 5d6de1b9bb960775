/*
 * Groups the views of the language picker into one object: callers find each view themselves and
 * pass it to the public constructor, which stores it in a final field, and getRoot returns the top
 * ConstraintLayout. No inflation or lookup happens here, so a view the layout lacks has to be
 * dealt with before construction.
 */
package d3;

import adbinding.FragmentFeatureBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hand-written view binding (this build generates none) for layout fragment_select_language.xml.
 * The language picker (SelectLanguageFragment).
 * Callers look the views up themselves and pass them to the constructor, in this order.
 */
public final class FragmentSelectLanguageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final ImageView icBack;

  /**
   * The ad area is held as a nested FragmentFeatureBinding rather than a view, so its own views
   * are reached through that object.
   */
  @NonNull
  public final FragmentFeatureBinding nativeAdLayout;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton fromRadio;

  @NonNull
  public final RadioButton toRadio;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recentRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Several parameters share a type (two ImageViews, two RadioButtons, two RecyclerViews, two
   * TextViews), so arguments passed in the wrong order still compile; swapping the two
   * RadioButtons, for example, would leave fromRadio holding the other button. Keep the argument
   * order exactly as declared.
   */
  public FragmentSelectLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerIcon,
      @NonNull ImageView icBack,
      @NonNull FragmentFeatureBinding nativeAdLayout,
      @NonNull LinearLayout emptyView,
      @NonNull RadioGroup radioGroup,
      @NonNull RadioButton fromRadio,
      @NonNull RadioButton toRadio,
      @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recentRecyclerView,
      @NonNull NestedScrollView scrollView,
      @NonNull SearchView searchView,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.icBack = icBack;
    this.nativeAdLayout = nativeAdLayout;
    this.emptyView = emptyView;
    this.radioGroup = radioGroup;
    this.fromRadio = fromRadio;
    this.toRadio = toRadio;
    this.recyclerView = recyclerView;
    this.recentRecyclerView = recentRecyclerView;
    this.scrollView = scrollView;
    this.searchView = searchView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
