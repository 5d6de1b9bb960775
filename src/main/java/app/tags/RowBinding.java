package app.tags;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.obbetor.alllanguagetranslator.R;

/**
 * Holder for the two plain list rows the adapters share: a history row (row_history.xml: title,
 * detail text, bookmark icon) and a language row (row_language.xml: title, download progress,
 * action icon). The views are typed View; callers cast them to the row's widget types.
 */
public final class RowBinding {
  /** The row's LinearLayout. */
  @NonNull
  public final View root;

  @NonNull
  public final View title;

  @NonNull
  public final View icon;

  /** A TextView in the history row, a ProgressBar in the language row. */
  @NonNull
  public final View detail;

  private RowBinding(@NonNull View root) {
    this.root = root;
    this.title = root.findViewById(R.id.title);
    this.icon = root.findViewById(R.id.icon);
    this.detail = root.findViewById(R.id.detail);
  }

  @NonNull
  public static RowBinding inflateHistoryRow(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return new RowBinding(inflater.inflate(R.layout.row_history, parent, false));
  }

  @NonNull
  public static RowBinding inflateLanguageRow(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return new RowBinding(inflater.inflate(R.layout.row_language, parent, false));
  }
}
