package app.phrase

import androidx.recyclerview.widget.RecyclerView
import parser.AdditionalDataParser

/** A phrase category card of the odd rows. */
class SecondaryViewHolder(val binding: AdditionalDataParser) : RecyclerView.ViewHolder(binding.root)
