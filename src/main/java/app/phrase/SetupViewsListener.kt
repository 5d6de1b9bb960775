/*
 * Reacts to radio-button changes on the language selection screen by updating the from/to radio
 * state, then forwarding the checked id.
 */
package app.phrase

import android.widget.RadioGroup
import app.translate.ui.LanguageListAction
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
import d3.FragmentSelectLanguageBinding

class SetupViewsListener(private val fragment: FragmentSelectLanguageBinding,  private val listener: LanguageListAction) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.fromRadio -> {
                SelectLanguageFragment.updateRadioSelection(fragment, true)
            }
            R.id.toRadio -> {
                SelectLanguageFragment.updateRadioSelection(fragment, false)
            }
        }
        // Runs for every checked id, including ids other than the two radios, and always after the
        // selection update.
        listener.invoke(checkedId)
    }
}
