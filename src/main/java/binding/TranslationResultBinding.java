package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout translation_result.xml.
 * The result pane: source and translated text with listen, copy and share buttons.
 */
public final class TranslationResultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sourceLanguage;

  @NonNull
  public final EditText sourceText;

  @NonNull
  public final ImageView btnListen;

  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final TextView targetLanguage;

  @NonNull
  public final TextView translatedText;

  @NonNull
  public final ImageView btnListenTo;

  @NonNull
  public final ImageView btnCopyTo;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final ProgressBar translationProgressChild;

  private TranslationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sourceLanguage,
      @NonNull EditText sourceText,
      @NonNull ImageView btnListen,
      @NonNull ImageView btnCopy,
      @NonNull TextView targetLanguage,
      @NonNull TextView translatedText,
      @NonNull ImageView btnListenTo,
      @NonNull ImageView btnCopyTo,
      @NonNull ImageView btnShare,
      @NonNull ImageView actionButton,
      @NonNull ProgressBar translationProgressChild) {
    this.rootView = rootView;
    this.sourceLanguage = sourceLanguage;
    this.sourceText = sourceText;
    this.btnListen = btnListen;
    this.btnCopy = btnCopy;
    this.targetLanguage = targetLanguage;
    this.translatedText = translatedText;
    this.btnListenTo = btnListenTo;
    this.btnCopyTo = btnCopyTo;
    this.btnShare = btnShare;
    this.actionButton = actionButton;
    this.translationProgressChild = translationProgressChild;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslationResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sourceLanguage;
      TextView sourceLanguage = rootView.findViewById(id);
      if (sourceLanguage == null) {
        break missingId;
      }

      id = R.id.sourceText;
      EditText sourceText = rootView.findViewById(id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.btnListen;
      ImageView btnListen = rootView.findViewById(id);
      if (btnListen == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      ImageView btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.targetLanguage;
      TextView targetLanguage = rootView.findViewById(id);
      if (targetLanguage == null) {
        break missingId;
      }

      id = R.id.translatedText;
      TextView translatedText = rootView.findViewById(id);
      if (translatedText == null) {
        break missingId;
      }

      id = R.id.btnListenTo;
      ImageView btnListenTo = rootView.findViewById(id);
      if (btnListenTo == null) {
        break missingId;
      }

      id = R.id.btnCopyTo;
      ImageView btnCopyTo = rootView.findViewById(id);
      if (btnCopyTo == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ImageView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.translationProgressChild;
      ProgressBar translationProgressChild = rootView.findViewById(id);
      if (translationProgressChild == null) {
        break missingId;
      }

      return new TranslationResultBinding((ConstraintLayout) rootView, sourceLanguage, sourceText, btnListen, btnCopy, targetLanguage, translatedText, btnListenTo, btnCopyTo, btnShare, actionButton, translationProgressChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
