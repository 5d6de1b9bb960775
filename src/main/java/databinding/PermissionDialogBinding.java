/*
 * Binds the permission dialog layout, whose one required child is the text view acting as the
 * turn-on button. inflate always inflates detached, attaches by hand when asked, and hands the
 * root to bind. bind throws a NullPointerException naming btnTurnOn if that view is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout permission_dialog.xml.
 */
public final class PermissionDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTurnOn;

  private PermissionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnTurnOn) {
    this.rootView = rootView;
    this.btnTurnOn = btnTurnOn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflate: parent is used only for LayoutParams, and if attachToParent is true with a
    // null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnTurnOn;
      TextView btnTurnOn = rootView.findViewById(id);
      if (btnTurnOn == null) {
        break missingId;
      }

      // The root is cast, so the layout's top element must be a ConstraintLayout.
      return new PermissionDialogBinding((ConstraintLayout) rootView, btnTurnOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
