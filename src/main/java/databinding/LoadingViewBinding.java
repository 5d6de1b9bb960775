/*
 * Holds the two children of an already inflated result pane: the text view for the translation
 * output and its progress bar. There is no inflate method, so the caller must inflate or include
 * the layout and pass its root to bind. bind checks outputText first and then the progress bar,
 * and throws on the first one that is missing.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout loading_view.xml.
 * The result pane of the translate-everything screen: the translation and its progress.
 */
public final class LoadingViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView outputText;

  @NonNull
  public final ProgressBar translationProgressChild;

  private LoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView outputText,
      @NonNull ProgressBar translationProgressChild) {
    this.rootView = rootView;
    this.outputText = outputText;
    this.translationProgressChild = translationProgressChild;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still naming that view, reaching the throw
    // below instead of the return.
    missingId: {
      id = R.id.outputText;
      TextView outputText = rootView.findViewById(id);
      if (outputText == null) {
        break missingId;
      }

      id = R.id.translationProgressChild;
      ProgressBar translationProgressChild = rootView.findViewById(id);
      if (translationProgressChild == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast fails.
      return new LoadingViewBinding((ConstraintLayout) rootView, outputText, translationProgressChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
