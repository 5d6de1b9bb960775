/*
 * Holder for a phrase category card's root, card, image and title, set once through the public
 * constructor. The phrase list's view holders read it through binding.root.
 */
package app.tags;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for layout {@code item_phrase_category}: a phrase-book category card.
 */
public final class TagViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  public TagViewBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CardView card,
      @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.title = title;
  }

  /**
   * Kotlin callers see this getter as binding.root, which RecyclerView.ViewHolder takes as its
   * item view.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
