package app.language

import androidx.recyclerview.widget.RecyclerView
import com.obbetor.alllanguagetranslator.databinding.LanguageItemBinding

/** A row of [LanguageAdapter]; [owner] is the adapter its click listener updates. */
class LanguageViewHolder(
    val owner: LanguageAdapter,
    val binding: LanguageItemBinding
) : RecyclerView.ViewHolder(binding.root)
