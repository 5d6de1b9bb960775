package app.ui.clicks

/* Kept out of the build: bundled ad-SDK and media-player UI internals (needs AdChoicesOptionsController, ControllerHost, ItemActionHandler, SessionRequest, SessionRequestBuilder, ActionHelper, FeatureSupport, SessionHost); see README.
import ads.core.AdChoicesOptionsController
import ads.core.ControllerHost
import ads.core.ItemActionHandler
import session.SessionRequest
import session.SessionRequestBuilder
import helpers.ActionHelper
import feature.FeatureSupport
import host.SessionHost
*/
import com.obbetor.alllanguagetranslator.R
import navigation.NavigationUtils
import app.phrase.PhraseDetailActions
import conversation.callbacks.BackToHomeAction
import conversation.callbacks.LanguageAdCallback
import app.ads.InterstitialAdHelper
import prefs.PrefsHolder
import billing.BillingState
/* Kept out of the build: bundled InMobi, AdChoices and Material text-field internals (needs FragmentFeatureBinding.pills, InputField, PasswordField, WidgetHost, O6_2, k2_2, o8_2); see README.
import bindings.FragmentFeatureBinding
import fields.InputField
import fields.PasswordField
import fields.WidgetHost
import com.inmobi.media.O6_2
import com.inmobi.media.k2_2
import com.inmobi.media.o8_2
*/
import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
/* Kept out of the build: bundled AppLovin internals (needs MaxNativeAd, MaxNativeAdView); see README.
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
*/
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraDetection
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.ConversationFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.NewConversationFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.correction.Correction
import com.obbetor.alllanguagetranslator.presentation.fragments.feature.FeatureFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.feature.InterestedFeature
import com.obbetor.alllanguagetranslator.presentation.fragments.history.ViewHistoryFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.history.ViewImageHistory
import com.obbetor.alllanguagetranslator.presentation.fragments.home.HomeFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.PhraseDetailFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.SelectPhraseLanguage
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyWithOutTrail
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
/* Kept out of the build: bundled Material date-picker internals (needs l_2); see README.
import com.google.android.material.datepicker.l_2
*/

