/*
 * Holds the two text views of one item_sentence row, a numbering label and the sentence text,
 * under a LinearLayout root. inflate feeds the new root to bind, which builds the holder only when
 * both views are found.
 */
package com.obbetor.alllanguagetranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code item_sentence}: one numbered example sentence of a dictionary word.
 */
public final class ItemSentenceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView numbering;

  @NonNull
  public final TextView sentenceTv;

  private ItemSentenceBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView numbering,
      @NonNull TextView sentenceTv) {
    this.rootView = rootView;
    this.numbering = numbering;
    this.sentenceTv = sentenceTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSentenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent so its layout params fit that parent, but it is
    // attached by addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSentenceBinding bind(@NonNull View rootView) {
    // numbering is looked up before sentenceTv, so when both are absent the message names
    // numbering.
    int id;
    missingId: {
      id = R.id.numbering;
      TextView numbering = rootView.findViewById(id);
      if (numbering == null) {
        break missingId;
      }

      id = R.id.sentenceTv;
      TextView sentenceTv = rootView.findViewById(id);
      if (sentenceTv == null) {
        break missingId;
      }

      return new ItemSentenceBinding((LinearLayout) rootView, numbering, sentenceTv);
    }
    // Reached only through a break: a NullPointerException carrying the resource name reports
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
