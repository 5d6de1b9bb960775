/*
 * Wraps the quick dialog's inflated root without exposing any child view, so bind does no lookups
 * and cannot fail on a missing ID. inflate inflates detached, attaches by hand when asked, and
 * returns the wrapped root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout quick_dialog.xml.
 */
public final class QuickDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private QuickDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickDialogBinding bind(@NonNull View rootView) {
    // The only check is the cast: a root that is not a ConstraintLayout raises ClassCastException.
    return new QuickDialogBinding((ConstraintLayout) rootView);
  }
}
