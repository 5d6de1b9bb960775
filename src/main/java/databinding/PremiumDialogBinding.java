/*
 * Binds the trial-offer dialog so callers can reach the card, close button, price text and
 * continue button. The inflate overloads inflate without attaching, attach by hand if asked, and
 * pass the root to bind. bind checks the four IDs in the order card, close, price, continue, and
 * throws on the first missing one.
 */
package databinding;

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
 * Hand-written view binding (this build generates none) for layout premium_dialog.xml.
 * The trial-offer dialog of the weekly paywalls: the card (animated in), its close
 * button, the weekly price and the button that opens the offer.
 */
public final class PremiumDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout child distinct from the root, exposed on its own so it can be handled
   * independently of the root.
   */
  @NonNull
  public final ConstraintLayout dialogCard;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView btnContinue;

  private PremiumDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogCard,
      @NonNull ImageView btnClose,
      @NonNull TextView tvPrice,
      @NonNull TextView btnContinue) {
    this.rootView = rootView;
    this.dialogCard = dialogCard;
    this.btnClose = btnClose;
    this.tvPrice = tvPrice;
    this.btnContinue = btnContinue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflate keeps bind working on the layout root; parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.premium_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id naming it and skips construction. R.id.tvPrice is the same
    // ID name used by PremiumBinding2, but it is searched only within this root.
    missingId: {
      id = R.id.dialogCard;
      ConstraintLayout dialogCard = rootView.findViewById(id);
      if (dialogCard == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      TextView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout as the top element.
      return new PremiumDialogBinding((ConstraintLayout) rootView, dialogCard, btnClose, tvPrice, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
