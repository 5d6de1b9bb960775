/*
 * Click listener that takes the text at a fixed position in the adapter's rightItems and passes
 * it, with the item view's context, to shareText or copyText inside languageFlags.run.
 */
package unnamed

import android.view.View

import app.tts.copyText
import app.tts.languageFlags
import app.tts.shareText

class HolderClickListener(
    val holder: ItemViewHolder,
    val adapter: TranslationAdapter,
    val position: Int,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Type 0 shares the item's text, any other type copies it.
        when (type) {
            0 -> {
                // The index is the position captured at construction, not the holder's current
                // position.
                val text = adapter.rightItems[position]
                languageFlags.run {
                    shareText(holder.itemView.context, text)
                }
                return
            }
            else -> {
                val text = adapter.rightItems[position]
                languageFlags.run {
                    copyText(holder.itemView.context, text)
                }
                return
            }
        }
    }
}
