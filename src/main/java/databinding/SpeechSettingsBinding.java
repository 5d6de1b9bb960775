/*
 * Holds the views of a theme choice: three radio buttons in one RadioGroup, plus two text views
 * used as actions. The constructor passes the root and the group to the superclass first, then
 * stores each view in a public final field so callers reach them directly. There is no lookup step
 * here, so callers must pass views they already found.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * View binding for layout {@code dialog_theme}: the app theme dialog.
 */
public final class SpeechSettingsBinding extends app.databinding.SpeechSettingsBinding {
  @NonNull
  public final TextView dismissView;

  @NonNull
  public final RadioButton secondThemeButton;

  @NonNull
  public final TextView applyView;

  @NonNull
  public final RadioButton firstThemeButton;

  @NonNull
  public final RadioButton defaultThemeButton;

  @NonNull
  public final RadioGroup themeGroup;

  public SpeechSettingsBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView dismissView,
      @NonNull RadioButton secondThemeButton,
      @NonNull TextView applyView,
      @NonNull RadioButton firstThemeButton,
      @NonNull RadioButton defaultThemeButton,
      @NonNull RadioGroup themeGroup) {
    // The superclass gets the same group object that is stored below, so both classes refer to one
    // RadioGroup.
    super(rootView, themeGroup);
    this.dismissView = dismissView;
    this.secondThemeButton = secondThemeButton;
    this.applyView = applyView;
    this.firstThemeButton = firstThemeButton;
    this.defaultThemeButton = defaultThemeButton;
    this.themeGroup = themeGroup;
  }
}
