/*
 * Binds an existing language_item row view. There is no inflate here, so callers inflate the
 * layout themselves and pass its root to bind. bind finds four required children in turn and
 * throws on the first one absent. The holder keeps the root plus rootLayout, the flag and name
 * text views and the selection radio button.
 */
package com.obbetor.alllanguagetranslator.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout language_item.xml.
 * A row of the app-language list (app.language.LanguageAdapter).
 */
public final class LanguageItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a separate field from rootView because it is found by id R.id.rootLayout. It may be
   * the root itself, since findViewById also matches the view it is called on.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView flagText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RadioButton radioSelected;

  private LanguageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull TextView flagText,
      @NonNull TextView nameText,
      @NonNull RadioButton radioSelected) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.flagText = flagText;
    this.nameText = nameText;
    this.radioSelected = radioSelected;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rootLayout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.flagText;
      TextView flagText = rootView.findViewById(id);
      if (flagText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.radioSelected;
      RadioButton radioSelected = rootView.findViewById(id);
      if (radioSelected == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LanguageItemBinding((ConstraintLayout) rootView, rootLayout, flagText, nameText, radioSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
