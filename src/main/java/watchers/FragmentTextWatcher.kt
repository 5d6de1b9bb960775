package watchers

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment

/**
 * Input watcher of a screen, chosen by kind (2: the dictionary). What kind 2 does with the text
 * cannot be read from the tree (its only caller adds it next to DictionaryTextWatcher), so it
 * does nothing.
 */
class FragmentTextWatcher(val fragment: Fragment, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
