/*
 * Wraps an already inflated language row: bind looks up its four child views by id under the given
 * root, and the private constructor stores them beside the root cast to ConstraintLayout. Callers
 * keep the binding and read its public fields instead of repeating findViewById.
 */
package layouts;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout language_item_selected.xml.
 * The pinned current-language row of the app-language screen (LanguageBinding.languageItem).
 */
public final class LanguageItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView countryFlag;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Private, so bind is the only way to get an instance, and every field it stores was found
   * non-null.
   */
  private LanguageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull TextView countryFlag,
      @NonNull TextView languageName,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.container = container;
    this.countryFlag = countryFlag;
    this.languageName = languageName;
    this.radioButton = radioButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up container, countryFlag, languageName and radioButton in that order. The first one
   * missing stops the search, and its name goes into the thrown NullPointerException. The root
   * itself must be a ConstraintLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the code after the block can tell which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.countryFlag;
      TextView countryFlag = rootView.findViewById(id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.languageName;
      TextView languageName = rootView.findViewById(id);
      if (languageName == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      return new LanguageItemBinding((ConstraintLayout) rootView, container, countryFlag, languageName, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
