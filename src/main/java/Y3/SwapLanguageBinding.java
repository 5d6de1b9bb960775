/*
 * Binds the settings layout. inflate turns fragment_setting into a view tree and hands its root to
 * bind. bind finds each required child by id and wraps the row includes and the native-ad include
 * in their own bindings. The lookups run in a fixed order inside a labelled block, and the first
 * id that yields no view breaks out to code that reports that id by name and throws. The private
 * constructor is called only when all fifteen lookups succeed, so a returned binding has every
 * field set.
 */
package Y3;

import adbinding.FragmentFeatureBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.databinding.RowItemBinding;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code fragment_setting}: the settings screen (SettingFragment). Each
 * settings row is a {@code row_item} include; layoutNative is the native-ad slot.
 */
public final class SwapLanguageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBack2;

  @NonNull
  public final TextView tvBuyPrem;

  @NonNull
  public final ConstraintLayout nonPremiumToolbar;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Each of the nine RowItemBinding fields wraps one included settings row, so that row's inner
   * views are reached through it.
   */
  @NonNull
  public final RowItemBinding appOption;

  @NonNull
  public final RowItemBinding appLanguage;

  @NonNull
  public final RowItemBinding appTheme;

  @NonNull
  public final RowItemBinding appSpeed;

  @NonNull
  public final RowItemBinding appPitch;

  @NonNull
  public final RowItemBinding appShare;

  @NonNull
  public final RowItemBinding appRateUs;

  @NonNull
  public final RowItemBinding appFeedback;

  @NonNull
  public final RowItemBinding appPrivacyPolicy;

  @NonNull
  public final FragmentFeatureBinding layoutNative;

  private SwapLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBack2, @NonNull TextView tvBuyPrem,
      @NonNull ConstraintLayout nonPremiumToolbar, @NonNull LinearLayout linearLayout3,
      @NonNull RowItemBinding appOption, @NonNull RowItemBinding appLanguage,
      @NonNull RowItemBinding appTheme, @NonNull RowItemBinding appSpeed,
      @NonNull RowItemBinding appPitch, @NonNull RowItemBinding appShare,
      @NonNull RowItemBinding appRateUs, @NonNull RowItemBinding appFeedback,
      @NonNull RowItemBinding appPrivacyPolicy, @NonNull FragmentFeatureBinding layoutNative) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBack2 = ivBack2;
    this.tvBuyPrem = tvBuyPrem;
    this.nonPremiumToolbar = nonPremiumToolbar;
    this.linearLayout3 = linearLayout3;
    this.appOption = appOption;
    this.appLanguage = appLanguage;
    this.appTheme = appTheme;
    this.appSpeed = appSpeed;
    this.appPitch = appPitch;
    this.appShare = appShare;
    this.appRateUs = appRateUs;
    this.appFeedback = appFeedback;
    this.appPrivacyPolicy = appPrivacyPolicy;
    this.layoutNative = layoutNative;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwapLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and without attaching. No parent layout params
    // are applied, and the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwapLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's own root rather than the parent.
    // bind needs that because it casts the root to ConstraintLayout, so attaching is done
    // separately with addView.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwapLanguageBinding bind(@NonNull View rootView) {
    // id is set before every lookup. After a break it therefore names the view that came back
    // null.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) break missingId;
      id = R.id.ivBack2;
      ImageView ivBack2 = rootView.findViewById(id);
      if (ivBack2 == null) break missingId;
      id = R.id.tvBuyPrem;
      TextView tvBuyPrem = rootView.findViewById(id);
      if (tvBuyPrem == null) break missingId;
      id = R.id.nonPremiumToolbar;
      ConstraintLayout nonPremiumToolbar = rootView.findViewById(id);
      if (nonPremiumToolbar == null) break missingId;
      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) break missingId;
      id = R.id.appOption;
      // The included rows are found as plain Views because RowItemBinding.bind takes a View and is
      // handed each row's root.
      View appOption = rootView.findViewById(id);
      if (appOption == null) break missingId;
      id = R.id.appLanguage;
      View appLanguage = rootView.findViewById(id);
      if (appLanguage == null) break missingId;
      id = R.id.appTheme;
      View appTheme = rootView.findViewById(id);
      if (appTheme == null) break missingId;
      id = R.id.appSpeed;
      View appSpeed = rootView.findViewById(id);
      if (appSpeed == null) break missingId;
      id = R.id.appPitch;
      View appPitch = rootView.findViewById(id);
      if (appPitch == null) break missingId;
      id = R.id.appShare;
      View appShare = rootView.findViewById(id);
      if (appShare == null) break missingId;
      id = R.id.appRateUs;
      View appRateUs = rootView.findViewById(id);
      if (appRateUs == null) break missingId;
      id = R.id.appFeedback;
      View appFeedback = rootView.findViewById(id);
      if (appFeedback == null) break missingId;
      id = R.id.appPrivacyPolicy;
      View appPrivacyPolicy = rootView.findViewById(id);
      if (appPrivacyPolicy == null) break missingId;
      id = R.id.layoutNative;
      View layoutNative = rootView.findViewById(id);
      if (layoutNative == null) break missingId;
      // Every nested bind call runs only after all fifteen top-level lookups have passed. A
      // native-ad include lacking its own children therefore fails inside
      // FragmentFeatureBinding.bind, at this point. The cast requires the root to be a
      // ConstraintLayout; any other class throws ClassCastException.
      return new SwapLanguageBinding((ConstraintLayout) rootView, ivBack, ivBack2, tvBuyPrem,
          nonPremiumToolbar, linearLayout3, RowItemBinding.bind(appOption),
          RowItemBinding.bind(appLanguage), RowItemBinding.bind(appTheme),
          RowItemBinding.bind(appSpeed), RowItemBinding.bind(appPitch),
          RowItemBinding.bind(appShare), RowItemBinding.bind(appRateUs),
          RowItemBinding.bind(appFeedback), RowItemBinding.bind(appPrivacyPolicy),
          FragmentFeatureBinding.bind(layoutNative));
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing tvBuyPrem is reported by that id name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
