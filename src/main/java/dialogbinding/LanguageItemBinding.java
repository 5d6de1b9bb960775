/*
 * Binds a two-button dialog: title and message text plus cancel and delete-all buttons, under a
 * ConstraintLayout root. The one-argument inflate() delegates to the three-argument form, which
 * inflates, attaches if asked, and hands the root to bind(). bind() checks titleText, messageText,
 * btnCancel and btnDeleteAll in that order.
 */
package dialogbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout dialog_delete_all.xml.
 * The delete-all confirmation dialog of the history screen.
 */
public final class LanguageItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDeleteAll;

  private LanguageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText,
      @NonNull TextView messageText,
      @NonNull TextView btnCancel,
      @NonNull TextView btnDeleteAll) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.btnCancel = btnCancel;
    this.btnDeleteAll = btnDeleteAll;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the layout's own root, not the parent,
    // goes to bind(). When attachToParent is true the code adds the root itself, and parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_delete_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // After a break, id still holds the failed lookup's id. For example, if messageText is absent,
    // titleText was found and the thrown message names messageText.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDeleteAll;
      TextView btnDeleteAll = rootView.findViewById(id);
      if (btnDeleteAll == null) {
        break missingId;
      }

      // Reached only with all four views found; a root of another type throws ClassCastException
      // here.
      return new LanguageItemBinding((ConstraintLayout) rootView, titleText, messageText, btnCancel, btnDeleteAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
