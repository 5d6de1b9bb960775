/*
 * Header and history-row holders that use their binding's root as the item view; the row holder
 * also keeps its adapter.
 */
package history

import androidx.recyclerview.widget.RecyclerView
import app.views.HeaderBinding
import views.HistoryItemBinding

class HeaderViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)

class HistoryItemViewHolder(val adapter: HistoryAdapter, val binding: HistoryItemBinding) :
    RecyclerView.ViewHolder(binding.root)
