/*
 * Binds the views of one item_dictionary_history row into final public fields: three image buttons
 * and four text views under a ConstraintLayout root. inflate creates the layout and passes its
 * root to bind, where every lookup happens. A holder exists only when all seven children were
 * found, so callers may use every field without null checks.
 */
package com.obbetor.alllanguagetranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code item_dictionary_history}: one looked-up word in the dictionary history.
 */
public final class ItemDictionaryHistoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final TextView definitions;

  @NonNull
  public final TextView examples;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvWord;

  private ItemDictionaryHistoryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCopy,
      @NonNull ImageView btnDelete,
      @NonNull ImageView btnFavorite,
      @NonNull TextView definitions,
      @NonNull TextView examples,
      @NonNull TextView tvMore,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnFavorite = btnFavorite;
    this.definitions = definitions;
    this.examples = examples;
    this.tvMore = tvMore;
    this.tvWord = tvWord;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictionaryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictionaryHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the root's layout_ attributes for
    // that parent type without adding it; addView below attaches it only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_dictionary_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictionaryHistoryBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and stop at the first null, and id then holds that view's id.
    // For example, if btnDelete is absent, id is R.id.btnDelete and the views after it are never
    // searched.
    int id;
    missingId: {
      id = R.id.btnCopy;
      ImageView btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      ImageView btnFavorite = rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.definitions;
      TextView definitions = rootView.findViewById(id);
      if (definitions == null) {
        break missingId;
      }

      id = R.id.examples;
      TextView examples = rootView.findViewById(id);
      if (examples == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding any other root type throws
      // ClassCastException rather than the missing-view error.
      return new ItemDictionaryHistoryBinding(
          (ConstraintLayout) rootView,
          btnCopy,
          btnDelete,
          btnFavorite,
          definitions,
          examples,
          tvMore,
          tvWord);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
