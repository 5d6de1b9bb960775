/*
 * Plain holder for a conversation row's views. It is filled through its public constructor rather
 * than by id lookup, so the caller must pass views taken from the inflated row. The root is
 * private and reached through getRoot. kind records which layout the caller bound, so row handling
 * can branch on it.
 */
package app.rows;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * View binding shared by layouts {@code rv_history} (kind 0) and {@code rv_history_main} (kind 1):
 * a conversation row.
 */
public final class HistoryRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstCode;

  @NonNull
  public final TextView secondCode;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final ImageView actionIcon;

  /** Which of the layouts sharing this binding shape was bound. */
  public final int kind;

  public HistoryRowBinding(
      @NonNull RelativeLayout rootView,
      @NonNull TextView firstCode,
      @NonNull TextView secondCode,
      @NonNull TextView timeText,
      @NonNull TextView sourceText,
      @NonNull TextView resultText,
      @NonNull ImageView actionIcon,
      int kind) {
    this.rootView = rootView;
    this.firstCode = firstCode;
    this.secondCode = secondCode;
    this.timeText = timeText;
    this.sourceText = sourceText;
    this.resultText = resultText;
    this.actionIcon = actionIcon;
    this.kind = kind;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
