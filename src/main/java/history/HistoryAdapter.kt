/*
 * Shows a RecyclerView list that mixes String date headers with History rows, and picks each row's
 * layout from the item's class. Callers fill items through updateList, or directly followed by a
 * notify call. Binding sets debounced row and bookmark clicks. These clicks reach this adapter's
 * onItemClick and itemListener through the holder's adapter reference, which onCreateViewHolder
 * sets to this adapter.
 */
package history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import app.dispatch2.SwitchAction
import app.views.HeaderBinding
import app.tts.DebouncedClickListener
import views.HistoryItemBinding

class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat list of String headers and History entries in display order. Only an element's type
     * decides its layout.
     */
    val items = mutableListOf<Any>()
    /**
     * View type for History rows. Headers use the literal 0, and both the bind and create methods
     * match on these two values.
     */
    val historyViewType = 1
    /**
     * Receives onBookmarkChanged after each bookmark toggle. When it is null, a toggle only
     * updates the row.
     */
    var itemListener: HistoryActionListener? = null
    /**
     * Runs first on each row click, before SwitchAction. The default does nothing.
     */
    var onItemClick: (History) -> Unit = {}

    /**
     * Replaces all content and redraws every row, since no per-item difference is computed.
     */
    fun updateList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: ["Today", h1, h2] gives types 0, 1, 1. Any non-String item gets type 1, even
        // one that is not a History.
        return if (items[position] is String) 0 else historyViewType // 0 for header, 1 for history
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder.itemViewType) {
            0 -> {
                // The cast holds because onCreateViewHolder builds a HeaderViewHolder for type 0.
                val headerHolder = holder as HeaderViewHolder
                headerHolder.binding.title.text = item as String
            }

            historyViewType -> {
                val historyHolder = holder as HistoryItemViewHolder
                // Only History items are bound. Any other non-String item leaves the recycled row
                // as it was.
                if (item is History) {
                    // The listeners read onItemClick and itemListener from this reference at click
                    // time, so values assigned after binding still take effect.
                    val adapter = historyHolder.adapter
                    // Both the row and the bookmark icon get a 600 ms DebouncedClickListener. The
                    // row's action runs onItemClick, then SwitchAction with code 4 on this item.
                    historyHolder.itemView.setOnClickListener(
                        DebouncedClickListener(600L) { adapter.onItemClick(item); SwitchAction(4, adapter, item).invoke() }
                    )
                    val binding = historyHolder.binding
                    binding.translationText.text = item.translationText
                    binding.translatedText.text = item.translatedText
                    // The icon shows the current flag and is set again when notifyItemChanged
                    // rebinds the row after a toggle.
                    binding.bookmarkIcon.setImageResource(if (item.bookmark) R.drawable.history_bookmark_on else R.drawable.history_bookmark_off)
                    binding.bookmarkIcon.setOnClickListener(DebouncedClickListener(600L) {
                        val context = historyHolder.itemView.context
                        // The event is logged only when the row sits in MainActivity. Other hosts
                        // skip it.
                        if (context is MainActivity) {
                            context.logEvent("history_frag_bookmark_press")
                        }
                        // The flag is flipped in place on the shared History object before the
                        // listener runs, so onBookmarkChanged sees the new value.
                        // notifyItemChanged then rebinds the row, at its position at click time, so
                        // the icon follows it.
                        item.bookmark = !item.bookmark
                        adapter.itemListener?.onBookmarkChanged(item)
                        // If the holder has no position, the flag still flips and the listener
                        // still runs, but the row is not redrawn.
                        historyHolder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { adapter.notifyItemChanged(it) }
                    })
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = HeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
                HeaderViewHolder(binding)
            }

            historyViewType -> {
                val binding = HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                HistoryItemViewHolder(this, binding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }
}
