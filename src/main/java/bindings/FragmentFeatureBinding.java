package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Hand-written view binding (this build generates none) for layout view_history.xml.
 * One history entry (ViewHistoryFragment): back button, original and translated text.
 * Callers look the views up themselves and pass them to the constructor, in this order.
 */
public final class FragmentFeatureBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView primaryView;

  @NonNull
  public final TextView txtOriginal;

  @NonNull
  public final TextView txtTranslation;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyTextView;

  /** Which of the layouts sharing this field shape was bound (the caller's tag). */
  private final int kind;

  public FragmentFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView primaryView,
      @NonNull TextView txtOriginal,
      @NonNull TextView txtTranslation,
      @NonNull ConstraintLayout emptyLayout,
      @NonNull TextView emptyTextView,
      int kind) {
    this.rootView = rootView;
    this.primaryView = primaryView;
    this.txtOriginal = txtOriginal;
    this.txtTranslation = txtTranslation;
    this.emptyLayout = emptyLayout;
    this.emptyTextView = emptyTextView;
    this.kind = kind;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
