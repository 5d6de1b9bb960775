/*
 * Drives the camera flow as a paid user from the home tile. open starts the app, grants the camera
 * permission and taps the tile, which shows the tutorial the first time. openCamera skips the
 * tutorial, and pickAndCrop answers the gallery request with a generated PNG and confirms the
 * crop. Results are read from the screen's bindings, toasts and the app's own history table,
 * fetched through Koin's AppDatabase.
 */
package com.obbetor.alllanguagetranslator

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.obbetor.alllanguagetranslator.TranslateScreenTest.Companion.online
import com.obbetor.alllanguagetranslator.TranslateScreenTest.Companion.waitFor
import com.obbetor.alllanguagetranslator.data.local.AppDatabase
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraDetection
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraTutorial
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.obbetor.alllanguagetranslator.AppSteps.current
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Camera translation: the tutorial leads to the camera screen; a picked image's text is recognised, translated and saved; an image with no text leaves Done usable. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowCropperTextureSize::class])
class CameraTranslationTest {
    /** Each test starts a new MyApp, which starts Koin again. */
    @After
    fun stopDi() = stopKoin()

    /**
     * Ends the paid state begun in open, so the next test starts as a free user.
     */
    @After
    fun reset() {
        PaidUser.end()
    }

    private lateinit var activity: FragmentActivity

    @Test
    fun tutorialStepsLeadToTheCameraScreenAndLaterOpensGoStraightThere() {
        open()
        val tutorial = current(activity) as CameraTutorial
        // Three taps advance the tutorial to its last step, whose text is the
        // camera_tutorial_to_hint string; the fourth tap leaves for the camera screen.
        repeat(3) { tutorial.binding.root.performClick() }
        assertEquals(activity.getString(R.string.camera_tutorial_to_hint), tutorial.binding.tutorialText.text.toString())
        tutorial.binding.root.performClick()
        waitFor { current(activity) is CameraDetection }
        // Returns to home while keeping home itself on the stack, so the same Camera tile can be
        // tapped again. After a completed tutorial, that tap must open the camera screen directly.
        StartTest.navController(activity).popBackStack(R.id.homeFragment, false)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.newCameraView).performClick()
        waitFor { current(activity) is CameraDetection }
    }

    @Test
    fun pickedImageTextIsTranslatedAndSavedToImageHistory() {
        val camera = openCamera()
        // The gallery answers with a picture of two lines of English text.
        pickAndCrop(camera, picture("Good morning", "Open the door"))
        waitFor { camera.translationBinding.translatedText.text.isNotEmpty() }
        // The two drawn lines come back as one text joined by a newline, in drawing order.
        assertEquals("Good morning\nOpen the door", camera.translationBinding.sourceText.text.toString())
        assertEquals("[es] Good morning\nOpen the door", camera.translationBinding.translatedText.text.toString())
        waitFor { history().isNotEmpty() }
        // The stored row records the source language as undetermined ("und", shown as Unknown
        // language) and keeps a path to an image file that exists on disk.
        assertEquals(listOf("Unknown language", "Spanish", "und", "es", "Good morning\nOpen the door", "[es] Good morning\nOpen the door", true),
            with(history().single()) { listOf(translationFrom, translationTo, translationFromCode, translationToCode, translationText, translatedText, File(imagePath!!).isFile) })
    }

    @Test
    fun afterAnImageWithNoTextDoneServesTheNextImage() {
        val camera = openCamera()
        // Called with no lines, picture() gives a plain white image, so recognition finds nothing
        // and a toast appears instead of a translation.
        pickAndCrop(camera, picture())
        waitFor { ShadowToast.getTextOfLatestToast() == "no text detected on image" }
        // The second image must still pass the Done-is-enabled check in pickAndCrop and get
        // translated.
        pickAndCrop(camera, picture("Good morning"))
        waitFor { camera.translationBinding.translatedText.text.toString() == "[es] Good morning" }
    }

    /** The tutorial skipped: the camera screen. */
    private fun openCamera(): CameraDetection {
        open()
        (current(activity) as CameraTutorial).binding.skipBtn.performClick()
        waitFor { current(activity) is CameraDetection }
        return current(activity) as CameraDetection
    }

    /** Imports [file] through the gallery, then taps Done on the crop, as a user can only while it is enabled. */
    private fun pickAndCrop(camera: CameraDetection, file: File) {
        camera.binding.actionButton.performClick()
        // The gallery was started for a result. Its request is taken from the shadow and answered
        // with a file Uri, as a picker app would.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // A cropped image exists only once the crop view has loaded the picked picture, so Done is
        // tapped no earlier.
        waitFor { camera.binding.cropImageView.getCroppedImage() != null }
        assertTrue("Done is enabled", camera.binding.doneCrop.isEnabled)
        camera.binding.doneCrop.performClick()
    }

    /** Paid start (no ads in the way), camera permission granted -> home -> the Camera tile (first time: the tutorial). */
    private fun open() {
        online()
        // Granted up front so no permission prompt stands between the tile and the tutorial.
        shadowOf(ApplicationProvider.getApplicationContext<MyApp>()).grantPermissions(Manifest.permission.CAMERA)
        PaidUser.begin()
        activity = AppSteps.launch().get()
        // The splash moves on once billing has listed the products.
        StartTest.idleUntil { activity.findViewById<android.view.View>(R.id.newCameraView) != null }
        activity.findViewById<android.view.View>(R.id.newCameraView).performClick()
        waitFor { current(activity) is CameraTutorial }
    }


    /** [lines] of large black text on white, as a PNG file. */
    private fun picture(vararg lines: String): File {
        val bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 64f }
        // Baselines start at y=120 and step 100 px. Two lines land at 120 and 220, within the 300
        // px height; a fourth line would be drawn at 420, off the image.
        lines.forEachIndexed { i, line -> canvas.drawText(line, 60f, 120f + 100f * i, paint) }
        return File.createTempFile("text", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /**
     * Takes the first value the history flow emits, blocking the test thread, so it sees the table
     * as stored at the moment of the call.
     */
    private fun history(): List<History> = runBlocking {
        GlobalContext.get().get<AppDatabase>().historyDao().allHistory.first()
    }
}
