package unnamed

import android.view.View

import tts.copyText
import tts.languageFlags
import tts.shareText

class HolderClickListener(
    val holder: ItemViewHolder,
    val adapter: TranslationAdapter,
    val position: Int,
    val type: Int
) : View.OnClickListener {

    /**
     * The text is read when clicked, using the position captured when this listener was created.
     */
    override fun onClick(view: View?) {
        // Type 0 shares the item's text, any other type copies it.
        when (type) {
            0 -> {
                val text = adapter.rightItems[position]
                languageFlags.run {
                    holder.itemView.context.shareText(text)
                }
                return
            }
            else -> {
                val text = adapter.rightItems[position]
                languageFlags.run {
                    holder.itemView.context.copyText(text)
                }
                return
            }
        }
    }
}
