/*
 * Holds the views of the speak-to-translate screen, split into a from side and a to side that
 * mirror each other: a flag, a language label, a language button, a mic animation and a text view
 * for each. Callers find the views themselves and pass them to the public constructor. Nothing
 * here inflates, looks up or checks them, and getRoot returns the ConstraintLayout root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding for layout {@code fragment_new_conversation}: the speak-to-translate screen
 * (NewConversationFragment).
 */
public final class ConversationBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Typed as plain View, so click handling works on it directly but any widget-specific call needs
   * a cast; txtView below is typed the same way.
   */
  @NonNull
  public final View btnSwapLanguages;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final TextView fromFlag;

  @NonNull
  public final TextView fromLanguage;

  @NonNull
  public final LinearLayout fromLanguageBtn;

  /**
   * Both mics are LottieAnimationViews, so callers play and stop their animations through these
   * fields.
   */
  @NonNull
  public final LottieAnimationView fromMic;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final LinearLayout layoutFromLang;

  @NonNull
  public final LinearLayout layoutToLang;

  @NonNull
  public final TextView toFlag;

  @NonNull
  public final TextView toLanguage;

  @NonNull
  public final LinearLayout toLanguageBtn;

  @NonNull
  public final LottieAnimationView toMic;

  @NonNull
  public final TextView toText;

  @NonNull
  public final View txtView;

  /**
   * Six TextViews, four LinearLayouts and two Lottie views share types, so a from argument swapped
   * with a to argument in the call still compiles; keep the parameter order exactly.
   */
  public ConversationBinding2(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn,
      @NonNull View btnSwapLanguages,
      @NonNull ImageView centerIcon,
      @NonNull TextView fromFlag,
      @NonNull TextView fromLanguage,
      @NonNull LinearLayout fromLanguageBtn,
      @NonNull LottieAnimationView fromMic,
      @NonNull TextView fromText,
      @NonNull LinearLayout layoutFromLang,
      @NonNull LinearLayout layoutToLang,
      @NonNull TextView toFlag,
      @NonNull TextView toLanguage,
      @NonNull LinearLayout toLanguageBtn,
      @NonNull LottieAnimationView toMic,
      @NonNull TextView toText,
      @NonNull View txtView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnSwapLanguages = btnSwapLanguages;
    this.centerIcon = centerIcon;
    this.fromFlag = fromFlag;
    this.fromLanguage = fromLanguage;
    this.fromLanguageBtn = fromLanguageBtn;
    this.fromMic = fromMic;
    this.fromText = fromText;
    this.layoutFromLang = layoutFromLang;
    this.layoutToLang = layoutToLang;
    this.toFlag = toFlag;
    this.toLanguage = toLanguage;
    this.toLanguageBtn = toLanguageBtn;
    this.toMic = toMic;
    this.toText = toText;
    this.txtView = txtView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
