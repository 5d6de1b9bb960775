/*
 * Holds the views of one phrase-book layout as final fields, filled once through the public
 * constructor by whoever has already found them. Nothing here inflates or looks views up, and
 * getRoot hands back the LinearLayout that contains them.
 */
package common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for layout {@code fragment_phrase_book} (kind 3): the phrase-book screen.
 */
public final class ItemViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View ivBack;

  @NonNull
  public final View btnSwap;

  /**
   * Typed as Object, so callers must cast it back to whatever they passed to the constructor
   * before using it as a view or binding.
   */
  @NonNull
  public final Object nativeLayout;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final ConstraintLayout phraseLayout;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final View tvLangFrom;

  @NonNull
  public final View tvLangTo;

  /** Which of the layouts sharing this binding shape was bound. */
  public final int kind;

  public ItemViewBinding(
      @NonNull LinearLayout rootView,
      @NonNull View ivBack,
      @NonNull View btnSwap,
      @NonNull Object nativeLayout,
      @NonNull RecyclerView rvCategories,
      @NonNull ConstraintLayout phraseLayout,
      @NonNull TextView tvHeader,
      @NonNull View tvLangFrom,
      @NonNull View tvLangTo,
      int kind) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.btnSwap = btnSwap;
    this.nativeLayout = nativeLayout;
    this.rvCategories = rvCategories;
    this.phraseLayout = phraseLayout;
    this.tvHeader = tvHeader;
    this.tvLangFrom = tvLangFrom;
    this.tvLangTo = tvLangTo;
    this.kind = kind;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
