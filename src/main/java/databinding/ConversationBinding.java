/*
 * Binds the two-label language bar: inflate builds the conversation layout, and bind finds the
 * from and to language TextViews, returning a binding only when both exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code conversation}: the conversation language bar (from / to language).
 */
public final class ConversationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fromLanguageText;

  @NonNull
  public final TextView toLanguageText;

  private ConversationBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView fromLanguageText,
      @NonNull TextView toLanguageText) {
    this.rootView = rootView;
    this.fromLanguageText = fromLanguageText;
    this.toLanguageText = toLanguageText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand so that bind receives the bar's own root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fromLanguageText is checked first, so if both labels are absent the exception names
      // fromLanguageText.
      id = R.id.fromLanguageText;
      TextView fromLanguageText = rootView.findViewById(id);
      if (fromLanguageText == null) {
        break missingId;
      }

      id = R.id.toLanguageText;
      TextView toLanguageText = rootView.findViewById(id);
      if (toLanguageText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException after both lookups succeed.
      return new ConversationBinding((LinearLayout) rootView, fromLanguageText, toLanguageText);
    }
    // id still holds the id of the lookup that broke out, and getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
