package app.databinding;

import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;

/**
 * The radio-choice settings dialogs (theme: {@link databinding.SpeechSettingsBinding}, pitch:
 * {@link PitchDialogBinding}) as their apply button reads them: the choice is the checked button of
 * {@code radioGroup}.
 */
public class SpeechSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  public SpeechSettingsBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
