/*
 * Shows a numbered list of definition strings and passes each one through UiUtils.highlightWord to
 * colour the search word. updateDefinition sets the definitions and the highlight text together
 * and then redraws every row. Each view holder resolves the blue colour once, when it is created,
 * and reuses it on every bind.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.dictionary

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.databinding.ItemDefinitionBinding
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils

class DefinitionAdapter : RecyclerView.Adapter<DefinitionAdapter.SuggestionViewHolder>() {

    private val suggestions = mutableListOf<String>()
    private var highLightText: String? = null

    override fun getItemCount() = suggestions.size

    /**
     * The list is cleared before adding, so each call replaces the rows rather than appending to
     * them. An empty list leaves no rows.
     */
    fun updateDefinition(definition: List<String>, highLightText: String) {
        suggestions.clear()
        this.highLightText = highLightText
        suggestions.addAll(definition)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(suggestions[position], position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding = ItemDefinitionBinding.inflate(

            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SuggestionViewHolder(binding)
    }

    inner class SuggestionViewHolder(
        private val binding: ItemDefinitionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        val highlightColor = ContextCompat.getColor(binding.root.context, R.color.blue)

        fun bind(suggestion: String, position: Int) {
            try {
                    // Plain text is set first so that, if highlighting throws, the row still shows
                    // the definition unstyled and the error is only logged.
                    binding.definitionTv.text = suggestion
                    // Numbering is one-based, so position 0 shows "1. ".
                    binding.numbering.text = "${position + 1}. "
                    binding.definitionTv.text = UiUtils.highlightWord(suggestion, highLightText!!, highlightColor)
            } catch (e: Exception) {
                Log.e("DefinitionAdapter", "bind: Exception occurred", e)
            }
        }

    }


}
