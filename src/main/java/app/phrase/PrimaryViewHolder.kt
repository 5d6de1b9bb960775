package app.phrase

import androidx.recyclerview.widget.RecyclerView
import app.tags.TagViewBinding

/** A phrase category card of the even rows. */
class PrimaryViewHolder(val binding: TagViewBinding) : RecyclerView.ViewHolder(binding.root)
