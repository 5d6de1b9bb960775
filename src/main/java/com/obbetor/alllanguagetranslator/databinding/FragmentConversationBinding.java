/*
 * Binds the conversation screen: inflate inflates fragment_conversation and hands its root to
 * bind. bind finds each required view by id in a fixed order and wraps the nested feature include
 * through FragmentFeatureBinding.bind. The first id not found stops the lookup and throws a
 * NullPointerException naming that resource, so a returned binding has every field set.
 */
package com.obbetor.alllanguagetranslator.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code fragment_conversation}: the conversation screen.
 */
public final class FragmentConversationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final FragmentFeatureBinding feature;

  @NonNull
  public final TextView fromLanguageText;

  @NonNull
  public final LottieAnimationView fromMic;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final TextView toLanguageText;

  @NonNull
  public final LottieAnimationView toMic;

  /**
   * Private: bind is the only way in, and it calls this only after every view has been found.
   */
  private FragmentConversationBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull ImageView clearButton,
      @NonNull LinearLayout emptyContainer,
      @NonNull FragmentFeatureBinding feature,
      @NonNull TextView fromLanguageText,
      @NonNull LottieAnimationView fromMic,
      @NonNull RecyclerView recyclerView,
      @NonNull ImageView settingBtn,
      @NonNull TextView toLanguageText,
      @NonNull LottieAnimationView toMic) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.emptyContainer = emptyContainer;
    this.feature = feature;
    this.fromLanguageText = fromLanguageText;
    this.fromMic = fromMic;
    this.recyclerView = recyclerView;
    this.settingBtn = settingBtn;
    this.toLanguageText = toLanguageText;
    this.toMic = toMic;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied, since
    // LayoutInflater needs a parent to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached and adds the view separately so that root is always the layout's own
    // root; inflating with attach set would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after the block names exactly the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.feature;
      // Found as a plain View because the include is wrapped by its own binding; that nested bind
      // can throw for a view missing inside the include.
      View featureView = rootView.findViewById(id);
      if (featureView == null) {
        break missingId;
      }
      FragmentFeatureBinding feature = FragmentFeatureBinding.bind(featureView);

      id = R.id.fromLanguageText;
      TextView fromLanguageText = rootView.findViewById(id);
      if (fromLanguageText == null) {
        break missingId;
      }

      id = R.id.fromMic;
      LottieAnimationView fromMic = rootView.findViewById(id);
      if (fromMic == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.settingBtn;
      ImageView settingBtn = rootView.findViewById(id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.toLanguageText;
      TextView toLanguageText = rootView.findViewById(id);
      if (toLanguageText == null) {
        break missingId;
      }

      id = R.id.toMic;
      LottieAnimationView toMic = rootView.findViewById(id);
      if (toMic == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentConversationBinding(
          (ConstraintLayout) rootView,
          backButton,
          clearButton,
          emptyContainer,
          feature,
          fromLanguageText,
          fromMic,
          recyclerView,
          settingBtn,
          toLanguageText,
          toMic);
    }
    // getResourceName gives the full name in package:id/entry form, e.g. ending in id/toMic when
    // toMic is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
