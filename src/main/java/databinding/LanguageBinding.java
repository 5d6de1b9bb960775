/*
 * Wraps the inflated language-selection layout in one object whose final fields hold each required
 * child view, so screens reach them without repeated lookups. Callers either inflate the layout
 * through one of the two inflate overloads or hand an already inflated root to bind. Both routes
 * end in bind, which resolves every ID in a fixed order and fails fast on the first one that is
 * absent. The two ad slots and the language item are included layouts, so they are wrapped in
 * their own binding types rather than stored as plain views.
 */
package databinding;

import adbinding.FragmentFeatureBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.obbetor.alllanguagetranslator.R;
import layouts.LanguageItemBinding;

/**
 * View binding for layout {@code language}: the app display-language screen.
 */
public final class LanguageBinding {
  /**
   * The layout's top-level view; bind casts the supplied root to this type, so a root of any other
   * class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView icBack;

  /**
   * Binding of the included single-language row, built from the view found under its include ID.
   */
  @NonNull
  public final LanguageItemBinding languageItem;

  @NonNull
  public final RecyclerView languagesRecycler;

  /**
   * Held as a binding rather than a view, because the slot is an included layout wrapped by
   * FragmentFeatureBinding.bind.
   */
  @NonNull
  public final FragmentFeatureBinding nativeContainerPrimary;

  @NonNull
  public final FragmentFeatureBinding nativeContainerSecondary;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppCompatButton tvDone;

  /**
   * Private so instances only come from bind, which has already confirmed that every argument is
   * non-null.
   */
  private LanguageBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout,
      @NonNull TextView headerTitle,
      @NonNull ImageView icBack,
      @NonNull LanguageItemBinding languageItem,
      @NonNull RecyclerView languagesRecycler,
      @NonNull FragmentFeatureBinding nativeContainerPrimary,
      @NonNull FragmentFeatureBinding nativeContainerSecondary,
      @NonNull TextView subtitle,
      @NonNull TextView toolbarTitle,
      @NonNull AppCompatButton tvDone) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerTitle = headerTitle;
    this.icBack = icBack;
    this.languageItem = languageItem;
    this.languagesRecycler = languagesRecycler;
    this.nativeContainerPrimary = nativeContainerPrimary;
    this.nativeContainerSecondary = nativeContainerSecondary;
    this.subtitle = subtitle;
    this.toolbarTitle = toolbarTitle;
    this.tvDone = tvDone;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by hand below so that bind
    // still receives the layout root rather than the parent. Passing parent here only lets the
    // inflater build matching LayoutParams.
    View root = inflater.inflate(R.layout.language, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageBinding bind(@NonNull View rootView) {
    // Holds the ID being checked; when a lookup fails, the break leaves it pointing at that ID for
    // the error message.
    int id;
    // Labeled block: every lookup breaks out on null, skipping the return and landing on the throw
    // below. Lookups run in the order shown, so if both contentLayout and tvDone were absent, the
    // message would name contentLayout.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.icBack;
      ImageView icBack = rootView.findViewById(id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.languageItem;
      View languageItemView = rootView.findViewById(id);
      if (languageItemView == null) {
        break missingId;
      }
      // The include is bound right away, before the later IDs are checked.
      LanguageItemBinding languageItem = LanguageItemBinding.bind(languageItemView);

      id = R.id.languagesRecycler;
      RecyclerView languagesRecycler = rootView.findViewById(id);
      if (languagesRecycler == null) {
        break missingId;
      }

      id = R.id.nativeContainerPrimary;
      View nativeContainerPrimaryView = rootView.findViewById(id);
      if (nativeContainerPrimaryView == null) {
        break missingId;
      }
      FragmentFeatureBinding nativeContainerPrimary = FragmentFeatureBinding.bind(nativeContainerPrimaryView);

      id = R.id.nativeContainerSecondary;
      View nativeContainerSecondaryView = rootView.findViewById(id);
      if (nativeContainerSecondaryView == null) {
        break missingId;
      }
      FragmentFeatureBinding nativeContainerSecondary = FragmentFeatureBinding.bind(nativeContainerSecondaryView);

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvDone;
      AppCompatButton tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new LanguageBinding(
          (ConstraintLayout) rootView,
          contentLayout,
          headerTitle,
          icBack,
          languageItem,
          languagesRecycler,
          nativeContainerPrimary,
          nativeContainerSecondary,
          subtitle,
          toolbarTitle,
          tvDone);
    }
    // Turns the failing integer ID into its full package-qualified resource name, so the exception
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
