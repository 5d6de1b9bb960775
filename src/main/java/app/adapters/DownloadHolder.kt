package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.tags.RowBinding

/** A downloaded-language row of [LanguageListAdapter] (kind 1, the offline list). */
class DownloadHolder(
    val adapter: LanguageListAdapter,
    val binding: RowBinding
) : RecyclerView.ViewHolder(binding.root)
