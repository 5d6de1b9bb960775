/*
 * Turns taps on the camera screen into changes to the fragment's views and state flags, choosing
 * the handler from an integer action code. `CameraActionListener` is a no-argument function
 * object, so one instance per code can serve as a click callback. The three mode handlers write
 * the shared static `CameraDetection.currentMode`, swap which overlay and buttons are visible,
 * reset the fragment's flags and resume a paused preview. Play/pause flips the speaking and paused
 * flags together. Done-crop sends the cropped bitmap to `processImage`, and capture navigates away
 * with the detected text.
 */
package app.camera

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraDetection
import com.google.mlkit.vision.common.InputImage
import databinding.CameraBinding
import app.tts.disableFullscreen
import app.tts.navigateSafely

/**
 * Codes 0 to 6 each pick one handler; any other value, including negatives, falls to the torch-on
 * branch.
 */
class CameraActionListener(
    val fragment: CameraDetection, val binding: CameraBinding, val action: Int
) : () -> Unit {

    /**
     * Binding comes first here, and the action is fixed to 1, which is the done-crop handler.
     */
    constructor(binding: CameraBinding, fragment: CameraDetection) : this(fragment, binding, 1)

    override fun invoke() {
        when (action) {
            0 -> onCaptureButtonClick(binding, fragment)
            1 -> onDoneCropClick(binding, fragment)
            2 -> onPlayPauseClick(binding, fragment)
            3 -> onTextModeClick(binding, fragment)
            4 -> onCaptureModeClick(binding, fragment)
            5 -> onObjectModeClick(binding, fragment)

            // Code 6 turns the torch off; every other unlisted code turns it on, so for example 9
            // acts like an enable.
            6 -> onDisablePinclsick(binding, fragment)
            else -> onEnablePinclsick(binding, fragment)
        }
    }
}

/**
 * Each safe call skips the torch call if `cropController` or its camera control is null, but the
 * icon still changes.
 */
fun onEnablePinclsick(binding: CameraBinding, fragment: CameraDetection) {
    fragment.cropController?.cameraControl?.enableTorch(true)
    binding.cameraFlash.setImageResource(R.drawable.ic_pin_enable)
}

fun onDisablePinclsick(binding: CameraBinding, fragment: CameraDetection) {
    fragment.cropController?.cameraControl?.enableTorch(false)
    binding.cameraFlash.setImageResource(R.drawable.ic_pin_disable)
}

/**
 * Object mode hides the text overlay and shows the object view, and hides the capture and
 * play/pause buttons.
 */
private fun onObjectModeClick(b: CameraBinding, f: CameraDetection) {
    CameraDetection.currentMode = f.getString(R.string.object_mode)
    b.captureMode.text = f.getString(R.string.textdetection)
    val c = b.textDetectionCustomView
    c.visibility = android.view.View.GONE
    val o = b.objectDetectionView
    o.visibility = android.view.View.VISIBLE
    f.updateTabs(CameraDetection.currentMode)

    // Clears the text overlay's lists and redraws it, so boxes from a previous text scan are not
    // shown when that view comes back.
    c.texts = emptyList()
    c.textBounds = emptyList()
    c.invalidate()
    b.captureImageBtn.visibility = android.view.View.GONE
    b.languageSelector.visibility = android.view.View.VISIBLE
    b.playpauseBtn.visibility = android.view.View.GONE

    // `isScanning` false and `isObjectShown` true send later successful translations in
    // `processTranslationResult` to `showObjectLabel`, not to the scan overlay.
    f.isSpeaking = false
    f.isObjectShown = true
    f.isScanning = false
    f.isTextShown = false
    f.isCameraReady = false
    f.isTranslationInProgress = false
    f.isCameraMode = true


    // Resumes only a paused preview and clears the flag, so play/pause starts from the not-paused
    // state.
    if (f.isPreviewPaused) {
        f.resumeCamera()
        f.isPreviewPaused = false
    }
    f.logEvent("camera_translate_object_feature_press")


}

/**
 * Capture mode shows the text overlay and the capture button, and hides the object view, the
 * object label and play/pause.
 */
