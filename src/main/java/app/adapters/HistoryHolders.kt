package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.rows.HistoryRowBinding
import app.tags.RowBinding
import app.views.HeaderBinding

/** A date header row of [HistoryAdapter] (view type 0). */
class HeaderHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)

/** A history row of [HistoryAdapter]. */
class HistoryHolder(val adapter: HistoryAdapter, val binding: RowBinding) : RecyclerView.ViewHolder(binding.root)

/** A conversation row of [HistoryListAdapter] laid out by rv_history_main (view type 0). */
class PlainHolder(val adapter: HistoryListAdapter, val binding: HistoryRowBinding) : RecyclerView.ViewHolder(binding.root)

/** A conversation row of [HistoryListAdapter] laid out by rv_history (view type 1). */
class TranslatedHolder(val adapter: HistoryListAdapter, val binding: HistoryRowBinding) : RecyclerView.ViewHolder(binding.root)
