/*
 * Holds typed references to the camera tutorial screen's views. The root and twenty-four views
 * come in through the public constructor from a caller that has already found them. The remaining
 * two are found by id beneath that root while the constructor runs. Every field is final, so the
 * binding reflects the view tree as it stood when it was built. getRoot hands back the root
 * ConstraintLayout.
 */
package Y3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code fragment_camera_tutorial}: the camera tutorial screen.
 */
public final class FragmentCameraTutorialBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final View bg;

  @NonNull
  public final ConstraintLayout cameraLogoTutorial;

  @NonNull
  public final ConstraintLayout constBotom;

  @NonNull
  public final LinearLayout fromTab;

  @NonNull
  public final ImageView imgFrom;

  @NonNull
  public final TextView txtFrom;

  @NonNull
  public final ImageView liveButtnTutorial;

  @NonNull
  public final TextView liveTxtTutorial;

  @NonNull
  public final LinearLayout toTab;

  @NonNull
  public final ImageView imgTo;

  @NonNull
  public final TextView txtTo;

  @NonNull
  public final TextView txt;

  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final LinearLayout liveBtn;

  @NonNull
  public final ImageView liveImg;

  @NonNull
  public final TextView liveTxt;

  @NonNull
  public final LinearLayout photoBtn;

  @NonNull
  public final ImageView photoImg;

  @NonNull
  public final TextView photoTxt;

  @NonNull
  public final TextView takePicText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tutorialText;

  @NonNull
  public final TextView tutorialSubText;

  /** Looked up in the root by id (the screen builds this binding with the views above). */
  @NonNull
  public final ImageView dropDownArrow;

  /**
   * skipBtn is typed as a plain View, so any view class carrying that id satisfies the lookup.
   * Callers that need a subclass's methods must cast it.
   */
  @NonNull
  public final View skipBtn;

  public FragmentCameraTutorialBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView backArrow,
      @NonNull View bg,
      @NonNull ConstraintLayout cameraLogoTutorial,
      @NonNull ConstraintLayout constBotom,
      @NonNull LinearLayout fromTab,
      @NonNull ImageView imgFrom,
      @NonNull TextView txtFrom,
      @NonNull ImageView liveButtnTutorial,
      @NonNull TextView liveTxtTutorial,
      @NonNull LinearLayout toTab,
      @NonNull ImageView imgTo,
      @NonNull TextView txtTo,
      @NonNull TextView txt,
      @NonNull LinearLayout tabsLayout,
      @NonNull LinearLayout liveBtn,
      @NonNull ImageView liveImg,
      @NonNull TextView liveTxt,
      @NonNull LinearLayout photoBtn,
      @NonNull ImageView photoImg,
      @NonNull TextView photoTxt,
      @NonNull TextView takePicText,
      @NonNull TextView titleText,
      @NonNull TextView tutorialText,
      @NonNull TextView tutorialSubText) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.bg = bg;
    this.cameraLogoTutorial = cameraLogoTutorial;
    this.constBotom = constBotom;
    this.fromTab = fromTab;
    this.imgFrom = imgFrom;
    this.txtFrom = txtFrom;
    this.liveButtnTutorial = liveButtnTutorial;
    this.liveTxtTutorial = liveTxtTutorial;
    this.toTab = toTab;
    this.imgTo = imgTo;
    this.txtTo = txtTo;
    this.txt = txt;
    this.tabsLayout = tabsLayout;
    this.liveBtn = liveBtn;
    this.liveImg = liveImg;
    this.liveTxt = liveTxt;
    this.photoBtn = photoBtn;
    this.photoImg = photoImg;
    this.photoTxt = photoTxt;
    this.takePicText = takePicText;
    this.titleText = titleText;
    this.tutorialText = tutorialText;
    this.tutorialSubText = tutorialSubText;
    // findViewById searches rootView and its descendants and returns the first view with a
    // matching id, or null when none matches. Both lookups happen once, here, so views added to
    // the tree later are not picked up.
    this.dropDownArrow = rootView.findViewById(R.id.dropDownArrow);
    this.skipBtn = rootView.findViewById(R.id.skipBtn);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
