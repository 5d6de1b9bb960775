/*
 * Adapts a list of SubMainChild items to plain platform text rows. Each row is
 * android.R.layout.simple_list_item_1 cast to TextView, and binding joins the item's translations
 * into it.
 */
package phraseadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.SubMainChild

/** One row per list, showing its translations one per line. */
class HomeRecyclerAdapter : RecyclerView.Adapter<HomeRecyclerAdapter.ListViewHolder>() {

    /**
     * Setting this does not notify the adapter, so the caller must call a notify method afterwards
     * for the rows to change.
     */
    var items: List<SubMainChild> = emptyList()

    class ListViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder =
        ListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        // Example: translations whose translateText1 values are "Hola" and "Adiós" show as two
        // lines, and an empty translation list shows an empty row.
        holder.text.text = items[position].translation.joinToString("\n") { it.translateText1 }
    }
}
