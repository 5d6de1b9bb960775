package layouts;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for layout {@code item_phrase_translation} (kind 4): one phrase with its translation;
 * its root is also the {@code container}.
 */
public final class ItemViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttons;

  @NonNull
  public final View shareIcon;

  @NonNull
  public final View container;

  @NonNull
  public final View copyIcon;

  @NonNull
  public final View editIcon;

  @NonNull
  public final View sourceText;

  @NonNull
  public final View targetText;

  @NonNull
  public final View expandIcon;

  /** Which of the layouts sharing this binding shape was bound. */
  public final int kind;

  public ItemViewBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View buttons,
      @NonNull View shareIcon,
      @NonNull View container,
      @NonNull View copyIcon,
      @NonNull View editIcon,
      @NonNull View sourceText,
      @NonNull View targetText,
      @NonNull View expandIcon,
      int kind) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.shareIcon = shareIcon;
    this.container = container;
    this.copyIcon = copyIcon;
    this.editIcon = editIcon;
    this.sourceText = sourceText;
    this.targetText = targetText;
    this.expandIcon = expandIcon;
    this.kind = kind;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
