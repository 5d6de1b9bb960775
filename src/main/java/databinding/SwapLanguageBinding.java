/*
 * Binds a four-row feature chooser. Each row is a ConstraintLayout with its own check box, and a
 * text view below the rows serves as the next action. bind() looks up each view under the given
 * root in field order. It builds the binding only when all nine are found; otherwise it reports
 * the first missing id by its resource name.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout interested_feature.xml.
 * The onboarding "features you are interested in" choice: one card with a check box
 * per feature.
 */
public final class SwapLanguageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lnTranslation;

  @NonNull
  public final AppCompatCheckBox checkBox1;

  @NonNull
  public final ConstraintLayout lnCamera;

  @NonNull
  public final AppCompatCheckBox checkBox2;

  @NonNull
  public final ConstraintLayout lnConversation;

  @NonNull
  public final AppCompatCheckBox checkBox3;

  @NonNull
  public final ConstraintLayout lnObjectTranslation;

  @NonNull
  public final AppCompatCheckBox checkBox4;

  @NonNull
  public final TextView nextBtn;

  /**
   * Private, so bind() is the only way to get an instance, and it passes nothing that was not
   * found.
   */
  private SwapLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lnTranslation,
      @NonNull AppCompatCheckBox checkBox1,
      @NonNull ConstraintLayout lnCamera,
      @NonNull AppCompatCheckBox checkBox2,
      @NonNull ConstraintLayout lnConversation,
      @NonNull AppCompatCheckBox checkBox3,
      @NonNull ConstraintLayout lnObjectTranslation,
      @NonNull AppCompatCheckBox checkBox4,
      @NonNull TextView nextBtn) {
    this.rootView = rootView;
    this.lnTranslation = lnTranslation;
    this.checkBox1 = checkBox1;
    this.lnCamera = lnCamera;
    this.checkBox2 = checkBox2;
    this.lnConversation = lnConversation;
    this.checkBox3 = checkBox3;
    this.lnObjectTranslation = lnObjectTranslation;
    this.checkBox4 = checkBox4;
    this.nextBtn = nextBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findViewById searches rootView and all its descendants. rootView itself must be a
   * ConstraintLayout, or the cast on return throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public static SwapLanguageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block. Control reaches the code after the
    // block only when a view is missing, and reaches the return only when none is.
    missingId: {
      id = R.id.lnTranslation;
      ConstraintLayout lnTranslation = rootView.findViewById(id);
      if (lnTranslation == null) {
        break missingId;
      }

      id = R.id.checkBox1;
      AppCompatCheckBox checkBox1 = rootView.findViewById(id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.lnCamera;
      ConstraintLayout lnCamera = rootView.findViewById(id);
      if (lnCamera == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      AppCompatCheckBox checkBox2 = rootView.findViewById(id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.lnConversation;
      ConstraintLayout lnConversation = rootView.findViewById(id);
      if (lnConversation == null) {
        break missingId;
      }

      id = R.id.checkBox3;
      AppCompatCheckBox checkBox3 = rootView.findViewById(id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.lnObjectTranslation;
      ConstraintLayout lnObjectTranslation = rootView.findViewById(id);
      if (lnObjectTranslation == null) {
        break missingId;
      }

      id = R.id.checkBox4;
      AppCompatCheckBox checkBox4 = rootView.findViewById(id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      TextView nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      return new SwapLanguageBinding((ConstraintLayout) rootView, lnTranslation, checkBox1, lnCamera, checkBox2, lnConversation, checkBox3, lnObjectTranslation, checkBox4, nextBtn);
    }
    // Example: if checkBox2 is absent, id still holds R.id.checkBox2 and no later lookup ran. The
    // message then ends with that entry's full resource name, in the form package:id/checkBox2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
