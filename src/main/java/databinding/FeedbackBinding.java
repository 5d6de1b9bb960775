/*
 * Binds the feedback form: inflate builds the feedback layout and hands its root to bind, which
 * finds eighteen required views and passes them, with the root cast to ConstraintLayout, to the
 * private constructor. The views form a default and an other feedback type, each with a row
 * layout, a radio button and a label, plus eight option labels, a free-text EditText and a submit
 * control. Any missing id stops bind with an exception naming it, so a half-filled binding is
 * never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code feedback}: the feedback screen.
 */
public final class FeedbackBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout defaultTypeLayout;

  @NonNull
  public final RadioButton defaultTypeRadio;

  @NonNull
  public final TextView defaultTypeText;

  @NonNull
  public final EditText editText;

  /**
   * The eight option labels are separate fields rather than a list, so code that handles all of
   * them has to name each one.
   */
  @NonNull
  public final TextView firstOption;

  @NonNull
  public final TextView secondOption;

  @NonNull
  public final TextView thirdOption;

  @NonNull
  public final TextView fourthOption;

  @NonNull
  public final TextView fifthOption;

  @NonNull
  public final TextView sixthOption;

  @NonNull
  public final TextView seventhOption;

  @NonNull
  public final TextView eighthOption;

  @NonNull
  public final ImageView info;

  @NonNull
  public final LinearLayout otherTypeLayout;

  @NonNull
  public final RadioButton otherTypeRadio;

  @NonNull
  public final TextView otherTypeText;

  @NonNull
  public final TextView submitButton;

  /**
   * Private: only bind builds instances, and only after every lookup has succeeded.
   */
  private FeedbackBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull LinearLayout defaultTypeLayout,
      @NonNull RadioButton defaultTypeRadio,
      @NonNull TextView defaultTypeText,
      @NonNull EditText editText,
      @NonNull TextView firstOption,
      @NonNull TextView secondOption,
      @NonNull TextView thirdOption,
      @NonNull TextView fourthOption,
      @NonNull TextView fifthOption,
      @NonNull TextView sixthOption,
      @NonNull TextView seventhOption,
      @NonNull TextView eighthOption,
      @NonNull ImageView info,
      @NonNull LinearLayout otherTypeLayout,
      @NonNull RadioButton otherTypeRadio,
      @NonNull TextView otherTypeText,
      @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.defaultTypeLayout = defaultTypeLayout;
    this.defaultTypeRadio = defaultTypeRadio;
    this.defaultTypeText = defaultTypeText;
    this.editText = editText;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
    this.fifthOption = fifthOption;
    this.sixthOption = sixthOption;
    this.seventhOption = seventhOption;
    this.eighthOption = eighthOption;
    this.info = info;
    this.otherTypeLayout = otherTypeLayout;
    this.otherTypeRadio = otherTypeRadio;
    this.otherTypeText = otherTypeText;
    this.submitButton = submitButton;
  }

  /**
   * The view to place on screen; every other field was found by searching inside it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: with no parent, the root's layout_ attributes are not turned into layout
   * params until the view is added somewhere.
   */
  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the feedback root itself. With
    // attachToParent true it is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      // Lookups follow the constructor's order and stop at the first miss; with both editText and
      // submitButton absent, the exception names editText.
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.defaultTypeLayout;
      LinearLayout defaultTypeLayout = rootView.findViewById(id);
      if (defaultTypeLayout == null) {
        break missingId;
      }

      id = R.id.defaultTypeRadio;
      RadioButton defaultTypeRadio = rootView.findViewById(id);
      if (defaultTypeRadio == null) {
        break missingId;
      }

      id = R.id.defaultTypeText;
      TextView defaultTypeText = rootView.findViewById(id);
      if (defaultTypeText == null) {
        break missingId;
      }

      id = R.id.editText;
      // findViewById casts to the declared type on assignment, so an editText id placed on a plain
      // TextView fails with ClassCastException rather than the missing-view error.
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.firstOption;
      TextView firstOption = rootView.findViewById(id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.secondOption;
      TextView secondOption = rootView.findViewById(id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.thirdOption;
      TextView thirdOption = rootView.findViewById(id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.fourthOption;
      TextView fourthOption = rootView.findViewById(id);
      if (fourthOption == null) {
        break missingId;
      }

      id = R.id.fifthOption;
      TextView fifthOption = rootView.findViewById(id);
      if (fifthOption == null) {
        break missingId;
      }

      id = R.id.sixthOption;
      TextView sixthOption = rootView.findViewById(id);
      if (sixthOption == null) {
        break missingId;
      }

      id = R.id.seventhOption;
      TextView seventhOption = rootView.findViewById(id);
      if (seventhOption == null) {
        break missingId;
      }

      // The eighth option is the last label checked; a layout with only seven labels would fail
      // here, naming eighthOption.
      id = R.id.eighthOption;
      TextView eighthOption = rootView.findViewById(id);
      if (eighthOption == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.otherTypeLayout;
      LinearLayout otherTypeLayout = rootView.findViewById(id);
      if (otherTypeLayout == null) {
        break missingId;
      }

      id = R.id.otherTypeRadio;
      RadioButton otherTypeRadio = rootView.findViewById(id);
      if (otherTypeRadio == null) {
        break missingId;
      }

      id = R.id.otherTypeText;
      TextView otherTypeText = rootView.findViewById(id);
      if (otherTypeText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The root cast happens only after all eighteen lookups; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FeedbackBinding(
          (ConstraintLayout) rootView,
          backButton,
          defaultTypeLayout,
          defaultTypeRadio,
          defaultTypeText,
          editText,
          firstOption,
          secondOption,
          thirdOption,
          fourthOption,
          fifthOption,
          sixthOption,
          seventhOption,
          eighthOption,
          info,
          otherTypeLayout,
          otherTypeRadio,
          otherTypeText,
          submitButton);
    }
    // Only reached by a break; the message carries the full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
