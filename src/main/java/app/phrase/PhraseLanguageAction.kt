/*
 * Runs phrase-language logic as a no-argument callback. Its inputs arrive untyped in target and
 * extra and are cast according to kind, so a wrong pairing throws ClassCastException. Kind 0
 * applies the same save, swap and pop rule as LanguageAdapter, reading direction from
 * PremiumViewModel. Other kinds write the "app_data" keys from the binding's two labels, then
 * refill the labels from those keys.
 */
package app.phrase

import android.content.Context.MODE_PRIVATE
import android.util.Log
import android.widget.TextView
import common.ItemViewBinding
import navigation.NavigationUtils
import prefs.PrefsHolder
import viewmodel.PremiumViewModel

/**
 * Kind 0 stores the language picked from the phrase language list and returns to the previous screen.
 * Any other kind swaps the from/to phrase languages shown in the binding.
 */
class PhraseLanguageAction(
    val kind: Int,
    val target: Any,
    val extra: Any
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 takes the holder in extra and the host in target, the opposite slots from
                // the other kind.
                val container  =  extra as LanguageViewHolder
                val textToSend =  target as PhraseLanguageHost

                // The label text, not a list position, is what gets saved.
                val selectedLanguage = container.label.text.toString()

                // get the value of direction label from saved shared pref by toLanguage or fromLanguage
                val prefs = textToSend.fragment.appPrefsHolder.context.getSharedPreferences("app_data",  MODE_PRIVATE)
                // English and Spanish are used when a key has not been saved yet.
                val fromLanguage = prefs.getString("from_phrase", "English") as String
                val toLanguage = prefs.getString("to_phrase", "Spanish") as String

                // If direction is neither "From" nor "To", nothing is written, yet the back stack
                // is still popped at the end.
                if ((textToSend.fragment.viewModel.value as PremiumViewModel).direction == "From") {
                    // Example: from is French, to is German, direction is From and German is
                    // picked. from_phrase becomes German and to_phrase becomes French.
                    if (selectedLanguage == toLanguage) {
                        Log.d("same call", "get: ")
                        val editor = textToSend.fragment.appPrefsHolder.context.getSharedPreferences("app_data",
                            MODE_PRIVATE).edit()
                        editor.putString("from_phrase", selectedLanguage)
                            .apply()
                        editor.apply()

                        val editor2 =
                            textToSend.fragment.appPrefsHolder.context.getSharedPreferences("app_data", MODE_PRIVATE).edit()
                        editor2.putString("to_phrase", fromLanguage)
                            .apply()
                        editor2.apply()

                    } else {
                        val editor = textToSend.fragment.appPrefsHolder.context.getSharedPreferences("app_data",
                            MODE_PRIVATE).edit()
                        editor.putString("from_phrase", selectedLanguage)
                            .apply()
                        editor.apply()
                    }

                }else if ((textToSend.fragment.viewModel.value as PremiumViewModel).direction == "To") {
                    // Picking the current from language while choosing the to side swaps the two,
                    // mirroring the From branch.
                    if (selectedLanguage == fromLanguage) {
                        Log.d("same call", "get: ")
                        val editor = textToSend.fragment.appPrefsHolder.context.getSharedPreferences("app_data",
                            MODE_PRIVATE).edit()
                        editor.putString("to_phrase", selectedLanguage)
                            .apply()
                        editor.apply()

                        val editor2 =
                            textToSend.fragment.appPrefsHolder.context.getSharedPreferences("app_data", MODE_PRIVATE).edit()
                        editor2.putString("from_phrase", toLanguage)
                            .apply()
                        editor2.apply()
                    } else {
                        val editor = textToSend.fragment.appPrefsHolder.context.getSharedPreferences("app_data",
                            MODE_PRIVATE).edit()
                        editor.putString("to_phrase", selectedLanguage)
                            .apply()
                        editor.apply()
                    }

                }
                // Return to the previous screen
                NavigationUtils.findNavController(
                    textToSend.fragment
                ).popBackStack()
            }

            else -> {
                // Both labels must be TextViews in the ItemViewBinding, and the PrefsHolder
                // supplies the context whose preferences are rewritten.
                val container =  target as ItemViewBinding
                val textToSend =  extra as PrefsHolder;
                // The label text is trimmed so that surrounding whitespace is not stored.
                val trimmedFrom = (container.tvLangFrom as TextView).text.toString().trim()


                // Both keys are written swapped before the labels change. apply() updates the
                // in-memory values at once, so the reads below already see the swapped values.
                val editor = textToSend.context.getSharedPreferences("app_data",
                    MODE_PRIVATE).edit()
                editor.putString("to_phrase", trimmedFrom)
                    .apply()
                editor.apply()


                // This read comes from the view, not from preferences, so the to_phrase value just
                // written does not affect it.
                val trimmedTo = (container.tvLangTo as TextView).text.toString().trim()


                // Example: the labels read English (from) and Spanish (to). to_phrase becomes
                // English and from_phrase Spanish, so tvLangTo then shows English and tvLangFrom
                // Spanish.
                val editor2 =
                    textToSend.context.getSharedPreferences("app_data", MODE_PRIVATE).edit()
                editor2.putString("from_phrase", trimmedTo)
                    .apply()
                editor2.apply()

                // switch the labels
                (container.tvLangTo as TextView).text = (textToSend.context.getSharedPreferences("app_data", MODE_PRIVATE)
                    .getString(
                        "to_phrase",
                        "Spanish"
                    ) as String)
                (container.tvLangFrom as TextView).text = (textToSend.context.getSharedPreferences("app_data", MODE_PRIVATE)
                    .getString(
                        "from_phrase",
                        "English"
                    ) as String)
            }
        }
    }

}
