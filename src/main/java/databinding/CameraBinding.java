/*
 * Binds the camera translation screen: inflate builds the camera layout and hands its root to
 * bind, which looks up twenty required views by id and passes them, with the root cast to
 * ConstraintLayout, to the private constructor. The resulting object only holds references and
 * owns no camera or detection state, so callers drive the PreviewView, the crop view and the two
 * detection overlays through these fields. A missing id makes bind throw instead of returning a
 * partly filled binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.canhub.cropper.CropImageView;
import com.obbetor.alllanguagetranslator.R;
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.ObjectDetectionView;
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.TextDetectionOverlayView;

/**
 * View binding for layout {@code camera}: the camera translation screen (CameraDetection).
 */
public final class CameraBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final ImageView cameraFlash;

  @NonNull
  public final ImageView captureImageBtn;

  @NonNull
  public final TextView captureMode;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView cropedImageShow;

  @NonNull
  public final TextView doneCrop;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout languageSelector;

  @NonNull
  public final LinearLayout objectData;

  @NonNull
  public final ObjectDetectionView objectDetectionView;

  @NonNull
  public final TextView objectName;

  @NonNull
  public final TextView objectValue;

  @NonNull
  public final ImageView pauseImage;

  @NonNull
  public final ImageView playpauseBtn;

  @NonNull
  public final PreviewView preview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resultText;

  /**
   * Both overlays are the app's own view classes, so the layout must declare these exact classes
   * for the typed lookups in bind to succeed.
   */
  @NonNull
  public final TextDetectionOverlayView textDetectionCustomView;

  @NonNull
  public final TextView textView;

  /**
   * Private: instances come only from bind, which passes a view only after finding it.
   */
  private CameraBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView actionButton,
      @NonNull ImageView cameraFlash,
      @NonNull ImageView captureImageBtn,
      @NonNull TextView captureMode,
      @NonNull CropImageView cropImageView,
      @NonNull ImageView cropedImageShow,
      @NonNull TextView doneCrop,
      @NonNull TextView hintText,
      @NonNull LinearLayout languageSelector,
      @NonNull LinearLayout objectData,
      @NonNull ObjectDetectionView objectDetectionView,
      @NonNull TextView objectName,
      @NonNull TextView objectValue,
      @NonNull ImageView pauseImage,
      @NonNull ImageView playpauseBtn,
      @NonNull PreviewView preview,
      @NonNull ProgressBar progressBar,
      @NonNull TextView resultText,
      @NonNull TextDetectionOverlayView textDetectionCustomView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cameraFlash = cameraFlash;
    this.captureImageBtn = captureImageBtn;
    this.captureMode = captureMode;
    this.cropImageView = cropImageView;
    this.cropedImageShow = cropedImageShow;
    this.doneCrop = doneCrop;
    this.hintText = hintText;
    this.languageSelector = languageSelector;
    this.objectData = objectData;
    this.objectDetectionView = objectDetectionView;
    this.objectName = objectName;
    this.objectValue = objectValue;
    this.pauseImage = pauseImage;
    this.playpauseBtn = playpauseBtn;
    this.preview = preview;
    this.progressBar = progressBar;
    this.resultText = resultText;
    this.textDetectionCustomView = textDetectionCustomView;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: with no parent, the inflater has nothing to build layout params from, so
   * the root's layout_ attributes are not applied until the view is added to a container.
   */
  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root itself. When
    // attachToParent is true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the error path below can read which lookup
    // failed.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; if both hintText and preview were
      // absent, the message would name hintText because it is checked earlier.
      id = R.id.actionButton;
      // findViewById is generic, so a view with this id but of another class fails with
      // ClassCastException on assignment, not with the missing-view error.
      ImageView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cameraFlash;
      ImageView cameraFlash = rootView.findViewById(id);
      if (cameraFlash == null) {
        break missingId;
      }

      id = R.id.captureImageBtn;
      ImageView captureImageBtn = rootView.findViewById(id);
      if (captureImageBtn == null) {
        break missingId;
      }

      id = R.id.captureMode;
      TextView captureMode = rootView.findViewById(id);
      if (captureMode == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.cropedImageShow;
      ImageView cropedImageShow = rootView.findViewById(id);
      if (cropedImageShow == null) {
        break missingId;
      }

      id = R.id.doneCrop;
      TextView doneCrop = rootView.findViewById(id);
      if (doneCrop == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.languageSelector;
      LinearLayout languageSelector = rootView.findViewById(id);
      if (languageSelector == null) {
        break missingId;
      }

      id = R.id.objectData;
      LinearLayout objectData = rootView.findViewById(id);
      if (objectData == null) {
        break missingId;
      }

      id = R.id.objectDetectionView;
      ObjectDetectionView objectDetectionView = rootView.findViewById(id);
      if (objectDetectionView == null) {
        break missingId;
      }

      id = R.id.objectName;
      TextView objectName = rootView.findViewById(id);
      if (objectName == null) {
        break missingId;
      }

      id = R.id.objectValue;
      TextView objectValue = rootView.findViewById(id);
      if (objectValue == null) {
        break missingId;
      }

      id = R.id.pauseImage;
      ImageView pauseImage = rootView.findViewById(id);
      if (pauseImage == null) {
        break missingId;
      }

      id = R.id.playpauseBtn;
      ImageView playpauseBtn = rootView.findViewById(id);
      if (playpauseBtn == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = rootView.findViewById(id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.textDetectionCustomView;
      TextDetectionOverlayView textDetectionCustomView = rootView.findViewById(id);
      if (textDetectionCustomView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root cast comes after all the lookups, so a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException even when every child was found.
      return new CameraBinding(
          (ConstraintLayout) rootView,
          actionButton,
          cameraFlash,
          captureImageBtn,
          captureMode,
          cropImageView,
          cropedImageShow,
          doneCrop,
          hintText,
          languageSelector,
          objectData,
          objectDetectionView,
          objectName,
          objectValue,
          pauseImage,
          playpauseBtn,
          preview,
          progressBar,
          resultText,
          textDetectionCustomView,
          textView);
    }
    // Only reachable through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
