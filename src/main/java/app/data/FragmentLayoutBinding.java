/*
 * Binds the translate screen from an already inflated root. bind finds each required view by id in
 * a fixed order and, once all are present, builds the binding with the root cast to
 * ConstraintLayout. Two of the children are includes whose roots go to SwapLanguageBinding.bind,
 * which runs its own fifteen lookups. A failure inside an include therefore throws from there,
 * naming that include's missing child. A top-level lookup that yields null breaks out of the
 * labelled block, and its id is reported by resource name in a NullPointerException.
 */
package app.data;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout translate_layout.xml.
 * The translate screen as the translate handlers see it: language bar, input box and
 * the two input/result panes.
 */
public final class FragmentLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fromLanguageText;

  @NonNull
  public final TextView fromLanguageLabel;

  @NonNull
  public final TextView toLanguageText;

  @NonNull
  public final TextView initialLanguageText;

  @NonNull
  public final TextView secondaryLanguageText;

  @NonNull
  public final ConstraintLayout beforeTranslationContainer;

  @NonNull
  public final EditText edTranslateFromParent;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final Group btnGroupBefore;

  @NonNull
  public final ProgressBar translationProgress;

  /**
   * swapBinding and translationLayout are both SwapLanguageBinding, so each include must contain
   * the full set of views that binding requires. That set includes its nine settings rows and its
   * native-ad slot.
   */
  @NonNull
  public final SwapLanguageBinding swapBinding;

  @NonNull
  public final SwapLanguageBinding translationLayout;

  private FragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fromLanguageText,
      @NonNull TextView fromLanguageLabel,
      @NonNull TextView toLanguageText,
      @NonNull TextView initialLanguageText,
      @NonNull TextView secondaryLanguageText,
      @NonNull ConstraintLayout beforeTranslationContainer,
      @NonNull EditText edTranslateFromParent,
      @NonNull EditText inputField,
      @NonNull EditText inputText,
      @NonNull ImageView favoriteIcon,
      @NonNull Group btnGroupBefore,
      @NonNull ProgressBar translationProgress,
      @NonNull SwapLanguageBinding swapBinding,
      @NonNull SwapLanguageBinding translationLayout) {
    this.rootView = rootView;
    this.fromLanguageText = fromLanguageText;
    this.fromLanguageLabel = fromLanguageLabel;
    this.toLanguageText = toLanguageText;
    this.initialLanguageText = initialLanguageText;
    this.secondaryLanguageText = secondaryLanguageText;
    this.beforeTranslationContainer = beforeTranslationContainer;
    this.edTranslateFromParent = edTranslateFromParent;
    this.inputField = inputField;
    this.inputText = inputText;
    this.favoriteIcon = favoriteIcon;
    this.btnGroupBefore = btnGroupBefore;
    this.translationProgress = translationProgress;
    this.swapBinding = swapBinding;
    this.translationLayout = translationLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it identifies the view that came back
    // empty.
    int id;
    missingId: {
      id = R.id.fromLanguageText;
      TextView fromLanguageText = rootView.findViewById(id);
      if (fromLanguageText == null) {
        break missingId;
      }

      id = R.id.fromLanguageLabel;
      TextView fromLanguageLabel = rootView.findViewById(id);
      if (fromLanguageLabel == null) {
        break missingId;
      }

      id = R.id.toLanguageText;
      TextView toLanguageText = rootView.findViewById(id);
      if (toLanguageText == null) {
        break missingId;
      }

      id = R.id.initialLanguageText;
      TextView initialLanguageText = rootView.findViewById(id);
      if (initialLanguageText == null) {
        break missingId;
      }

      id = R.id.secondaryLanguageText;
      TextView secondaryLanguageText = rootView.findViewById(id);
      if (secondaryLanguageText == null) {
        break missingId;
      }

      id = R.id.beforeTranslationContainer;
      ConstraintLayout beforeTranslationContainer = rootView.findViewById(id);
      if (beforeTranslationContainer == null) {
        break missingId;
      }

      id = R.id.edTranslateFromParent;
      EditText edTranslateFromParent = rootView.findViewById(id);
      if (edTranslateFromParent == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = rootView.findViewById(id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.inputText;
      EditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      ImageView favoriteIcon = rootView.findViewById(id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.btnGroupBefore;
      // Group is a ConstraintLayout helper that applies its visibility and elevation to the views
      // it references. Changing btnGroupBefore therefore changes all its members together.
      Group btnGroupBefore = rootView.findViewById(id);
      if (btnGroupBefore == null) {
        break missingId;
      }

      id = R.id.translationProgress;
      ProgressBar translationProgress = rootView.findViewById(id);
      if (translationProgress == null) {
        break missingId;
      }

      id = R.id.swapBinding;
      View swapBindingView = rootView.findViewById(id);
      if (swapBindingView == null) {
        break missingId;
      }
      // The nested bind runs before translationLayout is looked up. A broken swap include throws
      // here even if translationLayout is also absent.
      SwapLanguageBinding swapBinding = SwapLanguageBinding.bind(swapBindingView);

      id = R.id.translationLayout;
      View translationLayoutView = rootView.findViewById(id);
      if (translationLayoutView == null) {
        break missingId;
      }
      // Each include gets its own SwapLanguageBinding, so the two sets of fields point into
      // different subtrees.
      SwapLanguageBinding translationLayout = SwapLanguageBinding.bind(translationLayoutView);

      // The twelve plain views and both nested bindings are all non-null here. The root cast
      // requires the layout's root to be a ConstraintLayout, or ClassCastException is thrown.
      return new FragmentLayoutBinding((ConstraintLayout) rootView, fromLanguageText, fromLanguageLabel, toLanguageText, initialLanguageText, secondaryLanguageText, beforeTranslationContainer, edTranslateFromParent, inputField, inputText, favoriteIcon, btnGroupBefore, translationProgress, swapBinding, translationLayout);
    }
    // This is reached only through a break, so the throw never follows a completed bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
