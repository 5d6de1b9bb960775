package com.obbetor.alllanguagetranslator.presentation.fragments.camera

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.Camera
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.camera.CameraActionListener
import app.camera.CameraDetectionAction
import app.camera.CameraDismissListener
import app.camera.CameraResultCallback
import app.camera.CameraResultObserver
import app.camera.CameraTouchListener
import app.camera.SettingsClickListener
import app.core.CallbackHandler
import app.ui.clicks.ClickDispatcher
import base.BaseFragment
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.obbetor.alllanguagetranslator.R
import databinding.CameraBinding
import databinding.CameraTranslationBinding
import prefs.PrefsHolder
import viewmodel.TranslateViewModel
import viewmodels.HistoryViewModel

/**
 * Camera translator screen (navigation destination textDetectionFragment): live text, capture and
 * object modes over the camera preview, image import and crop, and a result sheet with the
 * recognised text and its translation. The app/camera handlers do the work; this class holds their
 * state and wires them to the views.
 */
class CameraDetection : BaseFragment() {

    lateinit var binding: CameraBinding
    lateinit var translationBinding: CameraTranslationBinding
    lateinit var translationBottomSheet: BottomSheetDialog

    /** The bound camera, for the torch; null while no camera is bound. */
    var cropController: Camera? = null