/**
 * Click listener that runs the action selected by [kind] on [target].
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Each kind casts target to its own type, so a target that doesn't match its kind throws
     * ClassCastException. Every kind above 24, and any negative kind, falls to the else branch.
     */
    override fun onClick(v: View) {
        when (kind) {
            /* Kept out of the build: bundled media-player track-sheet and AppLovin internals (needs SheetHolder, RowHolder, SessionRequestBuilder, SessionHost, FeatureSupport, MaxNativeAdView); see README.
            0 -> {
                val sheet = target as SheetHolder
                val host = sheet.controller
                val listener = host.listener
                // The request is rebuilt only when a listener exists and reports support for 29.
                // Otherwise the click does nothing and the sheet stays open.
                if (listener != null && (listener as FeatureSupport).supports(29)) {
                    // The builder starts from the host's current request, so only type 1 changes
                    // and all other settings carry over.
                    val builder = SessionRequestBuilder((host.listener as SessionHost).currentRequest())
                    builder.clearType(1)
                    builder.enableType(1)
                    val req = SessionRequest(builder)
                    (host.listener as SessionHost).submit(req)
                    sheet.controller.source.items[1] = host.resources.getString(2132017490)
                    sheet.controller.target.dismiss()
                }
            }
            1 -> {
                val holder = target as RowHolder
                val position = holder.bindingAdapterPosition
                val controller = holder.controller
                val anchor = controller.anchorView
                // bindingAdapterPosition is -1 when the holder is not bound, so that case reaches
                // the else branch and dismisses the sheet.
                if (position == 0) {
                    controller.createChoice(controller.primaryOptions, anchor)
                } else if (position == 1) {
                    controller.createChoice(controller.secondaryOptions, anchor)
                } else {
                    controller.target.dismiss()
                }
            }
            2 -> {
                val sheet = target as SheetHolder
                val controller = sheet.controller
                val listener = controller.listener
                if (listener != null && (listener as FeatureSupport).supports(29)) {
                    // The same copy-then-modify pattern applies here, limited to type 3 and the
                    // excluded flags.
                    val builder = SessionRequestBuilder((controller.listener as SessionHost).currentRequest())
                    builder.clearType(3)
                    // In two's complement, -3 has every bit set except the bit with value 2.
                    builder.excludedFlags = -3
                    val request = SessionRequest(builder)
                    (controller.listener as SessionHost).submit(request)
                    controller.target.dismiss()
                }
            }
            3 -> MaxNativeAdView.b(target as MaxNativeAd, v)
            */
            4 -> {
                val detection = target as CameraDetection
                detection.translationBottomSheet.dismiss()
                detection.binding.actionButton.isEnabled = true
            }
            5 -> {
                val fragment = target as ConversationFragment
                // currentEntry() is forced non-null and throws when there is no back stack entry.
                // The id is captured at click time, so both callbacks receive the destination that
                // was current then.
                val id = NavigationUtils.findNavController(fragment).currentBackStackEntry!!.destination.id
                val activity = fragment.activity
                if (activity != null) {
                    fragment.logEvent("home_conversation_frag_back_2home_press")
                    // The interstitial is shown only when the host is MainActivity. In any other
                    // activity the click only logs.
                    if (activity is MainActivity) {
                        // Both callbacks share the fragment and id and differ only by variant 0 or
                        // 1.
                        InterstitialAdHelper.showInterstitialWithCallbacks(
                            activity,
                            activity.getString(R.string.admob_interstitial_id),
                            true,
                            BackToHomeAction(fragment, id, 0),
                            BackToHomeAction(fragment, id, 1),
                        )
                    }
                }
            }
            6 -> {
                val detection = target as NewConversationFragment
                val activity = detection.activity
                // Outside MainActivity, or after the fragment is detached, the click does nothing.
                if (activity != null && activity is MainActivity) {
                    InterstitialAdHelper.showInterstitial(
                        activity,
                        activity.getString(R.string.admob_interstitial_id),
                        true,
                        LanguageAdCallback(detection, 0),
                    )
                }
            }
            7 -> {
                val detection = target as Correction
                NavigationUtils.findNavController(detection).navigateUp()
            }
            8 -> {
                val fragment = target as FeatureFragment
                fragment.logEvent("feature_screen_next_btn_clicked")
                val binding = fragment.binding
                // The page index is read before the pager is advanced, so the logging and the
                // branch below use the page the user was on. For example, on page 2 current is 2,
                // which logs the screen3 event and leaves onboarding.
                val current = (binding.viewPager2 as ViewPager2).currentItem
                (binding.viewPager2 as ViewPager2).currentItem = current + 1
                when (current) {
                    0 -> fragment.logEvent("onboarding_screen1_next_click")
                    1 -> fragment.logEvent("onboarding_screen2_next_click")
                    2 -> fragment.logEvent("onboarding_screen3_next_click")
                }

                // Pages 0 and 1 advance the pager. From page 2 onward the click navigates away
                // instead.
                if (current < 2) {
                    // Move to the next page
                    (fragment.binding.viewPager2 as ViewPager2).currentItem = current + 1
                } else {
                    if (BillingState.isSetUpComplete) {
                        NavigationUtils.findNavController(fragment).navigate(R.id.homeFragment, null)
                    } else {
                        // Layout values other than 1 or 2 go home, as from the splash.
                        when (RemoteConfig.premium_screen_layout) {
                            1 -> NavigationUtils.findNavController(fragment)
                                .navigate(R.id.weeklyInAppWithTrail, null)
                            2 -> NavigationUtils.findNavController(fragment)
                                .navigate(R.id.weeklyWithOutTrail, null)
                            else -> NavigationUtils.findNavController(fragment)
                                .navigate(R.id.homeFragment, null)
                        }
                    }
                }
            }
            9 -> {
                val feature = target as InterestedFeature
                if (feature.isSelected) {

                    val prefsHolder = feature.prefsHolderLazy.value as PrefsHolder
                    val sharedPref = prefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    // The count defaults to 0 when it was never stored. Navigation happens only
                    // when the count is exactly 1 and billing setup is not complete. Otherwise the
                    // click only logs.
                    val launchCount = sharedPref.getInt("launch_count", 0)

                    if (launchCount == 1) {

                        if(!BillingState.isSetUpComplete){
                            NavigationUtils.findNavController(feature).navigate(R.id.weeklyWithOutTrail, null)
                        }
                    }
                } else {
                    Toast.makeText(
                        feature.requireActivity(),
                        "Please select any feature",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // This event is logged whether or not a feature is selected.
                feature.logEvent("2nd_feature_screen_next")
            }
            10 -> NavigationUtils.findNavController(target as ViewHistoryFragment).popBackStack()
            11 -> NavigationUtils.findNavController(target as ViewImageHistory).popBackStack()
            12 -> {
                val detection = target as HomeFragment
                detection.logEvent("home_setting_premium_button_select")
                NavigationUtils.findNavController(detection)
                    .navigate(R.id.premiumFragment, null)
            }
            13 -> {
                val detection = target as PhraseDetailFragment

                var activity = detection.activity
                if (activity != null) {
                    detection.logEvent("back to home from phraseDetails")
                    // As in kind 5, the ad and its callbacks run only under MainActivity. Variants
                    // 2 and 3 select the two callback behaviours.
                    if (activity is MainActivity) {
                        InterstitialAdHelper.showInterstitialWithCallbacks(
                            activity,
                            activity.getString(R.string.admob_interstitial_id),
                            true,
                            PhraseDetailActions(detection, 2),
                            PhraseDetailActions(detection, 3),
                        )
                    }
                }
            }
            14 -> {
                val detection = target as SelectPhraseLanguage
                NavigationUtils.findNavController(detection).navigateUp()
            }
            15 -> {
                val detection = target as WeeklyWithOutTrail
                detection.showPremiumDialog()
                detection.logEvent("continue_btn_press_premium")
            }
            /* Kept out of the build: bundled Material, InMobi and ad-SDK AdChoices internals (needs l_2, InputField, WidgetHost, PasswordField, O6_2, k2_2, o8_2, AdChoicesOptionsController, ActionHelper, ControllerHost, ItemActionHandler); see README.
            16 -> {
                val detection = target as l_2
                detection.c()
                throw NullPointerException()
            }
            17 -> {
                val detection = target as InputField
                val editText = detection.editText
                if (editText != null) {
                    // A null text is skipped, but updateState still runs.
                    editText.text?.clear()
                    detection.updateState()
                }
            }
            18 -> {
                val detection = target as WidgetHost
                detection.update()
            }
            19 -> {
                val detection = target as PasswordField
                val editText = detection.textView
                if (editText != null) {
                    // The cursor position is captured before the transformation method changes and
                    // is restored afterwards. selectionEnd is -1 when there is no selection, which
                    // the guard below skips.
                    val start = editText.selectionEnd
                    // Any method other than a password one switches to hidden text. A password
                    // method switches to plain text.
                    if (editText == null || editText.transformationMethod !is PasswordTransformationMethod) {
                        editText.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    } else {
                        editText.transformationMethod = null
                    }
                    if (start >= 0) {
                        editText.setSelection(start)
                    }
                    detection.updateState()
                }
            }
            20 -> O6_2.a(target as O6_2, v)
            21 -> k2_2.a(target as k2_2, v)
            22 -> o8_2.a(target as o8_2, v)
            23 -> {
                val binding = target as FragmentFeatureBinding
                val context = v.context
                val controller = binding.pills as AdChoicesOptionsController?
                if (controller != null) {
                    // Returning while the controller is showing prevents a second show call from
                    // stacking a duplicate.
                    if (controller.isShowing) return
                    controller.show(context)
                } else {
                    // With no controller, the URL is opened instead. A null URL leaves the click
                    // with no effect.
                    val url = binding.url as String?
                    if (url != null) {
                        ActionHelper.openLink(url, null, null, null, context)
                    }
                }
            }
            // A null handle is skipped silently.
            24 -> {
                (target as ControllerHost).handle?.close()
            }
            else -> {
                (target as ItemActionHandler).pending.onAction(v, 1)
            }
            */
        }
    }
}
