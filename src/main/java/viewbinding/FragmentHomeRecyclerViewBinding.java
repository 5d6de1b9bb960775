/*
 * Binds fragment_home_recycler_view, whose root is a FrameLayout holding one RecyclerView. inflate
 * creates the tree unattached and optionally attaches it. bind finds the recycler under the id
 * reclerview and wraps it with the root, or throws with the id's name.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code fragment_home_recycler_view}: one phrase list page.
 */
public final class FragmentHomeRecyclerViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The lookup uses R.id.reclerview, so renaming this field alone would not change which view is
   * found.
   */
  @NonNull
  public final RecyclerView reclerview;

  private FragmentHomeRecyclerViewBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView reclerview) {
    this.rootView = rootView;
    this.reclerview = reclerview;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reclerview;
      RecyclerView reclerview = rootView.findViewById(id);
      if (reclerview == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root is cast to FrameLayout, so the layout must keep a
      // FrameLayout at its top.
      return new FragmentHomeRecyclerViewBinding((FrameLayout) rootView, reclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
