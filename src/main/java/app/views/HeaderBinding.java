package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code header}: the date header row of the history list.
 */
public final class HeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a row laid out for {@code parent} without attaching it: the RecyclerView that owns
   * {@code parent} adds the row itself.
   */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return bind(inflater.inflate(R.layout.header, parent, false));
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new HeaderBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
