/*
 * Maps radio checks to the fragment's selection: historyRadio picks text history and scannedRadio
 * picks scanned history. Any other id, including -1 for a cleared group, is ignored.
 */
package history

import android.widget.RadioGroup
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.history.HistoryFragment

class HistoryRadioListener(
    private val fragment: HistoryFragment
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.historyRadio -> fragment.setSelectionAndCheck(isText = true)
            R.id.scannedRadio -> fragment.setSelectionAndCheck(isText = false)
        }
    }
}
