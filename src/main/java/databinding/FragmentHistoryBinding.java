/*
 * Binds the history screen's back and delete icons, a RecyclerView and an image view under a
 * ConstraintLayout root. The inflate overloads create the tree from fragment_history and hand it
 * to bind. bind resolves all four views by id and fails fast, giving the missing id's resource
 * name, if any view is absent. getRoot returns the view the caller hands to its fragment or
 * container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code fragment_history}: the conversation history screen.
 */
public final class FragmentHistoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final ImageView img;

  private FragmentHistoryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView backArrow,
      @NonNull ImageView deleteBtn,
      @NonNull RecyclerView historyRecycler,
      @NonNull ImageView img) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.deleteBtn = deleteBtn;
    this.historyRecycler = historyRecycler;
    this.img = img;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached on purpose: with attachToRoot true the inflater would return parent, not
    // the root that bind expects. Attaching is done by addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run backArrow, deleteBtn, historyRecycler, img; for example, if only img is missing,
    // the first three succeed and the error names img.
    missingId: {
      id = R.id.backArrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.historyRecycler;
      RecyclerView historyRecycler = rootView.findViewById(id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentHistoryBinding(
          (ConstraintLayout) rootView,
          backArrow,
          deleteBtn,
          historyRecycler,
          img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
