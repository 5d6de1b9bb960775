/*
 * Binds the activity's root layout, exposing only the container that holds the banner; the
 * navigation host is not held by this binding. inflate and bind both end in the same single
 * lookup, which throws a NullPointerException naming the ID when the container is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout main.xml.
 * The activity layout: the navigation host (R.id.nav_host_fragment) above the banner container.
 */
public final class MainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adViewContainer) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches by itself; parent only supplies LayoutParams, and attaching
    // happens below so the returned view is the layout root.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      // Casting the root fails if the layout's top element is not a ConstraintLayout.
      return new MainBinding((ConstraintLayout) rootView, adViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
