package history

import androidx.recyclerview.widget.RecyclerView
import layouts.MainBinding
import views.HistoryItemBinding

class HeaderViewHolder(val binding: MainBinding) : RecyclerView.ViewHolder(binding.root)

class HistoryItemViewHolder(val adapter: HistoryAdapter, val binding: HistoryItemBinding) :
    RecyclerView.ViewHolder(binding.root)
