/*
 * Shows every language name in a plain list inside a bottom sheet. Tapping a row saves that name
 * to shared preferences for the given side. It also updates the matching label of the parent
 * dictionary fragment if there is one, then closes the sheet.
 */
package dictionary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.translate.ui.LanguageItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.dictionary.DictionaryFragment

/**
 * Language sheet of the dictionary screen. [side] is "from_side" or "to_side": the chosen language
 * is stored in "app_data" under "from" or "to" and shown on that side's label.
 */
class LanguagePicker(val from: String, val to: String, val side: String) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val languages = LanguageItem.allLanguages.map { it.name }
        val list = ListView(requireContext())
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, languages)
        // position indexes the same list the adapter shows, so languages[position] is the tapped
        // name.
        list.setOnItemClickListener { _, _, position, _ -> select(languages[position]) }
        return list
    }

    private fun select(language: String) {
        // Any side other than exactly "from_side" counts as the target side.
        val isFrom = side == "from_side"
        requireContext().getSharedPreferences("app_data", 0).edit()
            .putString(if (isFrom) "from" else "to", language).apply()
        (parentFragment as? DictionaryFragment)?.binding?.let {
            if (isFrom) it.fromLangTxt.text = language else it.toLangTxt.text = language
        }
        dismiss()
    }
}
