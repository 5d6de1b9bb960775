package com.obbetor.alllanguagetranslator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.obbetor.alllanguagetranslator.AppSteps.views
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Locale

/**
 * Not a test: `mvn -q test -Dtest=Launch [-Dsteps="click:Next;back"]` starts the app and reports each screen.
 * It plays the host's part: the manifest's content providers, online network, granted permissions, text-to-speech
 * in every language, the speech recogniser's answer (`speak:`), the gallery's (`pick:`) and the home key (`home`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = [Launch.Speech::class, ShadowCropperTextureSize::class])
class Launch {
    /** The device's speech engine: every language is available, and each utterance is printed. */
    @Implements(TextToSpeech::class)
    class Speech : ShadowTextToSpeech() {
        @Implementation
        override fun isLanguageAvailable(lang: Locale) = TextToSpeech.LANG_COUNTRY_AVAILABLE

        @Implementation
        override fun setLanguage(lang: Locale): Int { super.setLanguage(lang); return TextToSpeech.LANG_COUNTRY_AVAILABLE }

        @Implementation
        override fun speak(text: CharSequence, queueMode: Int, params: Bundle?, utteranceId: String?): Int {
            println("   speaks [${currentLanguage}]: $text")
            return super.speak(text, queueMode, params, utteranceId)
        }
    }

    /** Each test starts a new MyApp, which starts Koin again. */
    @After
    fun stopDi() = stopKoin()

    /** The app's ad log lines (tags ending in _ad_log) printed so far. */
    private var adLogsShown = 0

    /** Activities started for a result and not answered yet (speech recogniser, gallery). */
    private val waiting = mutableListOf<Intent>()

    @Test
    fun launch() {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        online(ctx)
        System.setProperty("translate.api", standin.TranslateService.start(0))
        ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            ?.let { shadowOf(ctx).grantPermissions(*it) }
        val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        println("== [0] start")
        AppSteps.providers()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        val steps = System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }
        report(controller.get(), 0)
        steps.forEachIndexed { i, step ->
            val a = controller.get()
            println("== [${i + 1}] $step")
            val (cmd, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
            when (cmd) {
                "click" -> { val found = windows(a).asReversed().flatMap { views(it) }.filter {
                        (it as? TextView)?.text?.toString() == arg || (it.id > 0 && runCatching { a.resources.getResourceEntryName(it.id) }.getOrNull() == arg) }
                    val v = found.firstOrNull { it.isShown } ?: found.firstOrNull() ?: error("no view has $arg")
                    // A tap on a label lands on the nearest clickable view around it, as on a device.
                    val target = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v
                    // On a device a hidden or disabled view takes no tap.
                    when { !v.isShown -> println("   $arg is not shown: nothing happens")
                        !target.isEnabled -> println("   $arg is not enabled: nothing happens")
                        else -> target.performClick() } }
                "home" -> { controller.pause().stop()
                    // The process lifecycle reports the app in the background 700 ms after its last activity stops.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                    controller.restart().resume() }
                "back" -> (a as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
                "text" -> { val (id, t) = arg.split('=', limit = 2)
                    a.findViewById<TextView>(a.resources.getIdentifier(id, "id", a.packageName)).text = t }
                "speak" -> answer(a, { it.action == RecognizerIntent.ACTION_RECOGNIZE_SPEECH },
                    Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(arg)))
                "pick" -> answer(a, { it.action != RecognizerIntent.ACTION_RECOGNIZE_SPEECH && it.type?.startsWith("image") != false },
                    Intent().setData(Uri.fromFile(File(arg).absoluteFile)))
                else -> error("unknown step $step")
            }
            report(a, i + 1)
        }
    }

    /** A device online: the active network has internet. */
    private fun online(ctx: Context) {
        val cm = ctx.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .forEach { shadowOf(caps).addCapability(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Answers the newest waiting activity that [fits] with RESULT_OK and [data], as that app would. */
    private fun answer(a: Activity, fits: (Intent) -> Boolean, data: Intent) {
        val request = waiting.lastOrNull(fits) ?: error("no activity waits for this answer")
        waiting.remove(request)
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data)
    }

    /** The root views of all windows, bottom first (activity, then dialogs, sheets and popups). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(a: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return views.filter { it.isShown }.ifEmpty { listOf(a.window.decorView) }
    }

    private fun report(a: Activity, n: Int) {
        // Lets background work the step started post back, and the clock move on as on a device (e.g. the 1 s
        // wait before an interstitial, the 600 ms double-tap guard, the translate screen's 2 s typing pause).
        repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); Thread.sleep(600) }
        shadowOf(Looper.getMainLooper()).idle()
        val nav = (a as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<NavHostFragment>()?.firstOrNull()?.navController?.currentDestination
        println("   -> ${a.javaClass.simpleName} / destination: ${nav?.label}")
        val all = windows(a)
        all.forEachIndexed { w, root ->
            if (w > 0) println("   -- window ${w + 1} (${root.javaClass.simpleName}) on top:")
            views(root).filter { it.isShown && it is TextView && it.text.isNotEmpty() }
                .forEach { println("   ${it.javaClass.simpleName}: ${(it as TextView).text}") }
        }
        ShadowToast.getTextOfLatestToast()?.let { println("   toast: $it") }
        ShadowLog.getLogs().filter { it.tag.endsWith("_ad_log") }.drop(adLogsShown)
            .forEach { println("   ad log [${it.tag}]: ${it.msg}"); adLogsShown++ }
        generateSequence { shadowOf(a).nextStartedActivity }.forEach { started ->
            val shown = (started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: started)
            if (started.component?.packageName != a.packageName) {
                println("   started outside: action=${shown.action} type=${shown.type} data=${shown.data} " +
                        "text=${listOf(Intent.EXTRA_EMAIL, Intent.EXTRA_SUBJECT, Intent.EXTRA_TEXT)
                            .mapNotNull { k -> shown.extras?.get(k)?.let { v -> (v as? Array<*>)?.toList() ?: v } }}")
            } else println("   started: ${started.component?.className}")
            if (shadowOf(a).peekNextStartedActivityForResult()?.intent?.filterEquals(started) == true)
                waiting += shadowOf(a).nextStartedActivityForResult.intent
        }
        all.forEachIndexed { w, root -> shot(root, if (w == 0) "target/screen-$n.png" else "target/screen-$n-window${w + 1}.png") }
    }

    private fun shot(root: View, path: String) {
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val f = File(path)
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${f.absolutePath}")
    }
}
