package app.adapters

import androidx.recyclerview.widget.DiffUtil
import app.translate.ui.LanguageItem

class ModelDiffCallback(private val kind:  Int) : DiffUtil.ItemCallback<LanguageItem>() {

    /**
     * Kinds 0 and 2 match rows by id; every other kind, such as 1 or 3, matches rows by name.
     */
    override fun areItemsTheSame(oldItem: LanguageItem, newItem: LanguageItem) =
        when (kind) {
            0 -> oldItem.code == newItem.code
            2 -> oldItem.code == newItem.code
            else -> oldItem.name == newItem.name
        }


    override fun areContentsTheSame(oldItem: LanguageItem, newItem: LanguageItem) =
        oldItem == newItem

}
