package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.tags.RowBinding

/** A recently used language row of [LanguageListAdapter] (kind 0). */
class RecentLanguageHolder(
    val adapter: LanguageListAdapter,
    val binding: RowBinding
) : RecyclerView.ViewHolder(binding.root)
