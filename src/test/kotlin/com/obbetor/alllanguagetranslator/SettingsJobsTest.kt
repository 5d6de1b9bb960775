/*
 * Walks from home's settings button into each settings screen and checks where navigation lands
 * and what is saved or applied. It covers About and its back button, the dark theme sheet, the app
 * language list, a feedback mail, and the route from the language screen through the feature pager
 * to the paywall. tap() finds views by id name under an activity or view, and nav() gives the
 * navigation controller whose current destination each test checks. Two @After steps stop Koin and
 * put the night mode and app locales back.
 */
package com.obbetor.alllanguagetranslator

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.obbetor.alllanguagetranslator.AppSteps.current
import com.obbetor.alllanguagetranslator.AppSteps.nav
import com.obbetor.alllanguagetranslator.AppSteps.startAtHome
import com.obbetor.alllanguagetranslator.AppSteps.tap
import com.obbetor.alllanguagetranslator.AppSteps.texts
import com.obbetor.alllanguagetranslator.AppSteps.views
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.language.LanguageFragment
import androidx.core.os.LocaleListCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Settings jobs from home's settings button: About, theme, app language, and onboarding through the pinned language. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    @After
    fun stopDi() = stopKoin()

    /** The theme and app language are process-wide: later test classes start as a new install would. */
    @After
    fun resetAppSettings() {
        // Puts the night mode back to following the system, undoing the dark theme test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // An empty locale list makes the app follow the system languages again, undoing the Arabic
        // pick.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    @Test
    fun aboutOpensWithNameAndVersionAndBackReturns() {
        val a = startAtHome().get()
        tap(a, "btnSetting")
        tap(a, "appOption")
        assertEquals(R.id.aboutFragment, nav(a).currentDestination?.id)
        // Both the app name and the version string must be among the screen's texts.
        assertTrue(texts(a).containsAll(listOf("All Language Translator", "1.0.16")))
        tap(a, "aboutBack")
        assertEquals(R.id.settingFragment, nav(a).currentDestination?.id)
    }

    @Test
    fun darkThemeConfirmedAppliesAtOnce() {
        val controller = startAtHome()
        tap(controller.get(), "btnSetting")
        tap(controller.get(), "appTheme")
        // The theme choice opens as a dialog, so its views are found under the latest dialog's
        // window rather than the activity's.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        tap(sheet, "rbDark")
        tap(sheet, "txtConfirm")
        // The activity is read back after the confirm. Its resources must already carry the night
        // bit, with home as the destination.
        val a = controller.get()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The mask keeps only the night bits of uiMode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, a.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertEquals(R.id.homeFragment, nav(a).currentDestination?.id)
    }

    @Test
    fun appLanguagePickedIsSavedAppliedAndShownOnTheSettingsRow() {
        val a = startAtHome().get()
        tap(a, "btnSetting")
        tap(a, "appLanguage")
        val list = (current(a) as LanguageFragment).binding.languagesRecycler
        // A RecyclerView with no layout manager lays out no rows, so one is given when the layout
        // set none.
        if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(a)
        AppSteps.settle()
        // The row is the rootLayout view holding a TextView that reads Arabic. Clicking it selects
        // that language, and tvDone then saves it.
        views(list).first { it.id == R.id.rootLayout && views(it).any { v -> (v as? TextView)?.text == "Arabic" } }.performClick()
        tap(a, "tvDone")
        assertEquals(R.id.settingFragment, nav(a).currentDestination?.id)
        // The display name is saved under language in app_data, while the locale applied below is
        // the tag ar.
        assertEquals("Arabic", a.getSharedPreferences("app_data", Context.MODE_PRIVATE).getString("language", null))
        assertEquals("ar", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertTrue(texts(a).contains("Arabic"))
    }

    @Test
    fun feedbackWithATickedIssueAndNoTextIsMailed() {
        val a = startAtHome().get()
        tap(a, "btnSetting")
        tap(a, "appFeedback")
        tap(a, "firstOption")
        tap(a, "submitButton")
        // Robolectric records started activities instead of launching them. The next one is the
        // mail intent, sent with ACTION_SEND_MULTIPLE and an issues line even though no text was
        // typed.
        val mail = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Issues: "))
    }

    @Test
    fun pinnedLanguageLeadsToTheOnboardingPagerAndInterestedFeatures() {
        val a = startAtHome().get()
        tap(a, "btnSetting")
        tap(a, "appLanguage")
        (current(a) as LanguageFragment).binding.languageItem.container.performClick()
        AppSteps.settle()
        // Clicking the pinned language keeps the language screen; only tvDone moves on to the
        // features.
        assertEquals(R.id.languageFragment, nav(a).currentDestination?.id)
        tap(a, "tvDone")
        assertEquals(R.id.featureFragment, nav(a).currentDestination?.id)
        // single() fails unless exactly one pager is in the window.
        val pager = views(a.window.decorView).filterIsInstance<ViewPager2>().single()
        assertEquals(3, pager.adapter!!.itemCount)
        // Two taps on next go from page 0 to page 2 of the three.
        repeat(2) { tap(a, "nextBtn") }
        assertEquals(2, pager.currentItem)
        // The last page's next goes on to the paywall for a user who has not paid.
        tap(a, "nextBtn")
        assertEquals(R.id.weeklyWithOutTrail, nav(a).currentDestination?.id)

        // Interested features: nothing in the code navigates to it, so the test opens its destination.
        a.runOnUiThread { nav(a).navigate(R.id.interestedFeature) }
        AppSteps.settle()
        tap(a, "nextBtn")
        // With no feature ticked, next only shows this toast.
        assertEquals("Please select any feature", ShadowToast.getTextOfLatestToast())
        // commit(), unlike apply(), has written the launch count before the taps that follow.
        a.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putInt("launch_count", 1).commit()
        tap(a, "lnTranslation")
        tap(a, "nextBtn")
        // With a feature ticked, next leads to the same paywall as the onboarding's last page.
        assertEquals(R.id.weeklyWithOutTrail, nav(a).currentDestination?.id)
    }
}
