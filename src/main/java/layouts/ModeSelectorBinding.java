package layouts;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import com.obbetor.alllanguagetranslator.R;

/**
 * Hand-written view binding (this build generates none) for layout mode_selector.xml.
 * The easy/medium translation-mode radio group.
 */
public final class ModeSelectorBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton rbEasyMode;

  @NonNull
  public final RadioButton rbMediumMode;

  private ModeSelectorBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton rbEasyMode,
      @NonNull RadioButton rbMediumMode) {
    this.rootView = rootView;
    this.rbEasyMode = rbEasyMode;
    this.rbMediumMode = rbMediumMode;
  }

  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rb_easy_mode;
      RadioButton rbEasyMode = rootView.findViewById(id);
      if (rbEasyMode == null) {
        break missingId;
      }

      id = R.id.rb_medium_mode;
      RadioButton rbMediumMode = rootView.findViewById(id);
      if (rbMediumMode == null) {
        break missingId;
      }

      return new ModeSelectorBinding((RadioGroup) rootView, rbEasyMode, rbMediumMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
