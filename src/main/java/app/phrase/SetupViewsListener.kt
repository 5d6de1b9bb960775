package app.phrase

import android.widget.RadioGroup
import app.extensions.applySelection
import app.translate.ui.LanguageListAction
import app.views.RadioOptionsBinding
import com.obbetor.alllanguagetranslator.R

class SetupViewsListener(private val fragment: RadioOptionsBinding,  private val listener: LanguageListAction) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Ids matching neither radio button change no selection.
        when (checkedId) {
            R.id.radio_left_to_right -> {
                fragment.applySelection(true)
            }
            R.id.radio_right_to_left -> {
                fragment.applySelection(false)
            }
        }
        // Called after any selection is applied, and for every checked id, including unmatched
        // ones.
        listener.invoke(checkedId)
    }
}
