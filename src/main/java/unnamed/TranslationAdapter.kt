/*
 * Shows a list of phrase pairs in a RecyclerView, with the left and right string at the same index
 * forming one row. onCreateViewHolder inflates the row layout and builds its binding from required
 * child views, onBindViewHolder fills the texts and attaches click listeners, and a click on the
 * row itself goes to OnClickDispatcher kind 0, which expands or collapses that row's buttons and
 * writes the shared expanded flag. Both item lists are lateinit, so they must be assigned before
 * the first layout or update.
 */
package unnamed

import com.obbetor.alllanguagetranslator.R
import layouts.ItemViewBinding
import navigation.NavigationUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class TranslationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Its size alone sets the item count, so rightItems must hold at least as many entries, or
     * binding throws IndexOutOfBoundsException.
     */
    lateinit var leftItems: ArrayList<String>
    lateinit var rightItems: ArrayList<String>
    /**
     * Set by OnClickDispatcher on each row click; one flag serves the whole adapter.
     */
    var expanded = false
    lateinit var listener: ItemListener

    /**
     * The right items come first in the parameter order. Items are copied into the existing lists,
     * so passing leftItems or rightItems itself would clear that list before the copy and leave it
     * empty.
     */
    fun updateItems(
        newRightItems: ArrayList<String>,
        newLeftItems: ArrayList<String>,
    ) {
        leftItems.clear()
        leftItems.addAll(newLeftItems)
        rightItems.clear()
        rightItems.addAll(newRightItems)
        // Rebinds every row; no per-item difference is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return leftItems.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // onCreateViewHolder only ever returns ItemViewHolder, so this cast holds for holders
        // created by this adapter.
        val itemHolder: ItemViewHolder = holder as ItemViewHolder
        val binding: ItemViewBinding = itemHolder.binding
        (binding.sourceText as TextView).text = leftItems[position]
        (binding.targetText as TextView).text = rightItems[position]

        (binding.editIcon as ImageView).setOnClickListener(
            MultiActionClickListener(this, position, 0),
        )

        (binding.copyIcon as ImageView).setOnClickListener(
            HolderClickListener(itemHolder, this, position, 0),
        )

        (binding.shareIcon as ImageView).setOnClickListener(
            HolderClickListener(itemHolder, this, position, 1),
        )

        // New listeners are made on every bind with the current position captured, so a recycled
        // view never keeps an earlier row's position.
        itemHolder.itemView.setOnClickListener(
            OnClickDispatcher(
                kind = 0,
                target = this,
                extra = binding,
            ),
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // viewType is ignored, so every row uses the same layout; attachToRoot is false because
        // RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_phrase_translation, parent, false)
        // missingId is advanced before each lookup, so when a lookup returns null, the exception
        // below names the view that was absent.
        var missingId = R.id.buttons
        val buttons = NavigationUtils.findChildViewById(R.id.buttons, view) as LinearLayout?
        if (buttons != null) {
            missingId = R.id.copyBtn
            // The local names differ from the ids: shareIcon holds copyBtn, copyIcon holds
            // shareBtn and editIcon holds speakBtn, and they are passed to ItemViewBinding in that
            // order.
            val shareIcon = NavigationUtils.findChildViewById(R.id.copyBtn, view) as ImageView?
            if (shareIcon != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException
                // before the remaining lookups run.
                val root = view as ConstraintLayout
                missingId = R.id.shareBtn
                val copyIcon = NavigationUtils.findChildViewById(R.id.shareBtn, view) as ImageView?
                if (copyIcon != null) {
                    missingId = R.id.speakBtn
                    val editIcon = NavigationUtils.findChildViewById(R.id.speakBtn, view) as ImageView?
                    if (editIcon != null) {
                        missingId = R.id.sourceText
                        val sourceText = NavigationUtils.findChildViewById(R.id.sourceText, view) as TextView?
                        if (sourceText != null) {
                            missingId = R.id.targetText
                            val targetText = NavigationUtils.findChildViewById(R.id.targetText, view) as TextView?
                            if (targetText != null) {
                                missingId = R.id.expandIcon
                                val expandIcon = NavigationUtils.findChildViewById(R.id.expandIcon, view) as ImageView?
                                if (expandIcon != null) {
                                    val cardItemBinding =
                                        ItemViewBinding(
                                            root,
                                            buttons,
                                            shareIcon,
                                            root,
                                            copyIcon,
                                            editIcon,
                                            sourceText,
                                            targetText,
                                            expandIcon,
                                            4,
                                        )
                                    return ItemViewHolder(cardItemBinding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if shareBtn is absent, getResourceName returns the full package:id/shareBtn
        // name, and the exception message ends with it.
        val missingName: String = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingName))
    }
}
