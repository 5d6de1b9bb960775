/*
 * Binds the home hub: the language bar labels and premium star animation, and the settings,
 * bookmark, history and camera icons. It also covers the input area with mic, paste and favorite
 * controls, a progress bar, a row of feature shortcuts, and two included layouts wrapped in their
 * own bindings. inflate builds the tree from new_home, and bind walks all 22 ids in one fixed
 * sequence. A new view therefore needs a matching field, constructor parameter, lookup and
 * argument. The two included sections are found as plain views, handed to
 * TranslationContainerBinding.bind and FragmentFeatureBinding.bind, and kept as those results.
 */
package databinding;

import adbinding.FragmentFeatureBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout new_home.xml.
 * The new home hub (NewHome): language bar, input box, result pane, feature shortcuts.
 */
public final class HomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView tvLangFrom;

  @NonNull
  public final TextView tvLangTo;

  @NonNull
  public final LottieAnimationView premiumStar;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final ImageView historyBtn;

  @NonNull
  public final ImageView cameraBtn;

  @NonNull
  public final ConstraintLayout beforeTranslationContainer;

  @NonNull
  public final EditText edTranslateFromParent;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final ImageView pasteBtn;

  @NonNull
  public final ImageView favoriteBtn;

  @NonNull
  public final ProgressBar translationProgress;

  /**
   * Holds the binding for the included translation section rather than its root view.
   */
  @NonNull
  public final TranslationContainerBinding translationContainer;

  @NonNull
  public final LinearLayout allViews;

  @NonNull
  public final TextView voiceConversation;

  @NonNull
  public final TextView cameraTranslation;

  @NonNull
  public final TextView speakTranslation;

  @NonNull
  public final TextView phraseBook;

  @NonNull
  public final TextView dictionaryTranslation;

  /**
   * Binding for the included section found under the nativeAd id, kept in place of the raw view.
   */
  @NonNull
  public final FragmentFeatureBinding nativeAd;

  /**
   * Private, so instances come only from bind; every argument is stored unchanged in its final
   * field.
   */
  private HomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backArrow,
      @NonNull TextView tvLangFrom,
      @NonNull TextView tvLangTo,
      @NonNull LottieAnimationView premiumStar,
      @NonNull ImageView setting,
      @NonNull ImageView bookmark,
      @NonNull ImageView historyBtn,
      @NonNull ImageView cameraBtn,
      @NonNull ConstraintLayout beforeTranslationContainer,
      @NonNull EditText edTranslateFromParent,
      @NonNull ImageView micBtn,
      @NonNull ImageView pasteBtn,
      @NonNull ImageView favoriteBtn,
      @NonNull ProgressBar translationProgress,
      @NonNull TranslationContainerBinding translationContainer,
      @NonNull LinearLayout allViews,
      @NonNull TextView voiceConversation,
      @NonNull TextView cameraTranslation,
      @NonNull TextView speakTranslation,
      @NonNull TextView phraseBook,
      @NonNull TextView dictionaryTranslation,
      @NonNull FragmentFeatureBinding nativeAd) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.tvLangFrom = tvLangFrom;
    this.tvLangTo = tvLangTo;
    this.premiumStar = premiumStar;
    this.setting = setting;
    this.bookmark = bookmark;
    this.historyBtn = historyBtn;
    this.cameraBtn = cameraBtn;
    this.beforeTranslationContainer = beforeTranslationContainer;
    this.edTranslateFromParent = edTranslateFromParent;
    this.micBtn = micBtn;
    this.pasteBtn = pasteBtn;
    this.favoriteBtn = favoriteBtn;
    this.translationProgress = translationProgress;
    this.translationContainer = translationContainer;
    this.allViews = allViews;
    this.voiceConversation = voiceConversation;
    this.cameraTranslation = cameraTranslation;
    this.speakTranslation = speakTranslation;
    this.phraseBook = phraseBook;
    this.dictionaryTranslation = dictionaryTranslation;
    this.nativeAd = nativeAd;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the new_home root that bind needs; attaching
    // is a separate addView step.
    View root = inflater.inflate(R.layout.new_home, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break from any of the 22 checks leaves id naming the
    // view that was missing.
    missingId: {
      id = R.id.backArrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.tvLangFrom;
      TextView tvLangFrom = rootView.findViewById(id);
      if (tvLangFrom == null) {
        break missingId;
      }

      id = R.id.tvLangTo;
      TextView tvLangTo = rootView.findViewById(id);
      if (tvLangTo == null) {
        break missingId;
      }

      id = R.id.premiumStar;
      LottieAnimationView premiumStar = rootView.findViewById(id);
      if (premiumStar == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.bookmark;
      ImageView bookmark = rootView.findViewById(id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.historyBtn;
      ImageView historyBtn = rootView.findViewById(id);
      if (historyBtn == null) {
        break missingId;
      }

      id = R.id.cameraBtn;
      ImageView cameraBtn = rootView.findViewById(id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.beforeTranslationContainer;
      ConstraintLayout beforeTranslationContainer = rootView.findViewById(id);
      if (beforeTranslationContainer == null) {
        break missingId;
      }

      id = R.id.edTranslateFromParent;
      EditText edTranslateFromParent = rootView.findViewById(id);
      if (edTranslateFromParent == null) {
        break missingId;
      }

      id = R.id.micBtn;
      ImageView micBtn = rootView.findViewById(id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.pasteBtn;
      ImageView pasteBtn = rootView.findViewById(id);
      if (pasteBtn == null) {
        break missingId;
      }

      id = R.id.favoriteBtn;
      ImageView favoriteBtn = rootView.findViewById(id);
      if (favoriteBtn == null) {
        break missingId;
      }

      id = R.id.translationProgress;
      ProgressBar translationProgress = rootView.findViewById(id);
      if (translationProgress == null) {
        break missingId;
      }

      id = R.id.translationContainer;
      // Looked up as a plain View because it is only used as the root handed to the nested bind;
      // its class is not checked here.
      View translationContainerView = rootView.findViewById(id);
      if (translationContainerView == null) {
        break missingId;
      }
      // Runs only once the include's root was found and before the remaining lookups, so anything
      // it throws surfaces ahead of the checks on allViews and later ids.
      TranslationContainerBinding translationContainer = TranslationContainerBinding.bind(translationContainerView);

      id = R.id.allViews;
      LinearLayout allViews = rootView.findViewById(id);
      if (allViews == null) {
        break missingId;
      }

      id = R.id.voiceConversation;
      TextView voiceConversation = rootView.findViewById(id);
      if (voiceConversation == null) {
        break missingId;
      }

      id = R.id.cameraTranslation;
      TextView cameraTranslation = rootView.findViewById(id);
      if (cameraTranslation == null) {
        break missingId;
      }

      id = R.id.speakTranslation;
      TextView speakTranslation = rootView.findViewById(id);
      if (speakTranslation == null) {
        break missingId;
      }

      id = R.id.phraseBook;
      TextView phraseBook = rootView.findViewById(id);
      if (phraseBook == null) {
        break missingId;
      }

      id = R.id.dictionaryTranslation;
      TextView dictionaryTranslation = rootView.findViewById(id);
      if (dictionaryTranslation == null) {
        break missingId;
      }

      id = R.id.nativeAd;
      // Same pattern as translationContainer: find the included root, stop if it is absent, then
      // bind it.
      View nativeAdView = rootView.findViewById(id);
      if (nativeAdView == null) {
        break missingId;
      }
      FragmentFeatureBinding nativeAd = FragmentFeatureBinding.bind(nativeAdView);

      // Arguments follow the constructor's order; the root cast throws ClassCastException if
      // new_home's root is not a ConstraintLayout.
      return new HomeBinding((ConstraintLayout) rootView, backArrow, tvLangFrom, tvLangTo, premiumStar, setting, bookmark, historyBtn, cameraBtn, beforeTranslationContainer, edTranslateFromParent, micBtn, pasteBtn, favoriteBtn, translationProgress, translationContainer, allViews, voiceConversation, cameraTranslation, speakTranslation, phraseBook, dictionaryTranslation, nativeAd);
    }
    // Reached only through a break; id is then the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