    val appConfig by lazy { PrefsHolder(requireContext().applicationContext) }
    val speechSynthesizer = lazy { TextToSpeech(requireContext().applicationContext, null) }
    /** Saves each translated capture to the history. */
    val speechEngine = viewModels<HistoryViewModel>()
    val translationViewModel by viewModels<TranslateViewModel>()
    private val textRecognizer by lazy { TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS) }
    private val languageIdentifier by lazy { LanguageIdentification.getClient() }

    var isSpeaking = false
    var isObjectShown = false
    var isScanning = false
    var isTextShown = false
    var isCameraReady = false
    var isTranslationInProgress = false
    var isCameraMode = true
    var isPreviewPaused = false
    var isImageCaptured = false
    var isCaptureDone = false
    var isLiveShown = false
    var isFrontCamera = false
    var isLanguageDetected = false
    var isProcessing = false
    var isPaused = false
    /** Set once object mode has found an object with a label. */
    var isObjectDetected = false
    private var isTorchOn = false

    var pendingBitmap: Bitmap? = null
    var lastBitmap: Bitmap? = null
    /** Camera permission denials so far (stored as "permissionDenied"). */
    var frameSkip = 0
    /** Translated captures so far. */
    var retryCount = 0
    /** Translations received for the current frame's text blocks. */
    var rotation = 0
    /** Text blocks in the current frame. */
    var frameCount = 0
    var lastTranslation = ""
    var loadingDialog: Dialog? = null
    val detectedTexts = mutableListOf<Rect>()
    val detectedObjects = mutableListOf<String>()
    var detectedRect: Rect? = null
    var targetLanguage = ""
    /** The language tag identified for the recognised text ("und" when undetermined). */
    var sourceLanguage = ""
    var flagResultListener: ((Boolean) -> Unit)? = null

    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        CameraResultCallback(this, 2).onActivityResult(it)
    }
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        CameraResultCallback(this, 0).onActivityResult(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CameraBinding.inflate(inflater, container, false)
        translationBinding = CameraTranslationBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentMode = getString(R.string.text_mode)
        updateTabs(currentMode)
        targetLanguage = appConfig.context.getSharedPreferences("app_data", 0).getString("to", "Spanish") as String
        binding.textView.text = targetLanguage
        loadingDialog = Dialog(requireContext()).apply {
            setContentView(R.layout.dialog_loading)
            setCancelable(false)
        }
        translationBottomSheet = BottomSheetDialog(requireContext()).apply {
            setContentView(translationBinding.root)
            setOnDismissListener(CameraDismissListener(this@CameraDetection, 0))
        }
        translationBinding.apply {
            sourceText.setOnTouchListener(CameraTouchListener(this@CameraDetection, 0))
            translatedText.setOnTouchListener(CameraTouchListener(this@CameraDetection, 1))
            speakBtn.setOnClickListener { CameraDetectionAction(this@CameraDetection, 8).invoke() }
            copyBtn.setOnClickListener { CameraDetectionAction(this@CameraDetection, 9).invoke() }
            shareBtn.setOnClickListener { CameraDetectionAction(this@CameraDetection, 10).invoke() }
            closeBtn.setOnClickListener(ClickDispatcher(this@CameraDetection, 4))
        }
        binding.apply {
            languageSelector.setOnClickListener { CameraActionListener(this@CameraDetection, binding, 0).invoke() }
            doneCrop.setOnClickListener { CameraActionListener(binding, this@CameraDetection).invoke() }
            playpauseBtn.setOnClickListener { CameraActionListener(this@CameraDetection, binding, 2).invoke() }
            cameraFlash.setOnClickListener {
                isTorchOn = !isTorchOn
                CameraActionListener(this@CameraDetection, binding, if (isTorchOn) 7 else 6).invoke()
            }
            captureImageBtn.setOnClickListener { CameraDetectionAction(this@CameraDetection, 4).invoke() }
            actionButton.setOnClickListener { CameraDetectionAction(this@CameraDetection, 5).invoke() }
        }
        translationViewModel.translation.observe(viewLifecycleOwner) { CameraResultObserver(this, 1).invoke(it) }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { handleBack(this@CameraDetection) }

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initExecutor()
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopSpeech()
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (speechSynthesizer.isInitialized()) speechSynthesizer.value.shutdown()
        textRecognizer.close()
        languageIdentifier.close()
    }

    /** Shows the chosen mode's name in the mode label. */
    fun updateTabs(mode: String) {
        binding.resultText.text = mode
    }

    /** Starts the camera screen once the camera permission is granted. */
    fun initExecutor() {
        isCameraReady = false
        showCameraView()
    }

    /** Back to the live preview after a pause. */
    fun resumeCamera() {
        isPaused = false
        binding.pauseImage.visibility = View.GONE
        binding.preview.visibility = View.VISIBLE
    }

    /** Clears the text drawn over the preview. */
    fun refreshOverlay() {
        detectedTexts.clear()
        detectedObjects.clear()
        binding.textDetectionCustomView.apply {
            texts = emptyList()
            textBounds = emptyList()
            invalidate()
        }
    }

    /** The Play in-app review library is not in the build, so there is no review flow to ask for. */
    fun requestReview() {
    }

    /** Recognises the text in [image]; the result goes to CameraResultObserver (type 0). */
    fun processImage(image: InputImage): Task<Text> =
        textRecognizer.process(image)
            .addOnSuccessListener { CameraResultObserver(this, 0).invoke(it) }
            .addOnFailureListener {
                isTranslationInProgress = false
                loadingDialog?.dismiss()
            }

    /** Identifies the language of [text]; CallbackHandler (8) then translates it. */
    fun identifyLanguage(text: String) {
        languageIdentifier.identifyPossibleLanguages(text)
            .addOnSuccessListener { CallbackHandler(8, this, text).processResults(it) }
    }

    /** Translates an object's label (ML Kit labels are English) into the target language; the result is shown over the object. */
    fun handleDetectedLabel(label: String) {
        translationViewModel.translate(label, "English", targetLanguage)
    }

    /** Back to the live camera: the crop and captured-image views are hidden. */
    fun showCameraView() {
        binding.apply {
            cropImageView.visibility = View.GONE
            doneCrop.visibility = View.GONE
            // Done was disabled by its tap; back on the camera it serves the next imported image.
            doneCrop.isEnabled = true
            cropedImageShow.visibility = View.GONE
            pauseImage.visibility = View.GONE
            preview.visibility = View.VISIBLE
            cameraFlash.visibility = View.VISIBLE
            languageSelector.visibility = View.VISIBLE
        }
        updateTabs(currentMode)
        isImageCaptured = false
        isCameraMode = true
    }

    /** Hides the preview, its overlays and the mode controls (before an import or crop). */
    fun hideAllViews() {
        binding.apply {
            preview.visibility = View.GONE
            pauseImage.visibility = View.GONE
            textDetectionCustomView.visibility = View.GONE
            objectDetectionView.visibility = View.GONE
            objectData.visibility = View.GONE
            cropedImageShow.visibility = View.GONE
            captureImageBtn.visibility = View.GONE
            playpauseBtn.visibility = View.GONE
            languageSelector.visibility = View.GONE
        }
    }

    /** Keeps [bitmap] as the captured image saved with the translation. */
    fun saveBitmap(bitmap: Bitmap?) {
        if (bitmap != null) lastBitmap = bitmap
    }

    fun stopSpeech() {
        if (speechSynthesizer.isInitialized()) speechSynthesizer.value.stop()
    }

    /** A dialog whose positive button opens this app's system settings. */
    fun showAlertDialog(context: Context, title: String, message: String, positive: String, negative: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive, SettingsClickListener(context, this, 0))
            .setNegativeButton(negative) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        /** The selected mode's name (R.string.text_mode, capture_mode or object_mode). */
        var currentMode: String = ""

        /** Back from the camera screen: home (after an interstitial) from the camera, else back to the camera. */
        fun handleBack(fragment: CameraDetection) {
            CameraDetectionAction(fragment, 3).invoke()
        }
    }
}
