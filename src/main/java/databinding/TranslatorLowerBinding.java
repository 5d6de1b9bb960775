/*
 * Binds a pane made of a LinearLayout container and a text view, under a LinearLayout root. bind()
 * looks up container first, then lowerText, and throws a NullPointerException naming the first id
 * not found.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout translator_lower.xml.
 * The lower (result) pane of the two-pane translator.
 */
public final class TranslatorLowerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView lowerText;

  private TranslatorLowerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container,
      @NonNull TextView lowerText) {
    this.rootView = rootView;
    this.container = container;
    this.lowerText = lowerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslatorLowerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById checks the view it is called on before its children, so the root itself
      // matches if it carries this id.
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lowerText;
      TextView lowerText = rootView.findViewById(id);
      if (lowerText == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout for this cast to pass.
      return new TranslatorLowerBinding((LinearLayout) rootView, container, lowerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