private fun onCaptureModeClick(b: CameraBinding, f: CameraDetection) {
    CameraDetection.currentMode = f.getString(R.string.capture_mode)
    b.captureMode.text = f.getString(R.string.textdetection)
    val c = b.textDetectionCustomView
    c.visibility = android.view.View.VISIBLE
    val o = b.objectDetectionView
    o.visibility = android.view.View.GONE
    o.postInvalidate()
    c.texts = emptyList()
    c.textBounds = emptyList()
    c.invalidate()
    b.objectData.visibility = View.GONE
    b.languageSelector.visibility = android.view.View.VISIBLE
    f.updateTabs(CameraDetection.currentMode)
    b.captureImageBtn.visibility = android.view.View.VISIBLE
    b.playpauseBtn.visibility = android.view.View.GONE

    // Clearing `isScanning` keeps `processTextResult` from collecting live blocks; the
    // captured-image path depends on `isImageCaptured` instead.
    f.isObjectShown = false
    f.isSpeaking = false
    f.isScanning = false
    f.isTextShown = false
    f.isCameraReady = false
    f.isTranslationInProgress = false

    f.isCameraMode = true
    if (f.isPreviewPaused) {
        f.resumeCamera()
        f.isPreviewPaused = false
    }
    f.logEvent("camera_translate_capture_press")
}

/**
 * Text mode is the only mode that sets `isScanning`, so recognized blocks are collected and
 * translated live for the overlay.
 */
private fun onTextModeClick(b: CameraBinding, f: CameraDetection) {
    CameraDetection.currentMode = f.getString(R.string.text_mode)
    b.captureMode.text = f.getString(R.string.textdetection)
    val c = b.textDetectionCustomView
    c.visibility = android.view.View.VISIBLE
    val o = b.objectDetectionView
    o.visibility = android.view.View.GONE
    o.postInvalidate()
    val co = b.objectData
    co.visibility = View.GONE
    // Shows the play icon to match `isSpeaking` being reset to false below.
    b.playpauseBtn.visibility = android.view.View.VISIBLE
    b.playpauseBtn.setImageResource(R.drawable.ic_play)
    f.updateTabs(CameraDetection.currentMode)

    b.captureImageBtn.visibility = android.view.View.GONE
    b.languageSelector.visibility = android.view.View.VISIBLE

    f.isSpeaking = false
    f.isObjectShown = false
    f.isScanning = true
    f.isCameraReady = false
    f.isTranslationInProgress = false

    f.isCameraMode = true
    if (f.isPreviewPaused) {
        f.resumeCamera()
        f.isPreviewPaused = false
    }
    f.logEvent("camera_translate_live_feature_press")

}

/**
 * Flips `isSpeaking` and `isPreviewPaused` together; the mode handlers here leave both false, so
 * the two stay in step.
 */
private fun onPlayPauseClick(b: CameraBinding, f: CameraDetection) {
    f.requestReview()
    val p = b.playpauseBtn
    val l = b.languageSelector
    // If speaking, it restores the play icon, shows the language selector and resumes the camera;
    // otherwise it shows pause, hides the selector and calls `refreshOverlay`.
    if (f.isSpeaking) {
        p.setImageResource(R.drawable.ic_play)
        l.visibility = android.view.View.VISIBLE
        f.resumeCamera()
    } else {
        p.setImageResource(R.drawable.ic_pause)
        l.visibility = android.view.View.GONE
        f.refreshOverlay()
    }
    f.isSpeaking = !f.isSpeaking
    f.isPreviewPaused = !f.isPreviewPaused

}

private fun onDoneCropClick(binding: CameraBinding, f: CameraDetection) {
    // The button is disabled before any work to block repeated taps; showCameraView enables it
    // again when the camera view comes back.
    binding.doneCrop.isEnabled = false
    try {
        // Set before processing so that `processTextResult` takes its captured-image branch for
        // this bitmap's result.
        f.isImageCaptured = true
        val b = f.binding
        val currentBitmap = b.cropImageView.getCroppedImage()
        Log.d("cropped bitmap", "listener: $currentBitmap")
        if (currentBitmap != null) {
            // The same bitmap is kept as `pendingBitmap` for display and `lastBitmap` for the
            // history file.
            f.pendingBitmap = currentBitmap
            f.lastBitmap = currentBitmap
            val i = InputImage.fromBitmap(currentBitmap, 0)
            f.processImage(i)
            f.logEvent("camera_translate_import_image_done")
        } else {
            // A null crop is thrown into the same catch as other failures, so both show the toast
            // and return to the camera view.
            throw Exception("Cropped image is null")
        }
    } catch (e: Exception) {
        Toast.makeText(f.requireActivity(), "Invalid Image", Toast.LENGTH_SHORT).show()
        f.showCameraView()
    }

}

/**
 * Marks the capture done, then navigates with the `textView` text under "to" and `isFrom` false.
 */
private fun onCaptureButtonClick(b: CameraBinding, f: CameraDetection) {
    f.isCaptureDone = true
    f.findNavController().navigateSafely(
        R.id.textDetectionFragment,
        R.id.action_textDetectionFragment_to_textDetectionLists,
        bundleOf("to" to b.textView.text, "isFrom" to false)
    )
    // The safe call skips this when the fragment has no activity.
    f.activity?.disableFullscreen()

}
