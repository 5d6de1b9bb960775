/*
 * Binds one inflated history row to its three child views. inflate creates the row with the given
 * parent's layout parameters and passes it to bind. bind looks each child up by id and only then
 * builds the binding through the private constructor, so every instance holds all three views.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code history_item}: one history row (source, translation, bookmark).
 */
public final class HistoryItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final TextView translatedText;

  @NonNull
  public final TextView translationText;

  private HistoryItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView bookmarkIcon,
      @NonNull TextView translatedText,
      @NonNull TextView translationText) {
    this.rootView = rootView;
    this.bookmarkIcon = bookmarkIcon;
    this.translatedText = translatedText;
    this.translationText = translationText;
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
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return bind(inflater.inflate(R.layout.history_item, parent, false));
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return to the error below. id is set
    // before each lookup, so it names the first absent view, e.g. translatedText when bookmarkIcon
    // exists but translatedText does not.
    missingId: {
      id = R.id.bookmarkIcon;
      ImageView bookmarkIcon = rootView.findViewById(id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = R.id.translatedText;
      TextView translatedText = rootView.findViewById(id);
      if (translatedText == null) {
        break missingId;
      }

      id = R.id.translationText;
      TextView translationText = rootView.findViewById(id);
      if (translationText == null) {
        break missingId;
      }

      // The cast assumes the row's top view is a LinearLayout; any other root type throws
      // ClassCastException here rather than a missing-id error.
      return new HistoryItemBinding((LinearLayout) rootView, bookmarkIcon, translatedText, translationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
