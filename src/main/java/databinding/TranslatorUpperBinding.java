/*
 * Binds a pane holding an EditText inside a container, under a LinearLayout root. bind() tries
 * container and then upperText. The first view missing ends binding with a NullPointerException
 * carrying that id's resource name. The finished binding exposes both views and getRoot().
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout translator_upper.xml.
 * The upper (input) pane of the two-pane translator.
 */
public final class TranslatorUpperBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText upperText;

  private TranslatorUpperBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container,
      @NonNull EditText upperText) {
    this.rootView = rootView;
    this.container = container;
    this.upperText = upperText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslatorUpperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lower pane's binding uses this same id. Each binding searches only under the root it
      // is given, so the two panes do not clash when bound separately.
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.upperText;
      EditText upperText = rootView.findViewById(id);
      if (upperText == null) {
        break missingId;
      }

      return new TranslatorUpperBinding((LinearLayout) rootView, container, upperText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
