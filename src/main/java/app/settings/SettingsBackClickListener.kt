/*
 * Back-click listener for the settings screen: both kinds log the same event, then kind 0 follows
 * the settings-to-home navigation action.
 */
package app.settings

import android.view.View
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.SettingFragment
import navigation.NavigationUtils

internal class SettingsBackClickListener(
    private val fragment: SettingFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.logEvent("Home_Setting_frag_back_2home_press")
                NavigationUtils.navController(fragment).navigate(R.id.action_fragment_setting_to_fragment_home, null)
            }

            else -> {
                // Any kind other than 0 navigates straight to the home destination id instead.
                fragment.logEvent("Home_Setting_frag_back_2home_press")
                NavigationUtils.navController(fragment).navigate(R.id.homeFragment, null)
            }
        }
    }
}
