package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code radio_options}: a choice between two radio options.
 */
public final class RadioOptionsBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton radioLeftToRight;

  @NonNull
  public final RadioButton radioRightToLeft;

  private RadioOptionsBinding(
      @NonNull RadioGroup rootView,
      @NonNull RadioButton radioLeftToRight,
      @NonNull RadioButton radioRightToLeft) {
    this.rootView = rootView;
    this.radioLeftToRight = radioLeftToRight;
    this.radioRightToLeft = radioRightToLeft;
  }

  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radio_left_to_right;
      RadioButton radioLeftToRight = rootView.findViewById(id);
      if (radioLeftToRight == null) {
        break missingId;
      }

      id = R.id.radio_right_to_left;
      RadioButton radioRightToLeft = rootView.findViewById(id);
      if (radioRightToLeft == null) {
        break missingId;
      }

      return new RadioOptionsBinding((RadioGroup) rootView, radioLeftToRight, radioRightToLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
