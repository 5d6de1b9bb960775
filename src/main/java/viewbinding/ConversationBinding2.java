/*
 * Binds the history_tabs layout: two radio buttons in their group, two recyclers, one empty-state
 * container per list, and the back and delete buttons. inflate builds the view tree without
 * attaching it, optionally adds it to the parent, and then passes it to bind. bind looks up all
 * nine children in a fixed order and either returns a binding holding them all or throws, naming
 * the first id it could not find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code history_tabs}: the history screen with its text and scanned-image tabs
 * (history.HistoryFragment).
 */
public final class ConversationBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final LinearLayout emptyContainerHistory;

  @NonNull
  public final LinearLayout emptyContainerScannedImages;

  @NonNull
  public final RadioButton historyRadio;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView scannedImagesRecycler;

  @NonNull
  public final RadioButton scannedRadio;

  /**
   * Private, so the only instances come from bind, after every view was found non-null.
   */
  private ConversationBinding2(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn,
      @NonNull ImageView deleteBtn,
      @NonNull LinearLayout emptyContainerHistory,
      @NonNull LinearLayout emptyContainerScannedImages,
      @NonNull RadioButton historyRadio,
      @NonNull RecyclerView historyRecycler,
      @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView scannedImagesRecycler,
      @NonNull RadioButton scannedRadio) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.deleteBtn = deleteBtn;
    this.emptyContainerHistory = emptyContainerHistory;
    this.emptyContainerScannedImages = emptyContainerScannedImages;
    this.historyRadio = historyRadio;
    this.historyRecycler = historyRecycler;
    this.radioGroup = radioGroup;
    this.scannedImagesRecycler = scannedImagesRecycler;
    this.scannedRadio = scannedRadio;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no layout params from a container, and the caller must
   * attach it.
   */
  @NonNull
  public static ConversationBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent's layout params for the
    // root while still returning the root itself, which the ConstraintLayout cast in bind needs.
    View root = inflater.inflate(R.layout.history_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationBinding2 bind(@NonNull View rootView) {
    // Declared before the labelled block so that the throw after it can read the id of the lookup
    // that failed. Each step overwrites it before its search.
    int id;
    // A break leaves the block and skips the return, so control reaches the lines after the block
    // only when a view is missing.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.emptyContainerHistory;
      LinearLayout emptyContainerHistory = rootView.findViewById(id);
      if (emptyContainerHistory == null) {
        break missingId;
      }

      id = R.id.emptyContainerScannedImages;
      LinearLayout emptyContainerScannedImages = rootView.findViewById(id);
      if (emptyContainerScannedImages == null) {
        break missingId;
      }

      id = R.id.historyRadio;
      RadioButton historyRadio = rootView.findViewById(id);
      if (historyRadio == null) {
        break missingId;
      }

      id = R.id.historyRecycler;
      RecyclerView historyRecycler = rootView.findViewById(id);
      if (historyRecycler == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so these lookups need not follow the nesting; a
      // view inside radioGroup is found from the root as well.
      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scannedImagesRecycler;
      RecyclerView scannedImagesRecycler = rootView.findViewById(id);
      if (scannedImagesRecycler == null) {
        break missingId;
      }

      id = R.id.scannedRadio;
      RadioButton scannedRadio = rootView.findViewById(id);
      if (scannedRadio == null) {
        break missingId;
      }

      // The root cast expects history_tabs to have a ConstraintLayout at its top. Any other root
      // type throws ClassCastException here, after all the lookups have succeeded.
      return new ConversationBinding2(
          (ConstraintLayout) rootView,
          backBtn,
          deleteBtn,
          emptyContainerHistory,
          emptyContainerScannedImages,
          historyRadio,
          historyRecycler,
          radioGroup,
          scannedImagesRecycler,
          scannedRadio);
    }
    // For a missing deleteBtn, the message ends with the full resource name in
    // package:id/deleteBtn form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
