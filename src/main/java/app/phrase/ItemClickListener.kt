/*
 * Forwards a card click to the adapter's PhraseBookNavigator, which opens the bound phrase item.
 */
package app.phrase

import android.view.View

class ItemClickListener(
    val adapter: HomeItemsAdapter,
    val phraseItem: PhraseItem,
    position: Int,
    val viewType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener.openPhraseTranslation(phraseItem)
    }
}
