/*
 * Handles results sent back to the camera fragment: recognized text when `type` is 0, translation
 * results otherwise. For a cropped image, recognized text starts language identification and moves
 * the UI off the crop screen. A successful translation then fills the bottom sheet and saves a
 * JPEG plus a history entry. In live scanning, each text block's box is stored and its translation
 * appended. `rotation` counts arrivals up to `frameCount`, and the overlay is drawn only then. In
 * object mode, the translation is placed as a label over the detected object.
 */
package app.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraDetection
import com.obbetor.alllanguagetranslator.utils.TranslationResult
import databinding.CameraBinding
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import app.extensions.toLanguageCode
import com.google.mlkit.vision.text.Text

class CameraResultObserver(
    val fragment: CameraDetection,
    val type: Int
) : (Any) -> Unit {
    override fun invoke(res: Any) {


        when (type) {
            // type 0 expects a Text and anything else a TranslationResult; a result of the other
            // kind throws ClassCastException here.
            0 -> processTextResult(res as Text, fragment)
            else -> processTranslationResult(res as TranslationResult<*>, fragment)
        }

    }
}

private fun processTextResult(
    it: Text,
    f: CameraDetection
) {
    Log.d("Text is", "capturingTextOnImage: ${it.text}")
    // With no blocks, live scanning stops here, but a captured image goes on so the "no text"
    // toast below is shown.
    if (it.textBlocks.size == 0) {
        f.isTranslationInProgress = false
        if (f.isScanning) {
            return
        }
    }
    // `isProcessing` here means "no text found" and picks between the two captured-image branches.
    f.isProcessing = it.textBlocks.isEmpty()
    // Resets the arrival counter and sets the expected count; with 3 blocks, the overlay is drawn
    // on the third successful translation.
    f.rotation = 0
    f.frameCount = it.textBlocks.size
    f.isTranslationInProgress = true
    // The full recognized text is kept as the source text for the bottom sheet and history.
    f.lastTranslation = it.text
    if (f.isImageCaptured) {

        if (!f.isProcessing) {
            if (!f.loadingDialog!!.isShowing) {
                // The loading dialog is only shown while a network transport is available
                val c = f.requireContext()
                val m = c.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (m != null) {
                    val cap = m.getNetworkCapabilities(m.activeNetwork)
                    if (cap != null) {
                        val i = cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        val t = cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        val e = cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        if (i || t || e) {
                            f.loadingDialog!!.show()
                        }
                    }
                }
            }

            // The whole text is sent for identification, unlike scanning, which sends each block
            // and sets `isLanguageDetected` true.
            f.identifyLanguage(f.lastTranslation)
            f.isLanguageDetected = false
            val b = f.binding
            f.isCameraMode = false
            // Hides the crop screen controls, since the result replaces them.
            b.cropImageView.visibility = View.GONE
            b.doneCrop.visibility = View.GONE
            b.cameraFlash.visibility = View.GONE
            f.refreshOverlay()

        } else{
            // On an empty capture, it dismisses the dialog, warns and returns to the camera view,
            // which re-enables the done button.
            if (f.loadingDialog!!.isShowing) {
                f.loadingDialog!!.dismiss()
            }
            Toast.makeText(f.requireActivity(), "no text detected on image", Toast.LENGTH_SHORT).show()
            f.showCameraView()
        }

    } else if (f.isScanning) {
        // A block with null text is sent as an empty string; boxes are added in block order, so
        // they line up by index with translations appended later.
        for (i in it.textBlocks) {
            val item = i
            val block = (item.text as String?) ?: ""
            val c = item.boundingBox as Rect
            f.detectedTexts.add(c)
            f.identifyLanguage(block)
            f.isLanguageDetected = true
        }
    }
}

