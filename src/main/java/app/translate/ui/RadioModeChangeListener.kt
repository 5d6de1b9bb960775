package app.translate.ui

import android.widget.RadioGroup
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
import d3.FragmentSelectLanguageBinding
import prefs.PrefsHolder

/**
 * Marks the checked side for the two known radio buttons (from/to) and forwards every checked id
 * to the selection callback.
 */
class RadioModeChangeListener(
    val viewBinding: FragmentSelectLanguageBinding,
    val sharedPrefs: PrefsHolder,
    selectionHandler: LanguageListAction
) : RadioGroup.OnCheckedChangeListener {

    val selectionCallback: (Any?) -> Unit = selectionHandler

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val viewBinding = viewBinding
        val selectionCallback = selectionCallback

        when (checkedId) {
            // The from radio passes true and the to radio false; any other id leaves the selection
            // as it is.
            R.id.fromRadio -> SelectLanguageFragment.updateRadioSelection(viewBinding, true)
            R.id.toRadio -> SelectLanguageFragment.updateRadioSelection(viewBinding, false)
        }

        // Reported for every checked id, not only the two handled above
        selectionCallback.invoke(checkedId)
    }

}
