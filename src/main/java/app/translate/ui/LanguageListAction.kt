/*
 * Turns a kind number fixed at construction into one reaction on the language selection screen,
 * run each time the instance is invoked with a single untyped argument. The argument is cast to
 * the type that kind expects (position, LanguageItem, String or list), so a mismatched argument
 * throws ClassCastException. The work itself is handed to SelectLanguageFragment's static helpers,
 * its adapter or its view model.
 */
package app.translate.ui

import android.util.Log
import androidx.navigation.fragment.findNavController
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed

class LanguageListAction(
    private val fragment: SelectLanguageFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // Kinds 0 and 1 do the same thing: the position indexes the recent adapter's current
            // list. recentAdapter must be non-null, or the !! throws.
            0 -> {
                val position = p1 as Int
                @Suppress("UNCHECKED_CAST")
                val recentList = fragment.recentAdapter!!.currentList as List<RecentlyUsed>
                SelectLanguageFragment.updateSelectedRecent(fragment, recentList, position)
            }
            1 -> {
                val position = p1 as Int
                @Suppress("UNCHECKED_CAST")
                val visitedList = fragment.recentAdapter!!.currentList as List<RecentlyUsed>
                SelectLanguageFragment.updateSelectedRecent(fragment, visitedList, position)
            }
            // previousBackStackEntry must exist. The screen beneath picks the event family
            // (conversation or translator), and isFrom picks primary or secondary.
            2 -> {
                // setAllLanguageRV
                val item = p1 as LanguageItem
                val navController = fragment.findNavController()
                val homeFragment = navController.previousBackStackEntry
                if (homeFragment!!.destination.id == R.id.conversationFragment) {
                    if (fragment.isFrom()) {
                        fragment.logEvent("conversation_frag_changed_primary_lang")
                    } else {
                        fragment.logEvent("conversation_frag_changed_secondary_lang")
                    }
                } else {
                    if (fragment.isFrom()) {
                        fragment.logEvent("translator_frag_primary_languge_press")
                        fragment.logEvent("translator_frag_primary_languge_change")
                    } else {
                        fragment.logEvent("translator_frag_secondry_languge_press")
                        fragment.logEvent("translator_frag_secondry_languge_change")
                    }
                }
                val languageMap = item.name
                Log.d("selected languuages s", "setAllLanguageRV: $languageMap")
                // The language is selected by its name, not its code.
                SelectLanguageFragment.selectLanguage(fragment, languageMap)
            }
            3 -> {
                val string = p1 as String
                SelectLanguageFragment.selectLanguage(fragment, string)
            }
            else -> {
                // An empty list leaves the view model and adapter untouched. binding is
                // dereferenced outside the try, so a null binding throws rather than being logged.
                // Anything thrown inside the try is logged and dropped.
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<LanguageItem>
                val binding = fragment.binding!!
                try {
                    if (list.isNotEmpty()) {
                        fragment.viewModel.languageList.clear()
                        fragment.viewModel.languageList.addAll(list)
                        // The adapter receives fragment.listAll, not the list passed in.
                        fragment.adapter!!.submitList(fragment.listAll)
                        fragment.listViewModelLazy.value.listState.refresh()
                        fragment.adapter!!.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    Log.d("find", e.toString())
                }
            }
        }
    }

}
