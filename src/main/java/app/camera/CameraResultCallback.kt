/*
 * Connects CameraX frames and activity results to the camera detection fragment. As an analyzer,
 * it reads the fragment's flags to choose a path for each frame. Object mode updates the progress
 * and flag views. Text mode copies the preview into the crop view once. Otherwise, text
 * recognition runs while the camera is idle and unpaused. As a result callback, mode decides how
 * the result is read: 0 for a permission map, 1 for a return from the settings screen, and any
 * other value for a picked image. The frame paths close the frame or hand it on, because CameraX
 * sends the analyzer no new frame until the current one is closed.
 */
package app.camera

import android.Manifest
import android.app.Activity
import android.content.ContentValues.TAG
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraDetection
import com.google.mlkit.vision.common.InputImage
import listeners.CaptureCompleteListener
import app.tts.applyWindowStyle
import app.tts.runSafely

class CameraResultCallback(val detection: CameraDetection, val mode: Int) :
    ActivityResultCallback<Any>, ImageAnalysis.Analyzer {

    override fun analyze(resumeState: ImageProxy) {
        Log.i(TAG, "setupCamera:  on resume after ${detection.isTextShown}")

        // In object mode, the frame's pixels are not used. It only drives UI state and is closed
        // right after.
        if (detection.isObjectShown) {

            runSafely {
                detection.apply {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.preview.apply {
                        // A pending pause is applied to the preview once and the flag is cleared,
                        // so later frames do not pause it again.
                        if (detection.isPreviewPaused) {
                            isPaused = true
                            isPreviewPaused = false
                        }

                        // The listener is set again on each object-mode frame. It rotates the flag
                        // to 180 degrees when flipped and back to 0 otherwise, over 200 ms. It
                        // posts to the UI thread because the analyzer may run on another thread.
                        detection.flagResultListener = { flipped -> activity?.runOnUiThread{translationBinding.baseFlagTranslate.animate()
                            .rotation(if (flipped) 180f else 0f)
                            .setDuration(200)
                            .start()}
                        }
                    }
                }
            }
            resumeState.close()

        } else if (detection.isTextShown) {
            // Text mode runs once per request. Clearing isTextShown at the end sends the following
            // frames down the live path.
            detection.apply {
                hideAllViews()
                // The image comes from the preview view's bitmap, not from the ImageProxy.
                val bitmap = binding.preview.bitmap
                binding.cropImageView.visibility = View.VISIBLE
                binding.cropImageView.setImageBitmap(bitmap)
                binding.doneCrop.visibility = View.VISIBLE
                binding.cameraFlash.visibility = View.GONE
                detection.refreshOverlay()
                binding.resultText.text = detection.getString(R.string.crop)
                detection.isTextShown = false
            }
            resumeState.close()
        } else {
            try {
                detection.apply {
                    // While paused, the last preview bitmap is shown as a still image. Otherwise
                    // the live preview comes back and the object overlay is hidden.
                    if (isPreviewPaused) {
                        binding.pauseImage.visibility = View.VISIBLE
                        binding.pauseImage.setImageBitmap(binding.preview.bitmap)
                        binding.cropImageView.visibility = View.GONE
                    } else {
                        binding.pauseImage.visibility = View.GONE
                        binding.preview.visibility = View.VISIBLE
                        binding.objectDetectionView.visibility = View.GONE
                        binding.objectData.visibility = View.GONE
                        binding.objectDetectionView.postInvalidate()
                    }
                    // run text recognition on the current preview frame
                    if (!isCameraReady && !isPreviewPaused) {
                        // This runs only when isCameraReady is false and the preview is not
                        // paused. The frame stays open here and goes to the capture path. Every
                        // other case closes it at once.
                        captureImage(resumeState)
                    } else {
                        resumeState.close()
                    }
                }
            } catch (e: Exception) {
                // A failure while updating the views still closes the frame, so analysis keeps
                // getting frames.
                Log.e(TAG, "capturingTextOnImage: ", e)
                resumeState.close()
            }
        }
    }

    /**
     * Reads text from the preview view's bitmap, passed with rotation 0. If there is no bitmap
     * yet, it closes the frame and returns. Otherwise the open frame goes with 0 to
     * CaptureCompleteListener, which is called when recognition completes.
     */
    private fun CameraDetection.captureImage(resumeState: ImageProxy) {
        val bitmap = binding.preview.bitmap ?: run {
            resumeState.close()
            return
        }
        val inputImage: InputImage = InputImage.fromBitmap(bitmap, 0)
        detection.processImage(inputImage)
            .addOnCompleteListener(CaptureCompleteListener(resumeState, 0))
    }

    /**
     * The result's type must match mode: a Map for 0 and an ActivityResult otherwise. A mismatch
     * throws ClassCastException.
     */
    override fun onActivityResult(result: Any) {
        when (mode) {
            0 -> {
                (result as Map<*, *>).apply {
                    // Each entry pairs a permission with whether it was granted. A granted entry
                    // starts the camera executor and moves on to the next.
                    for (entry in this) {
                        if (entry.value as Boolean) {
                            detection.initExecutor()
                            continue
                        }
                        detection.apply {
                            val act = activity
                            val shouldShowRequestPermissionRationale = act != null &&
                                ActivityCompat.shouldShowRequestPermissionRationale(
                                    act,
                                    Manifest.permission.CAMERA
                                )

                            // Each denial that still allows a rationale raises frameSkip and
                            // stores it as permissionDenied. The first such denial stores 1 and
                            // asks again. The second stores 2, reaches the limit, and shows the
                            // settings dialog instead.
                            if (shouldShowRequestPermissionRationale) {

                                detection.frameSkip++
                                val editor = appConfig.context.getSharedPreferences("app_data", 0).edit()
                                editor.putInt("permissionDenied", detection.frameSkip).apply()
                                editor.apply()
                                // The value read back is the one just written, because apply
                                // updates the in-memory preferences at once.
                                val permissionDenied = appConfig.context.getSharedPreferences("app_data", 0)
                                    .getInt("permissionDenied", 0)
                                if (permissionDenied >= 2) {
                                    showAlertDialog(
                                        requireActivity(),
                                        getString(R.string.permission_denied),
                                        getString(R.string.permission_denied_resone),
                                        getString(R.string.settings),
                                        getString(R.string.cancel),
                                    )
                                } else {
                                    val ctx = context
                                    // The request is made again only while the permission is still
                                    // not granted. A null context also leads to a request.
                                    if (ctx == null || ContextCompat.checkSelfPermission(
                                            ctx,
                                            Manifest.permission.CAMERA
                                        ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        val permissions = arrayOf(Manifest.permission.CAMERA)
                                        permissionLauncher.launch(permissions)
                                    }
                                }
                            } else {
                                // When no rationale applies, including when activity is null, the
                                // user goes straight to the settings dialog. Nothing is shown if
                                // the fragment has no context.
                                context?.let {
                                    showAlertDialog(
                                        it,
                                        getString(R.string.permission_denied),
                                        getString(R.string.permission_denied_resone),
                                        getString(R.string.settings),
                                        getString(R.string.cancel),
                                    )
                                }
                            }
                        }
                    }
                }

            }

            1 -> {
                (result as ActivityResult).apply {
                    // Mode 1 does not read the result code. It checks the camera permission
                    // directly after the user returns.
                    if (ContextCompat.checkSelfPermission(
                            detection.requireActivity(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        detection.initExecutor()
                        // A grant resets the denial counter to 0, so any later denial starts
                        // counting from the beginning.
                        val editor = detection.appConfig.context.getSharedPreferences("app_data", 0).edit()
                        editor.putInt("permissionDenied", 0).apply()
                        editor.apply()
                    } else {

                        // If the permission is still denied, the camera screen is left and the
                        // activity's window style is applied again.
                        detection.findNavController().navigateUp()
                        val activity = detection.activity
                        if (activity != null) {
                            activity.applyWindowStyle()

                        }
                    }
                }
            }

            else -> {
                (result as ActivityResult).apply {
                    // Any other mode is an image pick. A cancelled pick or a missing URI returns
                    // to the live camera in camera mode.
                    if (resultCode == Activity.RESULT_OK) {
                        val uri = data?.data
                        if (uri != null) {
                            detection.hideAllViews()

                            detection.binding.apply {
                                cropImageView.visibility = View.VISIBLE
                                // The picked image loads into the crop view asynchronously, then
                                // the same crop UI as text mode is shown.
                                cropImageView.setImageUriAsync(uri)
                                doneCrop.visibility = View.VISIBLE
                                cameraFlash.visibility = View.GONE
                                detection.refreshOverlay()
                                resultText.text = detection.getString(R.string.crop)
                                detection.logEvent("camera_translate_import_image_select")

                            }

                        } else {
                            detection.showCameraView()
                            detection.isCameraMode = true
                        }
                    } else {
                        detection.showCameraView()
                        detection.isCameraMode = true
                    }
                }
            }


        }
    }
}
