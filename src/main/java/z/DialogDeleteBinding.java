/*
 * Binds the delete-all confirmation dialog's layout to its four text views. Both inflate overloads
 * end in bind, which looks up each child by id and only then calls the private constructor. The
 * one-argument overload inflates with no parent and does not attach.
 */
package z;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code dialog_delete}: the delete-all confirmation dialog of the bookmarks.
 */
public final class DialogDeleteBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDeleteAll;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogDeleteBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel,
      @NonNull TextView btnDeleteAll,
      @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteAll = btnDeleteAll;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so the layout first gets the parent's layout parameters. With
    // attachToParent true the view is added explicitly, and parent must then be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: btnCancel, btnDeleteAll, tvMessage, tvTitle. The first one not
    // found breaks out of this block with id still holding its resource id, e.g. tvMessage when
    // both buttons exist.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDeleteAll;
      TextView btnDeleteAll = rootView.findViewById(id);
      if (btnDeleteAll == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDeleteBinding(
          (ConstraintLayout) rootView,
          btnCancel,
          btnDeleteAll,
          tvMessage,
          tvTitle);
    }
    // getResourceName turns the id into its package:type/entry form so the exception names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
