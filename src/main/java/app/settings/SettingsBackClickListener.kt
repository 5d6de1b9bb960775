package app.settings

import android.view.View
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.SettingFragment
import navigation.NavigationUtils

/**
 * Settings back handler. Both kinds log the same back-press event, but kind 0 goes to a different
 * destination than every other kind.
 */
internal class SettingsBackClickListener(
    private val fragment: SettingFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.logEvent("Home_Setting_frag_back_2home_press")
                NavigationUtils.navController(fragment).navigate(2131361883, null)
            }

            else -> {
                fragment.logEvent("Home_Setting_frag_back_2home_press")
                NavigationUtils.navController(fragment).navigate(2131362400, null)
            }
        }
    }
}
