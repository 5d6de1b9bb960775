/*
 * Binds the four child views of the row_item layout, either by inflating the layout or by wrapping
 * an existing root. Both inflate overloads end in bind. bind looks up each id in order and throws,
 * naming the first one it cannot find. Instances come only from bind through the private
 * constructor, so all four fields are non-null.
 */
package app.databinding;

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
 * View binding for layout {@code row_item}: a settings / menu row (icon, heading, sub-heading, end icon).
 */
public final class RowItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvSubHeading;

  private RowItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView icon,
      @NonNull ImageView imageView2,
      @NonNull TextView tvHeading,
      @NonNull TextView tvSubHeading) {
    this.rootView = rootView;
    this.icon = icon;
    this.imageView2 = imageView2;
    this.tvHeading = tvHeading;
    this.tvSubHeading = tvSubHeading;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to be resolved against, and the
    // row is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the row's own root rather than the
    // parent. Attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.row_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup, so the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = rootView.findViewById(id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvSubHeading;
      TextView tvSubHeading = rootView.findViewById(id);
      if (tvSubHeading == null) {
        break missingId;
      }

      // The cast assumes the row's root is a ConstraintLayout. Any other root type fails here with
      // ClassCastException.
      return new RowItemBinding(
          (ConstraintLayout) rootView,
          icon,
          imageView2,
          tvHeading,
          tvSubHeading);
    }
    // getResourceName gives the full resource name of the id that failed, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
