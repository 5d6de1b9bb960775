package app.translate.ui

import android.os.Bundle
import android.view.View
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment

/**
 * The "to" (kind 0) and "from" (kind 1) radios of the select-language screen: a tap makes the
 * screen edit that side, which SelectLanguageFragment.isFrom() reads from the arguments.
 */
class RadioClickListener(private val fragment: SelectLanguageFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val arguments = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        arguments.putBoolean("isFrom", kind == 1)
    }
}
