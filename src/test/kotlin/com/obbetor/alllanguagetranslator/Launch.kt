package com.obbetor.alllanguagetranslator

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Not a test: `mvn -q test -Dtest=Launch [-Dsteps="click:Next;back"]` starts the app and reports each screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class Launch {
    /** Each test starts a new MyApp, which starts Koin again. */
    @After
    fun stopDi() = stopKoin()

    @Test
    fun launch() {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        val steps = System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }
        report(controller.get(), 0, "start")
        steps.forEachIndexed { i, step ->
            val a = controller.get()
            val (cmd, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
            when (cmd) {
                "click" -> views(a.window.decorView).first { it.isShown && ((it as? TextView)?.text?.toString() == arg ||
                        (it.id != View.NO_ID && a.resources.getResourceEntryName(it.id) == arg)) }.performClick()
                "back" -> (a as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
                "text" -> { val (id, t) = arg.split('=', limit = 2)
                    a.findViewById<TextView>(a.resources.getIdentifier(id, "id", a.packageName)).text = t }
                else -> error("unknown step $step")
            }
            report(a, i + 1, step)
        }
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun report(a: Activity, n: Int, step: String) {
        // Lets background work the step started (e.g. the 1 s wait before an interstitial) post back.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(600) }
        shadowOf(Looper.getMainLooper()).idle()
        val nav = (a as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<NavHostFragment>()?.firstOrNull()?.navController?.currentDestination
        val root = a.window.decorView
        println("== [$n] $step -> ${a.javaClass.simpleName} / destination: ${nav?.label}")
        views(root).filter { it.isShown && it is TextView && it.text.isNotEmpty() }
            .forEach { println("   ${it.javaClass.simpleName}: ${(it as TextView).text}") }
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val f = File("target/screen-$n.png")
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${f.absolutePath}")
    }
}
