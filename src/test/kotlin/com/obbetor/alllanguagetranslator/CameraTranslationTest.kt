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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Camera translation: the tutorial leads to the camera screen; a picked image's text is recognised, translated and saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowCropperTextureSize::class])
class CameraTranslationTest {
    /** Each test starts a new MyApp, which starts Koin again. */
    @After
    fun stopDi() = stopKoin()

    @After
    fun reset() {
        PaidUser.end()
    }

    private lateinit var activity: FragmentActivity

    @Test
    fun tutorialStepsLeadToTheCameraScreenAndLaterOpensGoStraightThere() {
        open()
        val tutorial = current(activity) as CameraTutorial
        repeat(3) { tutorial.binding.root.performClick() }
        assertEquals(activity.getString(R.string.camera_tutorial_to_hint), tutorial.binding.tutorialText.text.toString())
        tutorial.binding.root.performClick()
        waitFor { current(activity) is CameraDetection }
        StartTest.navController(activity).popBackStack(R.id.homeFragment, false)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.newCameraView).performClick()
        waitFor { current(activity) is CameraDetection }
    }

    @Test
    fun pickedImageTextIsTranslatedAndSavedToImageHistory() {
        open()
        (current(activity) as CameraTutorial).binding.skipBtn.performClick()
        waitFor { current(activity) is CameraDetection }
        val camera = current(activity) as CameraDetection
        camera.binding.actionButton.performClick()
        // The gallery answers with a picture of two lines of English text.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture())))
        waitFor { camera.binding.cropImageView.getCroppedImage() != null }
        camera.binding.doneCrop.performClick()
        waitFor { camera.translationBinding.translatedText.text.isNotEmpty() }
        assertEquals("Good morning\nOpen the door", camera.translationBinding.sourceText.text.toString())
        assertEquals("[es] Good morning\nOpen the door", camera.translationBinding.translatedText.text.toString())
        waitFor { history().isNotEmpty() }
        assertEquals(listOf("Unknown language", "Spanish", "und", "es", "Good morning\nOpen the door", "[es] Good morning\nOpen the door", true),
            with(history().single()) { listOf(translationFrom, translationTo, translationFromCode, translationToCode, translationText, translatedText, File(imagePath!!).isFile) })
    }

    /** Paid start (no ads in the way), camera permission granted -> home -> the Camera tile (first time: the tutorial). */
    private fun open() {
        online()
        shadowOf(ApplicationProvider.getApplicationContext<MyApp>()).grantPermissions(Manifest.permission.CAMERA)
        PaidUser.begin()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash moves on once billing has listed the products.
        StartTest.idleUntil { activity.findViewById<android.view.View>(R.id.newCameraView) != null }
        activity.findViewById<android.view.View>(R.id.newCameraView).performClick()
        waitFor { current(activity) is CameraTutorial }
    }


    /** Two lines of large black text on white, as a PNG file. */
    private fun picture(): File {
        val bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 64f }
        canvas.drawText("Good morning", 60f, 120f, paint)
        canvas.drawText("Open the door", 60f, 220f, paint)
        return File.createTempFile("text", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    private fun history(): List<History> = runBlocking {
        GlobalContext.get().get<AppDatabase>().historyDao().allHistory.first()
    }
}
