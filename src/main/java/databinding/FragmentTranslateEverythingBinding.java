/*
 * Holds typed references to the translate-everything screen: the input field and language labels,
 * action icons, a progress bar, four feature rows, and two nested bindings, one for a native ad
 * block and one for a loading view. It offers no inflate or bind. A caller resolves every view,
 * builds both nested bindings first, and passes them all to the public constructor. Fields are
 * final and set once, so the object is a fixed snapshot of one view tree, and getRoot returns its
 * outer LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import adbinding.FragmentFeatureBinding;

/**
 * Hand-written view binding (this build generates none) for layout fragment_translate_everything.xml.
 * The translate-everything screen.
 * Callers look the views up themselves and pass them to the constructor, in this order.
 */
public final class FragmentTranslateEverythingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnExtraAction;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageView btnCopy;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references, so changing this
   * one's visibility changes all of those views together.
   */
  @NonNull
  public final Group btnGroupBefore;

  @NonNull
  public final ImageView btnListen;

  @NonNull
  public final ImageView btnSwap;

  @NonNull
  public final ImageView btnInputAction;

  @NonNull
  public final EditText edTranslateFromParent;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final GridLayout beforeTranslationContainer;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * nativeAdLayout and translationLayout are bindings rather than views, so they must be built
   * from their own subtrees before this object is constructed.
   */
  @NonNull
  public final FragmentFeatureBinding nativeAdLayout;

  @NonNull
  public final LoadingViewBinding translationLayout;

  @NonNull
  public final ProgressBar translationProgress;

  @NonNull
  public final TextView initialLanguageText;

  @NonNull
  public final TextView tvInputLanguage;

  @NonNull
  public final TextView secondaryLanguageText;

  @NonNull
  public final LinearLayout firstFeatureLayout;

  @NonNull
  public final LinearLayout secondFeatureLayout;

  @NonNull
  public final LinearLayout thirdFeatureLayout;

  @NonNull
  public final LinearLayout fourthFeatureLayout;

  public FragmentTranslateEverythingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnExtraAction,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView btnClear,
      @NonNull ImageView btnCopy,
      @NonNull Group btnGroupBefore,
      @NonNull ImageView btnListen,
      @NonNull ImageView btnSwap,
      @NonNull ImageView btnInputAction,
      @NonNull EditText edTranslateFromParent,
      @NonNull ImageView favoriteIcon,
      @NonNull GridLayout beforeTranslationContainer,
      @NonNull LinearLayout linearLayout,
      @NonNull FragmentFeatureBinding nativeAdLayout,
      @NonNull LoadingViewBinding translationLayout,
      @NonNull ProgressBar translationProgress,
      @NonNull TextView initialLanguageText,
      @NonNull TextView tvInputLanguage,
      @NonNull TextView secondaryLanguageText,
      @NonNull LinearLayout firstFeatureLayout,
      @NonNull LinearLayout secondFeatureLayout,
      @NonNull LinearLayout thirdFeatureLayout,
      @NonNull LinearLayout fourthFeatureLayout) {
    this.rootView = rootView;
    this.btnExtraAction = btnExtraAction;
    this.rootLayout = rootLayout;
    this.btnClear = btnClear;
    this.btnCopy = btnCopy;
    this.btnGroupBefore = btnGroupBefore;
    this.btnListen = btnListen;
    this.btnSwap = btnSwap;
    this.btnInputAction = btnInputAction;
    this.edTranslateFromParent = edTranslateFromParent;
    this.favoriteIcon = favoriteIcon;
    this.beforeTranslationContainer = beforeTranslationContainer;
    this.linearLayout = linearLayout;
    this.nativeAdLayout = nativeAdLayout;
    this.translationLayout = translationLayout;
    this.translationProgress = translationProgress;
    this.initialLanguageText = initialLanguageText;
    this.tvInputLanguage = tvInputLanguage;
    this.secondaryLanguageText = secondaryLanguageText;
    this.firstFeatureLayout = firstFeatureLayout;
    this.secondFeatureLayout = secondFeatureLayout;
    this.thirdFeatureLayout = thirdFeatureLayout;
    this.fourthFeatureLayout = fourthFeatureLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the root exactly as given to the constructor.
    return rootView;
  }
}
