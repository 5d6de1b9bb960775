/*
 * Adds the pitch dialog's own views to the shared radio-choice binding: two text actions, three
 * radio buttons and their group. The same RadioGroup goes to the superclass, so group and the
 * inherited radioGroup are one object.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * View binding for layout {@code dialog_pitch}: the speech pitch dialog.
 */
public final class PitchDialogBinding extends SpeechSettingsBinding {
  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView applyView;

  @NonNull
  public final RadioButton highButton;

  @NonNull
  public final RadioButton lowButton;

  @NonNull
  public final RadioButton normalButton;

  @NonNull
  public final RadioGroup group;

  public PitchDialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView cancelView,
      @NonNull TextView applyView,
      @NonNull RadioButton highButton,
      @NonNull RadioButton lowButton,
      @NonNull RadioButton normalButton,
      @NonNull RadioGroup group) {
    // Passing group here makes radioGroup and group the same instance. Either field reports the
    // same checked button.
    super(rootView, group);
    this.cancelView = cancelView;
    this.applyView = applyView;
    this.highButton = highButton;
    this.lowButton = lowButton;
    this.normalButton = normalButton;
    this.group = group;
  }
}
