/*
 * Binds a translation pane: a source-language label, an editable source field, a target-language
 * label, a text view for the output, and a progress bar. bind() fetches the five views in field
 * order and stops at the first absent one, throwing with its resource name.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout translation_container.xml.
 * The result pane included by the new home (HomeBinding.translationContainer).
 */
public final class TranslationContainerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLanguageTranslateFrom;

  @NonNull
  public final EditText edTranslateFrom;

  @NonNull
  public final TextView tvLanguageTranslateTo;

  /**
   * Declared as a TextView rather than an EditText like edTranslateFrom, so callers have only
   * TextView methods on it.
   */
  @NonNull
  public final TextView edTranslateTo;

  @NonNull
  public final ProgressBar translationProgressChild;

  /**
   * Private: instances come only from bind(), which finds every view first.
   */
  private TranslationContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLanguageTranslateFrom,
      @NonNull EditText edTranslateFrom,
      @NonNull TextView tvLanguageTranslateTo,
      @NonNull TextView edTranslateTo,
      @NonNull ProgressBar translationProgressChild) {
    this.rootView = rootView;
    this.tvLanguageTranslateFrom = tvLanguageTranslateFrom;
    this.edTranslateFrom = edTranslateFrom;
    this.tvLanguageTranslateTo = tvLanguageTranslateTo;
    this.edTranslateTo = edTranslateTo;
    this.translationProgressChild = translationProgressChild;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslationContainerBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; after a break it still names the missing view.
    int id;
    missingId: {
      id = R.id.tvLanguageTranslateFrom;
      TextView tvLanguageTranslateFrom = rootView.findViewById(id);
      if (tvLanguageTranslateFrom == null) {
        break missingId;
      }

      id = R.id.edTranslateFrom;
      EditText edTranslateFrom = rootView.findViewById(id);
      if (edTranslateFrom == null) {
        break missingId;
      }

      id = R.id.tvLanguageTranslateTo;
      TextView tvLanguageTranslateTo = rootView.findViewById(id);
      if (tvLanguageTranslateTo == null) {
        break missingId;
      }

      id = R.id.edTranslateTo;
      TextView edTranslateTo = rootView.findViewById(id);
      if (edTranslateTo == null) {
        break missingId;
      }

      id = R.id.translationProgressChild;
      ProgressBar translationProgressChild = rootView.findViewById(id);
      if (translationProgressChild == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new TranslationContainerBinding((ConstraintLayout) rootView, tvLanguageTranslateFrom, edTranslateFrom, tvLanguageTranslateTo, edTranslateTo, translationProgressChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
