/*
 * Lists saved dictionary lookups. Each row shows the title, the first definition and the first
 * example, with a toggle that reveals all of them. Buttons on the row report delete, copy or
 * favourite actions to onActionClickListener. Definitions and examples are stored as
 * comma-separated strings and are split again on every bind. updateList swaps the whole list and
 * redraws, and the listener is read at click time, so it can be set after rows are bound.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.dictionary

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.databinding.ItemDictionaryHistoryBinding
import com.obbetor.alllanguagetranslator.domain.models.DictionaryModal
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils.hide
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils.setOnOneClickListener
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils.show

class DictionaryHistoryAdapter : RecyclerView.Adapter<DictionaryHistoryAdapter.DictionaryViewHolder>() {

    /**
     * Replaced as a whole by updateList rather than edited in place.
     */
    var dictionaryList = listOf<DictionaryModal>()
    var onActionClickListener: ((DictionaryModal, ActionType) -> Unit)? = null

    inner class DictionaryViewHolder(val binding: ItemDictionaryHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(dictionary: DictionaryModal) {

            // Favourite state only picks the icon here; the toggle itself is left to whoever
            // receives ActionType.FAVORITE.
            if (dictionary.favourite) {
                binding.btnFavorite.setImageResource(R.drawable.favourite_selected)
            } else {
                binding.btnFavorite.setImageResource(R.drawable.favourite)
            }

            // split always yields at least one element, so index 0 exists. An empty string gives
            // [""], and "a, b" gives ["a", "b"] after trim.
            val definition = dictionary.definitions.split(",").map { it.trim() }
            val examples = dictionary.examples.split(",").map { it.trim() }

            binding.tvWord.text = dictionary.title

            // An empty first entry, as from an empty stored string, hides the view entirely
            // instead of showing blank text.
            if (definition[0].isNotEmpty()) {
                binding.definitions.text = definition[0]
                binding.definitions.show()
            } else {
                binding.definitions.hide()
            }

            if (examples[0].isNotEmpty()) {
                binding.examples.text = examples[0]
                binding.examples.show()
            } else {
                binding.examples.hide()
            }


            // Each row keeps its own expanded state and starts collapsed when bound.
            var isExpanded = false
            binding.tvMore.text = "More"

            // Expanding joins every entry on its own line, so "a, b" shows "a" above "b".
            // Collapsing returns to the first entry only.
            binding.tvMore.setOnClickListener {
                binding.apply {
                    isExpanded = !isExpanded
                    if (isExpanded) {
                        definitions.text = definition.joinToString("\n")
                        this.examples.text = examples.joinToString("\n")
                        tvMore.text = "Less"
                    } else {
                        definitions.text = definition.firstOrNull() ?: "No definition available"
                        this.examples.text = examples.firstOrNull() ?: "No Examples available"
                        tvMore.text = "More"
                    }
                }
            }
        }

    }

    override fun getItemCount(): Int = dictionaryList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DictionaryViewHolder =
        DictionaryViewHolder(
            ItemDictionaryHistoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    fun updateList(newList: List<DictionaryModal>) {
        dictionaryList = newList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DictionaryViewHolder, position: Int) {
        holder.bind(dictionaryList[position])

        // Each button reports the row's item together with its ActionType. Nothing happens if no
        // listener is set.
        holder.binding.btnDelete.setOnOneClickListener {
            Log.d("his on clicked", "onBindViewHolder: btnDelete")
            onActionClickListener?.invoke(dictionaryList[position], ActionType.DELETE)
        }
        holder.binding.btnCopy.setOnOneClickListener {
            onActionClickListener?.invoke(dictionaryList[position], ActionType.COPY)
        }
        holder.binding.btnFavorite.setOnOneClickListener {
            onActionClickListener?.invoke(dictionaryList[position], ActionType.FAVORITE)
        }
    }


}
