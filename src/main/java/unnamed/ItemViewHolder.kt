package unnamed

import androidx.recyclerview.widget.RecyclerView
import layouts.ItemViewBinding

/** Row holder of TranslationAdapter: one phrase pair with its buttons. */
class ItemViewHolder(val binding: ItemViewBinding) : RecyclerView.ViewHolder(binding.root)
