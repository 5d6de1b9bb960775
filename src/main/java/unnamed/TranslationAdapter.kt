package unnamed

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
     * Both lists must be assigned before updateItems, getItemCount or binding runs. Otherwise
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var leftItems: ArrayList<String>
    lateinit var rightItems: ArrayList<String>
    /**
     * One flag for the whole adapter, toggled by any row's click.
     */
    var expanded = false
    lateinit var listener: ItemListener

    /**
     * The right list comes first in the parameters. Passing the adapter's own list clears it
     * before the copy, so it ends up empty.
     */
    fun updateItems(
        newRightItems: ArrayList<String>,
        newLeftItems: ArrayList<String>,
    ) {
        leftItems.clear()
        leftItems.addAll(newLeftItems)
        rightItems.clear()
        rightItems.addAll(newRightItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The row count follows leftItems, so rightItems must be at least as long or binding
        // throws IndexOutOfBoundsException.
        return leftItems.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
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

        // Listeners are set again on every bind because holders are recycled. The position is
        // captured when the row is bound.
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
        val view = LayoutInflater.from(parent.context).inflate(2131558688, parent, false)
        // missingId always holds the id being looked up, so the exception names the first view
        // that was not found.
        var missingId = 2131362098
        val buttons = NavigationUtils.findChildViewById(2131362098, view) as LinearLayout?
        if (buttons != null) {
            missingId = 2131362173
            val shareIcon = NavigationUtils.findChildViewById(2131362173, view) as ImageView?
            if (shareIcon != null) {
                val root = view as ConstraintLayout
                missingId = 2131362982
                val copyIcon = NavigationUtils.findChildViewById(2131362982, view) as ImageView?
                if (copyIcon != null) {
                    missingId = 2131363006
                    val editIcon = NavigationUtils.findChildViewById(2131363006, view) as ImageView?
                    if (editIcon != null) {
                        missingId = 2131363189
                        val sourceText = NavigationUtils.findChildViewById(2131363189, view) as TextView?
                        if (sourceText != null) {
                            missingId = 2131363192
                            val targetText = NavigationUtils.findChildViewById(2131363192, view) as TextView?
                            if (targetText != null) {
                                missingId = 2131363202
                                val expandIcon = NavigationUtils.findChildViewById(2131363202, view) as ImageView?
                                if (expandIcon != null) {
                                    // The root view fills both the root and the container slots.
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
        val missingName: String = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingName))
    }
}
