/*
 * Holds the three child views of one category card together with their ConstraintLayout root, all
 * passed in already found. It has no bind or inflate, so whoever constructs it does the lookups.
 */
package parser;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for layout {@code item_phrase_category_secondary}: the phrase-book category card of the
 * odd rows.
 */
public final class AdditionalDataParser {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given, and nothing here checks them.
   */
  public AdditionalDataParser(
      @NonNull ConstraintLayout rootView,
      @NonNull CardView card,
      @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
