/*
 * Passes the text of tvLangFrom for index 0, or of tvLangTo for any other index, to the phrasebook
 * selection callback.
 */
package app.phrase

import android.widget.TextView
import common.ItemViewBinding

 class TextViewAction(
    private val callback: PhraseBookSelectAction,
    private val views: ItemViewBinding,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                callback.invoke((views.tvLangFrom as TextView).text.toString())
            }

            else -> {
                callback.invoke((views.tvLangTo as TextView).text.toString())

            }
        }
    }
}