private fun processTranslationResult(
    it: TranslationResult<*>,
    f: CameraDetection
) {
    // Empty and Loading change nothing.
    when (it) {
        TranslationResult.Empty -> {
        }
        TranslationResult.Loading -> {
        }
        // No network and errors are handled alike: the dialog is closed, the camera view restored
        // and a toast shown if the fragment still has a context.
        TranslationResult.NoInternet, is TranslationResult.Error -> {
            if (f.loadingDialog!!.isShowing) {
                f.loadingDialog!!.dismiss()
            }
            f.showCameraView()
            f.context?.let { context ->
                Toast.makeText(
                    context,
                    context.getString(R.string.something_went_wrong_please_try_again_later),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        is TranslationResult.Success -> {
            if (f.isImageCaptured) {
                if (f.loadingDialog!!.isShowing) {
                    f.loadingDialog!!.dismiss()
                }
                f.binding.cropedImageShow.visibility = View.VISIBLE
                f.binding.cropedImageShow.setImageBitmap(f.pendingBitmap)
                val ltext = f.lastTranslation
                val rtext = it.data as String
                // The bottom sheet is filled and shown only when `translationBinding` is not null.
                f.translationBinding?.let {binding ->
                    f.translationBottomSheet.show()
                    (binding.translatedText as TextView).text = rtext
                    (binding.sourceText as TextView).text = ltext
                    f.binding.captureMode.text = f.getString(R.string.translation)

                }
                f.saveBitmap(f.pendingBitmap)

                val rt = it.data as String
                val lb = f.lastBitmap!!
                // `lastBitmap` is JPEG-compressed at quality 50 in memory and decoded back, then
                // that copy is written at quality 80 to a new random name under `filesDir/images`.
                val stream = ByteArrayOutputStream()
                lb.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                val rb: Bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size())
                // Any failure while writing yields an empty path, and the history entry is still
                // saved.
                val uri = try {
                    val file = File(f.requireActivity().filesDir, "images/${UUID.randomUUID()}.jpg")

                    // Creates the `images` folder on first use.
                    file.parentFile?.mkdirs()
                    val fos = FileOutputStream(file)
                    rb.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                    fos.close()

                    file.absolutePath

                } catch (e: Exception) {
                    ""
                }

                // The first language field is the English display name of the source code, e.g.
                // "fr" gives "French"; the code field converts `targetLanguage` through
                // `toLanguageCode`.
                val n = History(
                    0L,
                    Locale(f.sourceLanguage).getDisplayLanguage(Locale.ENGLISH),
                    f.targetLanguage,
                    f.sourceLanguage,
                    f.targetLanguage.toLanguageCode(),
                    f.lastTranslation,
                    rt,
                    false,
                    false,
                    false,
                    uri
                )
                f.speechEngine.value.insertIntoHistory(n) { }
                // Counts saved captured translations; it is only logged here.
                f.retryCount++
                Log.d("translationResultCount", "observer: ${f.retryCount}")
            } else if (f.isScanning) {
                // Translations are appended in arrival order and drawn against `detectedTexts` by
                // index.
                val r = f.detectedObjects
                r.add(it.data as String)
                f.rotation++
                if (f.rotation == f.frameCount) {
                    val c = f.detectedTexts
                    f.binding.textDetectionCustomView.apply {
                        visibility = View.VISIBLE
                        texts = r
                        textBounds = c
                        invalidate()
                    }
                    // The in-progress flag clears only once every expected block has returned.
                    f.isTranslationInProgress = false
                }

            } else if (f.isObjectShown) {
                val objText = it.data as String
                f.showObjectLabel(f.binding, objText)
            }
        }
    }

}

/**
 * Centers the `objectData` label on `detectedRect`, scaled by the overlay's `scale`. Example: rect
 * 100..300 by 50..150 has center (200,100); at scale 1.5 that is (300,150), so a 200×80 label gets
 * margins left 200 and top 110. It does nothing except log when the rect is null, and it logs any
 * exception.
 */
private fun CameraDetection.showObjectLabel(b: CameraBinding, o: String) {
    val c = b.objectDetectionView
    val cd = b.objectData
    try {
        val c1 = detectedRect
        if (c1 != null) {
            val xCenter = (c1.left + c1.right) / 2f
            val yCenter = (c1.top + c1.bottom) / 2f

            // ✅ Adjust position to account for scaling
            val layoutParams = cd.layoutParams as ConstraintLayout.LayoutParams
            val xPos = (xCenter * c.scale - layoutParams.width / 2).toInt()
            val yPos = (yCenter * c.scale - layoutParams.height / 2).toInt()




            layoutParams.leftMargin = xPos
            layoutParams.topMargin = yPos
            cd.layoutParams = layoutParams
            cd.visibility = View.VISIBLE

            // The name field shows `targetLanguage` and the value field shows the translated text.
            b.objectName.text = targetLanguage
            b.objectValue.text = o
        } else {
            Log.d("not init", "objectDetectionContainer")
        }
    } catch (e: Exception) {
        Log.e("error", "objectDetectionContainer: ", e)
    }
}
