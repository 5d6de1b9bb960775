/*
 * Lists history in one RecyclerView, where String entries in items act as section headers and
 * other entries as history rows. The bookmark icon on a row flips the History object's flag in
 * place. When a listener is set, it also hands the change to the listener's repository on an IO
 * coroutine. It then rebinds that row so the icon matches.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.BookmarkState
import app.tags.RowBinding
import app.tts.DebouncedClickListener
import app.views.HeaderBinding
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.History
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val historyViewType = 1
    /**
     * Mixed list of header strings and History objects that callers change directly; nothing in
     * this class sends a change notice when they do.
     */
    val items = mutableListOf<Any>()
    var listener: BookmarkState?=null
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is for String entries; every other entry, History or not, is typed as a history
        // row.
        return if (items[position] is String) 0 else historyViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder.itemViewType) {
            0 -> ((holder as HeaderHolder).binding.title as TextView).text = item as String
            historyViewType -> {
                val historyHolder = holder as HistoryHolder
                // An entry typed as a row that is not a History is left unbound.
                if (item is History) {
                    historyHolder.binding.apply {
                        val bookmarkIcon = icon as ImageView
                        (title as TextView).text = item.translationText
                        (detail as TextView).text = item.translatedText
                        // The filled icon marks a bookmarked entry and the outline icon an
                        // unbookmarked one.
                        bookmarkIcon.setImageResource(if (item.bookmark) R.drawable.ic_filled_bookmark else R.drawable.ic_bookmarked_icon)
                        bookmarkIcon.setOnClickListener(DebouncedClickListener(600L) {
                            val currentPosition = historyHolder.adapterPosition
                            // The click is ignored when the holder no longer has an adapter
                            // position, such as while its row is being removed.
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                item.bookmark =
                                    !item.bookmark
                                listener?.let{
                                    // The write is given the row's position at click time.
                                    CoroutineScope(Dispatchers.IO).launch{ it.repository.updateBookmark(currentPosition, item) }
                                }
                                // The row is rebound right away from the flipped flag, without
                                // waiting for the repository write to finish.
                                notifyItemChanged(currentPosition)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Any view type other than 0 or 1 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = HeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
                HeaderHolder(binding)
            }
            historyViewType -> {
                val binding = RowBinding.inflateHistoryRow(
                    LayoutInflater.from(parent.context),
                    parent
                )
                HistoryHolder(this ,binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

}
