package app.translate.ui

import android.app.Activity
import android.view.View
import app.analytics.Analytics
/* Kept out of the build: bundled Material text-field end-icon internals (needs InputField, WidgetHost); see README.
import app.ui.clicks.InputField
import app.ui.clicks.WidgetHost
*/

/** Focus listener shared by several views; [kind] selects the behaviour. */
internal class FocusChangeHandler(
    private val target: Any,
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Kind 0 needs an Activity, 1 an InputField, any other value a WidgetHost; any other
        // target type throws ClassCastException.
        when (kind) {
            0 -> Analytics.logEvent(target as Activity, "translator_frag_text_box_select")
            /* Kept out of the build: bundled Material text-field end-icon internals (needs InputField, WidgetHost); see README.
            1 -> {
                val field = target as InputField
                field.updateIconVisibility(field.shouldShowIcon())
            }
            else -> {
                val host = target as WidgetHost
                host.hasFocus = hasFocus
                host.refreshState()
                // Losing focus also unchecks the host and clears its refresh flag.
                if (!hasFocus) { host.setChecked(false); host.needsRefresh = false }
            }
            */
        }
    }
}
