package app.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.translate.ui.LanguageItem
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed

class ModelDiffCallback<T : Any>(private val kind:  Int) : DiffUtil.ItemCallback<T>() {

    /**
     * Kinds 0 and 2 match rows by id; every other kind, such as 1 or 3, matches rows by name.
     * Kind 1 rows are recently used languages, the others LanguageItems.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T) =
        when (kind) {
            0 -> (oldItem as LanguageItem).code == (newItem as LanguageItem).code
            2 -> (oldItem as LanguageItem).code == (newItem as LanguageItem).code
            1 -> (oldItem as RecentlyUsed).languageName == (newItem as RecentlyUsed).languageName
            else -> (oldItem as LanguageItem).name == (newItem as LanguageItem).name
        }


    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) =
        oldItem == newItem

}
