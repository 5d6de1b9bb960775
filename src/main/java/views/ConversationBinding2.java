/*
 * Holds direct references to the views of the grammar-check layout so callers reach them without
 * repeated lookups. The caller finds every view itself and passes them all to the public
 * constructor, which only stores them in final fields; nothing here inflates or searches a layout.
 * getRoot hands back the top ConstraintLayout, the only field kept private.
 */
package views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for layout {@code fragment_correction}: the grammar-check screen (Correction).
 */
public final class ConversationBinding2 {
  /**
   * Final and private, so callers read it only through getRoot and cannot replace it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView checkBtn;

  @NonNull
  public final ImageView copyBtn;

  @NonNull
  public final TextView correctedText;

  @NonNull
  public final LinearLayout correctionLayout;

  /**
   * The only editable view in the binding; the other text fields are plain TextViews.
   */
  @NonNull
  public final EditText inputText;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final ImageView speakBtn;

  @NonNull
  public final TextView speakLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Declared as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View wrongSeparator;

  @NonNull
  public final ConstraintLayout wrongLayout;

  @NonNull
  public final TextView wrongText;

  public ConversationBinding2(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn,
      @NonNull TextView checkBtn,
      @NonNull ImageView copyBtn,
      @NonNull TextView correctedText,
      @NonNull LinearLayout correctionLayout,
      @NonNull EditText inputText,
      @NonNull LinearLayout inputLayout,
      @NonNull ImageView micBtn,
      @NonNull ImageView shareBtn,
      @NonNull ImageView speakBtn,
      @NonNull TextView speakLabel,
      @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle,
      @NonNull View wrongSeparator,
      @NonNull ConstraintLayout wrongLayout,
      @NonNull TextView wrongText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.checkBtn = checkBtn;
    this.copyBtn = copyBtn;
    this.correctedText = correctedText;
    this.correctionLayout = correctionLayout;
    this.inputText = inputText;
    this.inputLayout = inputLayout;
    this.micBtn = micBtn;
    this.shareBtn = shareBtn;
    this.speakBtn = speakBtn;
    this.speakLabel = speakLabel;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.wrongSeparator = wrongSeparator;
    this.wrongLayout = wrongLayout;
    this.wrongText = wrongText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
