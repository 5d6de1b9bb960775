/*
 * Binds a permissions screen that holds a back icon and two text views, btnAccessibility and
 * btnDrawOverlay, under a ConstraintLayout root. inflate builds the tree from
 * fragment_permissions, and bind resolves the three views in order. If any lookup fails, bind
 * throws with the missing id's resource name instead of returning a binding.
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
 * Hand-written view binding (this build generates none) for layout fragment_permissions.xml.
 */
public final class FragmentPermissionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnAccessibility;

  @NonNull
  public final TextView btnDrawOverlay;

  private FragmentPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull TextView btnAccessibility,
      @NonNull TextView btnDrawOverlay) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnAccessibility = btnAccessibility;
    this.btnDrawOverlay = btnDrawOverlay;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflated root as the return value; a true attachToParent then adds it
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionsBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null leaves the block early with id naming it; for example, a layout
    // without btnDrawOverlay passes the first two checks and then reports btnDrawOverlay.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnAccessibility;
      TextView btnAccessibility = rootView.findViewById(id);
      if (btnAccessibility == null) {
        break missingId;
      }

      id = R.id.btnDrawOverlay;
      TextView btnDrawOverlay = rootView.findViewById(id);
      if (btnDrawOverlay == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPermissionsBinding((ConstraintLayout) rootView, btnBack, btnAccessibility, btnDrawOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
