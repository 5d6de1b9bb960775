package com.obbetor.alllanguagetranslator

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.ads.AdMarkupParser
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** A user's steps for the job tests: start as Android does, tap views by id name or text, wait. */
object AppSteps {
    /** Starts MyApp and the launcher activity, then leaves the paywall by "Continue with ads". */
    fun startAtHome(): ActivityController<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<MyApp>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = launch(intent)
        // The splash waits for the product list, the paywall's interstitial for a second on another thread.
        waitUntil("paywall") { shown(controller.get(), "Continue with ads") }
        tapText(controller.get(), "Continue with ads")
        waitUntil("home") { nav(controller.get()).currentDestination?.id == R.id.homeFragment }
        return controller
    }

    /** Creates the manifest's content providers, as Android does before the first activity (androidx.startup: the process lifecycle). */
    fun providers() {
        val app = ApplicationProvider.getApplicationContext<MyApp>()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /** Starts MainActivity (by [intent] if given) after the manifest's providers, as Android starts the app. */
    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        providers()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Lets posted and delayed work run: the interstitial's one-second wait on another thread, the theme sheet's delay. */
    fun settle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); Thread.sleep(500) }
        // A busy machine may still be in the interstitial's wait behind its loading dialog.
        waitUntil("interstitial shown") { !AdMarkupParser.isLoadingDialogShowing }
    }

    fun nav(a: FragmentActivity) = StartTest.navController(a)

    fun current(a: FragmentActivity): Fragment =
        (a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun tap(root: View, idName: String) {
        views(root).first { it.isShown && it.id != View.NO_ID && root.resources.getResourceEntryName(it.id) == idName }.performClick()
        settle()
    }

    fun tap(a: FragmentActivity, idName: String) = tap(a.window.decorView, idName)

    fun tapText(a: FragmentActivity, text: String) {
        views(a.window.decorView).first { it.isShown && (it as? TextView)?.text?.toString() == text }.performClick()
        settle()
    }

    fun texts(a: FragmentActivity): List<String> =
        views(a.window.decorView).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }
}
