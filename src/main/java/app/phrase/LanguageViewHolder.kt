/*
 * Holds the text1 label of one language row for LanguageAdapter to fill and read.
 */
package app.phrase

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obbetor.alllanguagetranslator.R

class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val label: TextView = view.findViewById(R.id.text1)
}
