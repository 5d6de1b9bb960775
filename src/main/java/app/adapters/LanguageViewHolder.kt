package app.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.tags.RowBinding

/** A row of [AvailableAdapter]: a language with its download icon or progress bar. */
class LanguageViewHolder(
    val adapter: AvailableAdapter,
    val binding: RowBinding,
    val context: Context
) : RecyclerView.ViewHolder(binding.root)
