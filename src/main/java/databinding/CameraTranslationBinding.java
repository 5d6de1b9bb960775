/*
 * Wraps the camera result sheet layout, reading its views by id straight from the root inside the
 * private constructor. The single inflate method is the only way to build one: it inflates
 * camera_translation, picks out the sheet's root and casts it to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code camera_translation}: the result sheet of the camera screen
 * (CameraDetection.translationBinding), the recognised text above its translation.
 */
public final class CameraTranslationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView sourceScroll;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final ImageView baseFlagTranslate;

  @NonNull
  public final ScrollView targetScroll;

  @NonNull
  public final TextView translatedText;

  @NonNull
  public final ImageView speakBtn;

  @NonNull
  public final ImageView copyBtn;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Looks up each view without checking the result, so an id missing from the layout leaves that
   * field null instead of throwing.
   */
  private CameraTranslationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.sourceScroll = rootView.findViewById(R.id.sourceScroll);
    this.sourceText = rootView.findViewById(R.id.sourceText);
    this.baseFlagTranslate = rootView.findViewById(R.id.baseFlagTranslate);
    this.targetScroll = rootView.findViewById(R.id.targetScroll);
    this.translatedText = rootView.findViewById(R.id.translatedText);
    this.speakBtn = rootView.findViewById(R.id.speakBtn);
    this.copyBtn = rootView.findViewById(R.id.copyBtn);
    this.shareBtn = rootView.findViewById(R.id.shareBtn);
    this.closeBtn = rootView.findViewById(R.id.closeBtn);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed straight to the inflater, which returns parent rather than the new
    // layout when it is true.
    View root = inflater.inflate(R.layout.camera_translation, parent, attachToParent);
    // In that case the new root is the last child appended. A parent with two children now holds
    // three, and getChildAt(2) is the sheet; otherwise root itself is the sheet.
    return new CameraTranslationBinding((LinearLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
