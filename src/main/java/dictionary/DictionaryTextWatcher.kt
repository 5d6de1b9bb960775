package dictionary

import android.text.Editable
import android.text.TextWatcher
import com.obbetor.alllanguagetranslator.presentation.fragments.dictionary.DictionaryFragment

/**
 * Word-lookup watcher of the dictionary input. The lookup service it would query (suggestions,
 * definitions, example sentences) is not in the tree, so typing looks nothing up.
 */
class DictionaryTextWatcher(val fragment: DictionaryFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
