/*
 * Holds typed references to the views of one item_definition row. inflate builds the layout and
 * hands its root to bind, which looks up each required child by id and builds the holder only when
 * every one is found; otherwise it throws, naming the first id that was missing.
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
 * View binding for layout {@code item_definition}: one numbered definition of a dictionary word.
 */
public final class ItemDefinitionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView definitionTv;

  @NonNull
  public final TextView numbering;

  private ItemDefinitionBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView definitionTv,
      @NonNull TextView numbering) {
    this.rootView = rootView;
    this.definitionTv = definitionTv;
    this.numbering = numbering;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent only for its layout params (attach is false), and the
   * root is added by hand only when asked, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemDefinitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefinitionBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.definitionTv;
      TextView definitionTv = rootView.findViewById(id);
      if (definitionTv == null) {
        break missingId;
      }

      id = R.id.numbering;
      TextView numbering = rootView.findViewById(id);
      if (numbering == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; the cast fails otherwise.
      return new ItemDefinitionBinding((LinearLayout) rootView, definitionTv, numbering);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
