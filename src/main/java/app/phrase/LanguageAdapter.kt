/*
 * Lists language names for the phrase-book picker and saves the tapped one in the "app_data"
 * shared preferences under "from_phrase" or "to_phrase". PremiumViewModel.direction, set before
 * the picker opened, decides which key is written. Choosing the language already held by the other
 * side swaps the two. After saving, the click pops the navigation back stack, so the previous
 * screen can read the new values.
 */
package app.phrase

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tts.DebouncedClickListener
import com.obbetor.alllanguagetranslator.R
import navigation.NavigationUtils
import viewmodel.PremiumViewModel

class LanguageAdapter(val context :Context, val items: ArrayList<String>, val language: PhraseLanguageHost) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LanguageViewHolder

        viewHolder.label.text = items[position]

        viewHolder.itemView.setOnClickListener(DebouncedClickListener( 600L) {

            // The language comes from the label's text at click time, not from the position, so it
            // is always the name the user saw.
            val selectedLanguage = viewHolder.label.text.toString()

            // get the value of direction label from saved shared pref by toLanguage or fromLanguage
            val prefs = language.fragment.appPrefsHolder.context.getSharedPreferences("app_data",  MODE_PRIVATE)

            // English and Spanish are the fallbacks when nothing has been saved for that key yet.
            val fromLanguage = prefs.getString("from_phrase", "English") as String
            val toLanguage = prefs.getString("to_phrase", "Spanish") as String

            // If direction is neither "From" nor "To", nothing is saved, but the back stack is
            // still popped below.
            if ((language.fragment.viewModel.value as PremiumViewModel).direction == "From") {

                // Example: from is English, to is Spanish, direction is From and the user taps
                // Spanish. from_phrase becomes Spanish and to_phrase becomes English, so the two
                // sides do not end up equal.
                if (selectedLanguage == toLanguage) {
                    Log.d("same call", "get: ")
                    val editor = language.fragment.appPrefsHolder.context.getSharedPreferences("app_data",
                        MODE_PRIVATE).edit()
                    editor.putString("from_phrase", selectedLanguage)
                        .apply()
                    editor.apply()

                    val editor2 =
                        language.fragment.appPrefsHolder.context.getSharedPreferences("app_data", MODE_PRIVATE).edit()
                    editor2.putString("to_phrase", fromLanguage)
                        .apply()
                    editor2.apply()

                } else {
                    val editor = language.fragment.appPrefsHolder.context.getSharedPreferences("app_data",
                        MODE_PRIVATE).edit()
                    editor.putString("from_phrase", selectedLanguage)
                        .apply()
                    editor.apply()
                }

            }else if ((language.fragment.viewModel.value as PremiumViewModel).direction == "To") {
                // This mirrors the From case: picking the current from language moves the old to
                // language into from_phrase.
                if (selectedLanguage == fromLanguage) {
                    Log.d("same call", "get: ")
                    val editor = language.fragment.appPrefsHolder.context.getSharedPreferences("app_data",
                        MODE_PRIVATE).edit()
                    editor.putString("to_phrase", selectedLanguage)
                        .apply()
                    editor.apply()

                    val editor2 =
                        language.fragment.appPrefsHolder.context.getSharedPreferences("app_data", MODE_PRIVATE).edit()
                    editor2.putString("from_phrase", toLanguage)
                        .apply()
                    editor2.apply()
                } else {
                    val editor = language.fragment.appPrefsHolder.context.getSharedPreferences("app_data",
                        MODE_PRIVATE).edit()
                    editor.putString("to_phrase", selectedLanguage)
                        .apply()
                    editor.apply()
                }

            }
            // The back stack is popped after every click, whichever branch ran above.
            val fragmentB = language.fragment
            NavigationUtils.findNavController(
                fragmentB
            ).popBackStack()

        })
    }

    /**
     * Every row uses item_spinner, which must contain the text1 view that LanguageViewHolder looks
     * up.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder{
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_spinner, parent, false)
        return LanguageViewHolder(view)
    }



}
