/*
 * Runs one of several deferred actions for a language screen as a no-argument function, with the
 * action chosen by an integer id. Ids 0 and 1 pop the back stack, and ids 3 and 4 navigate to the
 * home destination. Id 2 returns an analytics instance. Any other id falls through to a
 * setting-mode check, which can show an interstitial whose two callbacks re-enter this class with
 * ids 3 and 4.
 */
package app.language

import android.util.Log
import app.ads.InterstitialAdHelper
import navigation.NavigationUtils
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.language.LanguageFragment
import com.google.firebase.analytics.FirebaseAnalytics

class FragmentActionLambda(private val fragment: LanguageFragment, private val actionId: Int) :
    Function0<Any?> {
    /**
     * Id 2 is the only case whose result is not Unit: it yields the FirebaseAnalytics instance, or
     * null when the fragment has no context.
     */
    override fun invoke(): Any? {
        if (actionId != 2) {
            perform()
        } else {
            val context = this.fragment.context
            return context?.let { FirebaseAnalytics.getInstance(it) }
        }
        return Unit
    }

    private fun perform() {
        when (actionId) {
            0, 1 -> {
                NavigationUtils.findNavController(fragment)
                    .popBackStack()
                return
            }

            3, 4 -> {

                NavigationUtils.findNavController(fragment)
                    .navigate(R.id.homeFragment, null)
                return
            }

            else -> {}
        }

        // Reached only for ids other than 0 to 4, for example 5. In setting mode it logs an event
        // and shows an interstitial whose two callbacks both lead home; otherwise it only writes a
        // debug log.
        if (fragment.isSettingMode()) {
            val context = fragment.activity
            if (context != null) {
                fragment.logEvent("back to home from conversation")
                // The ad is shown only when the host activity is a MainActivity. With any other
                // activity the event is logged but nothing navigates.
                if (context is MainActivity) {

                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        context,
                        context.getString(R.string.admob_interstitial_id),
                        true,
                        { FragmentActionLambda(fragment, 3).invoke() },
                        { FragmentActionLambda(fragment, 4).invoke() }
                    )
                }
            }
        } else {
            Log.d("noting do cool", "handleOnBackPressed: ")
        }
    }
}
