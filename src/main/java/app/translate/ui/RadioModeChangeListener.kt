package app.translate.ui

import android.widget.RadioGroup
import callbacks.UnaryFunction
import com.obbetor.alllanguagetranslator.R
import layouts.ModeSelectorBinding
import settings.AppPreferences
import viewutil.ModeToggle

/**
 * Switches the mode layout for the two known radio buttons and forwards every checked id to the
 * selection callback.
 */
class RadioModeChangeListener(
    val viewBinding: ModeSelectorBinding,
    val sharedPrefs: AppPreferences,
    selectionHandler: SelectionHandler
) : RadioGroup.OnCheckedChangeListener {

    val selectionCallback: UnaryFunction = selectionHandler

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val viewBinding = viewBinding
        val selectionCallback = selectionCallback

        when (checkedId) {
            // Medium mode passes true and easy mode passes false; any other id leaves the layout
            // as it is.
            R.id.rb_medium_mode -> ModeToggle.setMode(viewBinding, true)
            R.id.rb_easy_mode -> ModeToggle.setMode(viewBinding, false)
        }

        // Reported for every checked id, not only the two handled above
        selectionCallback.invoke(checkedId)
    }

}
