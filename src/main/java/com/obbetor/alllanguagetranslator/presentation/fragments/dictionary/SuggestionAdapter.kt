/*
 * Shows suggested words, each with its part of speech and definition. Tapping a row hands the
 * chosen word to the onSuggestionSelected callback. updateSuggestions replaces the list and
 * redraws all rows, and each holder looks up its two text views once, when it is created.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.dictionary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obbetor.alllanguagetranslator.R

/**
 * Adapter for displaying a list of suggestions.
 * @param onSuggestionSelected A function to handle selection of a suggestion.
 */
class SuggestionAdapter(
    private val onSuggestionSelected: (String) -> Unit
) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    private val suggestions = mutableListOf<Suggestions>()

    override fun getItemCount() = suggestions.size

    /**
     * Clearing first makes each call a full replacement, so passing an empty list empties the
     * view.
     */
    fun updateSuggestions(newSuggestions: List<Suggestions>) {
        suggestions.clear()
        suggestions.addAll(newSuggestions)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = suggestions[position]
        holder.bind(suggestion)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.suggestion_layout, parent, false)
        return SuggestionViewHolder(view)
    }

    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainWordTextView: TextView = itemView.findViewById(R.id.tvSuggestion)
        private val detailsTextView: TextView = itemView.findViewById(R.id.tvData)

        fun bind(suggestion: Suggestions) {

            mainWordTextView.text = suggestion.word

            // For pos "noun" and def "a fruit", the line reads "noun ; a fruit".
            val details = "${suggestion.pos} ; ${suggestion.def}"
            detailsTextView.text = details

            // The listener is reset on each bind, so a recycled row reports the word it shows now
            // rather than the one it showed before.
            itemView.setOnClickListener {
                onSuggestionSelected(suggestion.word)
            }
        }
    }
}
