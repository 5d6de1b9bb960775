/*
 * Holder for the speech speed dialog's views, filled through its public constructor. The cancel,
 * apply and speed-bar views are typed as plain View, so a caller casts speedBar to its real widget
 * type before reading its value. kind records which layout was bound.
 */
package app.speech;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding for layout {@code dialog_speed} (kind 6): the speech speed dialog.
 */
public final class SpeedDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cancelView;

  @NonNull
  public final View applyView;

  @NonNull
  public final View speedBar;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final TextView labelView;

  /** Which of the layouts sharing this binding shape was bound. */
  public final int kind;

  /**
   * Only assigns fields. Nothing here checks kind or the actual classes of the views passed in.
   */
  public SpeedDialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull View cancelView,
      @NonNull View applyView,
      @NonNull View speedBar,
      @NonNull MaterialTextView titleView,
      @NonNull TextView labelView,
      int kind) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.applyView = applyView;
    this.speedBar = speedBar;
    this.titleView = titleView;
    this.labelView = labelView;
    this.kind = kind;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
