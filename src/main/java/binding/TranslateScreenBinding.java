package binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout translate_screen.xml.
 * The translate screen as TranslationViewBinder sees it: language bar, input box and
 * the result pane.
 */
public final class TranslateScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sourceLanguage;

  @NonNull
  public final TextView targetLanguage;

  @NonNull
  public final ConstraintLayout beforeTranslationContainer;

  @NonNull
  public final TranslationResultBinding translationLayout;

  private TranslateScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sourceLanguage,
      @NonNull TextView targetLanguage,
      @NonNull ConstraintLayout beforeTranslationContainer,
      @NonNull TranslationResultBinding translationLayout) {
    this.rootView = rootView;
    this.sourceLanguage = sourceLanguage;
    this.targetLanguage = targetLanguage;
    this.beforeTranslationContainer = beforeTranslationContainer;
    this.translationLayout = translationLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sourceLanguage;
      TextView sourceLanguage = rootView.findViewById(id);
      if (sourceLanguage == null) {
        break missingId;
      }

      id = R.id.targetLanguage;
      TextView targetLanguage = rootView.findViewById(id);
      if (targetLanguage == null) {
        break missingId;
      }

      id = R.id.beforeTranslationContainer;
      ConstraintLayout beforeTranslationContainer = rootView.findViewById(id);
      if (beforeTranslationContainer == null) {
        break missingId;
      }

      id = R.id.translationLayout;
      View translationLayoutView = rootView.findViewById(id);
      if (translationLayoutView == null) {
        break missingId;
      }
      TranslationResultBinding translationLayout = TranslationResultBinding.bind(translationLayoutView);

      return new TranslateScreenBinding((ConstraintLayout) rootView, sourceLanguage, targetLanguage, beforeTranslationContainer, translationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
