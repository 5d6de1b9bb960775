/*
 * Holds the views of a scanned-image history screen together with a kind number telling which
 * layout they came from. The caller supplies every view and the kind to the public constructor,
 * which stores them unchanged; getRoot returns the top ConstraintLayout.
 */
package views;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for layout {@code fragment_view_image_history} (kind 3): one scanned-image history entry
 * (ViewImageHistory).
 */
public final class PhraseDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPhrase;

  @NonNull
  public final ImageView conversationImage;

  /**
   * A TextView, not a progress bar, so callers show loading through its text or visibility.
   */
  @NonNull
  public final TextView loadingIndicator;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyTextView;

  /** Which of the layouts sharing this binding shape was bound. */
  public final int kind;

  /**
   * kind is stored as given with no range check, so readers that branch on it see whatever value
   * the caller passed.
   */
  public PhraseDetailBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView addPhrase,
      @NonNull ImageView conversationImage,
      @NonNull TextView loadingIndicator,
      @NonNull TextView errorText,
      @NonNull ConstraintLayout emptyLayout,
      @NonNull TextView emptyTextView,
      int kind) {
    this.rootView = rootView;
    this.addPhrase = addPhrase;
    this.conversationImage = conversationImage;
    this.loadingIndicator = loadingIndicator;
    this.errorText = errorText;
    this.emptyLayout = emptyLayout;
    this.emptyTextView = emptyTextView;
    this.kind = kind;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
