/*
 * Inflates or binds the history_screen layout and exposes its one RecyclerView. inflate always
 * inflates without attaching, adds the root to the parent itself only when asked, and then hands
 * the root to bind. bind finds the recycler or throws an exception naming the missing id.
 */
package screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code history_screen}: the scanned-image list of the history screen.
 */
public final class HistoryScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView scannedImageRecycler;

  private HistoryScreenBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView scannedImageRecycler) {
    this.rootView = rootView;
    this.scannedImageRecycler = scannedImageRecycler;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root rather than the parent,
    // which the ConstraintLayout cast in bind needs. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.history_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scannedImageRecycler;
      RecyclerView scannedImageRecycler = rootView.findViewById(id);
      if (scannedImageRecycler == null) {
        break missingId;
      }

      return new HistoryScreenBinding((ConstraintLayout) rootView, scannedImageRecycler);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
