/*
 * Groups the home dashboard's views: settings and premium image buttons, a nested
 * FragmentFeatureBinding, a Lottie animation view, and rows for bookmarks, conversation, history,
 * phrase book and camera. The constructor only stores its arguments. There is no bind() step to
 * check them, so the @NonNull marks are declarations only, and a null passed in stays in its
 * field.
 */
package homebinding;

import adbinding.FragmentFeatureBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Hand-written view binding (this build generates none) for layout home.xml.
 * The home dashboard (HomeFragment).
 * Callers look the views up themselves and pass them to the constructor, in this order.
 */
public final class HomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSetting;

  /**
   * A nested binding object rather than a View; its views are reached through its own fields.
   */
  @NonNull
  public final FragmentFeatureBinding feature;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ConstraintLayout newCameraView;

  @NonNull
  public final ImageView premiumBtn;

  @NonNull
  public final LinearLayout viewBookmark;

  @NonNull
  public final ConstraintLayout viewConversation;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewEverything;

  @NonNull
  public final LinearLayout viewHistory;

  @NonNull
  public final ConstraintLayout viewNewConversation;

  @NonNull
  public final LinearLayout viewPhraseBook;

  /**
   * Arguments are stored in the order given. Swapping two of the same type, such as the
   * ConstraintLayouts, still compiles but binds the wrong views.
   */
  public HomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSetting,
      @NonNull FragmentFeatureBinding feature,
      @NonNull LottieAnimationView lottieView,
      @NonNull ConstraintLayout newCameraView,
      @NonNull ImageView premiumBtn,
      @NonNull LinearLayout viewBookmark,
      @NonNull ConstraintLayout viewConversation,
      @NonNull View viewEverything,
      @NonNull LinearLayout viewHistory,
      @NonNull ConstraintLayout viewNewConversation,
      @NonNull LinearLayout viewPhraseBook) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.feature = feature;
    this.lottieView = lottieView;
    this.newCameraView = newCameraView;
    this.premiumBtn = premiumBtn;
    this.viewBookmark = viewBookmark;
    this.viewConversation = viewConversation;
    this.viewEverything = viewEverything;
    this.viewHistory = viewHistory;
    this.viewNewConversation = viewNewConversation;
    this.viewPhraseBook = viewPhraseBook;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
