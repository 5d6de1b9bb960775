/*
 * Holds the thirteen child views of the translate screen's input and result pane plus their
 * ConstraintLayout root. bind looks up each child by id under a given root in a fixed order, and
 * either builds the holder or throws naming the first id it could not find. The constructor is
 * private and is reached only through bind, so every instance has all thirteen children non-null.
 * Callers then read the public final fields directly and get the root through getRoot.
 */
package app.data;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout swap_language.xml.
 * The input/result pane of the translate screen (FragmentLayoutBinding.swapBinding and
 * .translationLayout).
 */
public final class SwapLanguageBinding {
  /**
   * Private and typed as ConstraintLayout. Callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fromLanguageText;

  @NonNull
  public final EditText sourceInput;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final EditText edTranslateFrom;

  @NonNull
  public final TextView toLanguageText;

  @NonNull
  public final TextView translatedText;

  @NonNull
  public final TextView outputText;

  @NonNull
  public final ImageView btnListen;

  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final ImageView btnListenTo;

  @NonNull
  public final ImageView btnCopyTo;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView actionButton;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is ever null here.
   */
  private SwapLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fromLanguageText,
      @NonNull EditText sourceInput,
      @NonNull EditText inputText,
      @NonNull EditText edTranslateFrom,
      @NonNull TextView toLanguageText,
      @NonNull TextView translatedText,
      @NonNull TextView outputText,
      @NonNull ImageView btnListen,
      @NonNull ImageView btnCopy,
      @NonNull ImageView btnListenTo,
      @NonNull ImageView btnCopyTo,
      @NonNull ImageView btnShare,
      @NonNull ImageView actionButton) {
    this.rootView = rootView;
    this.fromLanguageText = fromLanguageText;
    this.sourceInput = sourceInput;
    this.inputText = inputText;
    this.edTranslateFrom = edTranslateFrom;
    this.toLanguageText = toLanguageText;
    this.translatedText = translatedText;
    this.outputText = outputText;
    this.btnListen = btnListen;
    this.btnCopy = btnCopy;
    this.btnListenTo = btnListenTo;
    this.btnCopyTo = btnCopyTo;
    this.btnShare = btnShare;
    this.actionButton = actionButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwapLanguageBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break the error path below can name the view
    // that was missing.
    int id;
    // Any failed lookup breaks out of this labelled block to the shared error path. Reaching the
    // return means all lookups succeeded.
    missingId: {
      id = R.id.fromLanguageText;
      // findViewById searches rootView and all of its descendants, so a child may sit at any
      // depth. If an id repeats, the first match found wins.
      TextView fromLanguageText = rootView.findViewById(id);
      if (fromLanguageText == null) {
        break missingId;
      }

      id = R.id.sourceInput;
      EditText sourceInput = rootView.findViewById(id);
      if (sourceInput == null) {
        break missingId;
      }

      id = R.id.inputText;
      EditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.edTranslateFrom;
      EditText edTranslateFrom = rootView.findViewById(id);
      if (edTranslateFrom == null) {
        break missingId;
      }

      id = R.id.toLanguageText;
      TextView toLanguageText = rootView.findViewById(id);
      if (toLanguageText == null) {
        break missingId;
      }

      id = R.id.translatedText;
      TextView translatedText = rootView.findViewById(id);
      if (translatedText == null) {
        break missingId;
      }

      id = R.id.outputText;
      TextView outputText = rootView.findViewById(id);
      if (outputText == null) {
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

      // The cast assumes the bound root is a ConstraintLayout. Any other root type fails here with
      // ClassCastException, even after every child was found.
      return new SwapLanguageBinding((ConstraintLayout) rootView, fromLanguageText, sourceInput, inputText, edTranslateFrom, toLanguageText, translatedText, outputText, btnListen, btnCopy, btnListenTo, btnCopyTo, btnShare, actionButton);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, if the
    // first lookup fails, the message ends with the full name of R.id.fromLanguageText.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child throws instead of returning null, so callers never get a partly bound
    // holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
