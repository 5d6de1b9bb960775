/*
 * Inflates or wraps the accessibility consent dialog layout and exposes its checkbox and two text
 * buttons. inflate builds the view tree and passes it to bind, which finds each required view by
 * id and either returns a binding holding them all or throws, naming the first id that was absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout accessibility_dialog.xml.
 */
public final class AccessibilityDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnAllow;

  private AccessibilityDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeCheckBox,
      @NonNull TextView btnCancel,
      @NonNull TextView btnAllow) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.btnCancel = btnCancel;
    this.btnAllow = btnAllow;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessibilityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessibilityDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout's own root rather than parent.
    // Attachment is then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.accessibility_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessibilityDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id set to
    // the first view that was not found.
    missingId: {
      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnAllow;
      TextView btnAllow = rootView.findViewById(id);
      if (btnAllow == null) {
        break missingId;
      }

      return new AccessibilityDialogBinding((ConstraintLayout) rootView, agreeCheckBox, btnCancel, btnAllow);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
