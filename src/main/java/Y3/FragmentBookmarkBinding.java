/*
 * Holds typed references to the bookmark screen's views so callers avoid repeated id lookups. The
 * caller finds every view first and passes each one to the public constructor. Each field is
 * final, so the binding keeps pointing at the views it was given. getRoot returns the root
 * ConstraintLayout that was passed in.
 */
package Y3;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import adbinding.FragmentFeatureBinding;

/**
 * View binding for layout {@code fragment_bookmark}: the bookmarks screen.
 */
public final class FragmentBookmarkBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageView tvTutorial;

  @NonNull
  public final ConstraintLayout imgHeader;

  @NonNull
  public final RecyclerView historyRV;

  @NonNull
  public final ImageView imgNoHistory;

  /**
   * nativeAdBinding is itself a binding over the included native-ad layout, so its inner container
   * and loading text are reached through it rather than from here.
   */
  @NonNull
  public final FragmentFeatureBinding nativeAdBinding;

  @NonNull
  public final TextView dialogDeleteYesTV;

  @NonNull
  public final TextView tvStart;

  public FragmentBookmarkBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView backArrow,
      @NonNull ImageView tvTutorial,
      @NonNull ConstraintLayout imgHeader,
      @NonNull RecyclerView historyRV,
      @NonNull ImageView imgNoHistory,
      @NonNull FragmentFeatureBinding nativeAdBinding,
      @NonNull TextView dialogDeleteYesTV,
      @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.tvTutorial = tvTutorial;
    this.imgHeader = imgHeader;
    this.historyRV = historyRV;
    this.imgNoHistory = imgNoHistory;
    this.nativeAdBinding = nativeAdBinding;
    this.dialogDeleteYesTV = dialogDeleteYesTV;
    this.tvStart = tvStart;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
