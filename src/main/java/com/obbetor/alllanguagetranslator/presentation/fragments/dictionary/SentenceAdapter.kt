/*
 * Shows a numbered list of example sentences and colours the text held in changeColorText in each
 * one through UiUtils.highlightWord. updateSentence sets the sentences and that text together,
 * then redraws every row.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.dictionary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.databinding.ItemSentenceBinding
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils

class SentenceAdapter : RecyclerView.Adapter<SentenceAdapter.SentenceViewHolder>() {

    private val sentenceList = mutableListOf<String>()
    /**
     * Must be non-null by the time rows bind, because binding dereferences it with !!.
     */
    var changeColorText: String? = null

    override fun getItemCount() = sentenceList.size

    fun updateSentence(sentences: List<String>, changeColorText: String?) {
        sentenceList.clear()
        this.changeColorText = changeColorText
        sentenceList.addAll(sentences)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SentenceViewHolder, position: Int) {
        val sentence = sentenceList[position]
        // The colour is resolved from the item's context on every bind rather than cached in the
        // holder.
        val highlightColor = ContextCompat.getColor(holder.binding.root.context, R.color.blue)
        holder.binding.sentenceTv.text = UiUtils.highlightWord(sentence, changeColorText!!, highlightColor)
        // Numbering is one-based, so the first row reads "1. ".
        holder.binding.numbering.text = "${position + 1}. "
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentenceViewHolder {
        val binding = ItemSentenceBinding.inflate(

            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SentenceViewHolder(binding)
    }



    inner class SentenceViewHolder(
        val binding: ItemSentenceBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
