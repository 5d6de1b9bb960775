/*
 * Shows a list of PhraseItem cards in a RecyclerView, alternating two card layouts by position
 * parity. onCreateViewHolder inflates the layout for the view type and checks that it has its
 * card, image and title views. onBindViewHolder then fills the image, optional background colour
 * and title from the item at that position. Each card's click goes through ItemClickListener to
 * the listener's openPhraseTranslation. mList is read directly on every count and bind, so the
 * adapter shows whatever the list holds when it is next notified.
 */
package app.phrase

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.tags.TagViewBinding
import com.obbetor.alllanguagetranslator.R
import navigation.NavigationUtils
import parser.AdditionalDataParser

class HomeItemsAdapter(
    val mList: ArrayList<PhraseItem>,
    val listener: PhraseBookNavigator
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count is the live size of mList, so any list change must be followed by a notify call
     * before RecyclerView binds positions past the old size.
     */
    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * Positions 0, 2 and 4 give type 0 and positions 1, 3 and 5 give type 1; onCreateViewHolder
     * accepts only these two values.
     */
    override fun getItemViewType(position: Int): Int {
        // Return the view type based on position (even for PrimaryViewHolder, odd for SecondaryViewHolder)
        return if (position % 2 == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemViewType is the value getItemViewType returned for this position, so each cast below
        // matches the holder that onCreateViewHolder built for it.
        when (holder.itemViewType) {
            0 -> {
                // Primary item layout
                val primaryHolder = holder as PrimaryViewHolder
                val model = mList[position]

                with(primaryHolder.binding) {
                    image.setImageResource(model.image)
                    // bg is an optional colour resource id; when it is null the card keeps the
                    // background set in the inflated layout.
                    model.bg?.let {
                        card.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, it))
                    }

                    // A new listener is set on every bind and replaces the one from the holder's
                    // earlier position, so a recycled card opens the item it now shows.
                    holder.itemView.setOnClickListener(ItemClickListener(this@HomeItemsAdapter,model,position,0))


                    // Position 4, the fifth card, is even and lands in this branch, and it shows
                    // the R.string.text string instead of the item's own title.
                    if (position == 4) {
                        title.text = holder.itemView.context.getString(R.string.text)
                    }
                    else {
                        title.text = model.title.title
                    }
                }
            }

            1 -> {
                // Secondary item layout
                val secondaryHolder = holder as SecondaryViewHolder
                val model = mList[position]


                with(secondaryHolder.binding) {
                    image.setImageResource(model.image)
                    model.bg?.let { title ->
                        val color = ContextCompat.getColor(holder.itemView.context, title)
                        card.setCardBackgroundColor(color)
                    }

                    holder.itemView.setOnClickListener(ItemClickListener(this@HomeItemsAdapter,model,position,1))

                    if (position == 4) {
                        title.text = holder.itemView.context.getString(R.string.text)
                    }
                    else{
                        title.text = model.title.title
                    }

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create the respective view holder based on view type
        // Each layout must contain the card, image and title views


        return when (viewType) {
            0 -> {
                // Primary view type
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_phrase_category, parent, false)
                // Each required child is looked up by id, and a missing one throws at once with
                // the resource name in the message instead of failing later during binding.
                val card = NavigationUtils.findChildViewById(R.id.card, view) as CardView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.card))
                val image = NavigationUtils.findChildViewById(R.id.image, view) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.image))
                val title = NavigationUtils.findChildViewById(R.id.title, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                // The root of item_phrase_category must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                val binding = TagViewBinding(view as ConstraintLayout, card, image, title)
                PrimaryViewHolder(binding)
            }
            1 -> {
                // Secondary view type
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_phrase_category_secondary, parent, false)
                val card = NavigationUtils.findChildViewById(R.id.card, view) as CardView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.card))
                val image = NavigationUtils.findChildViewById(R.id.image, view) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.image))
                val title = NavigationUtils.findChildViewById(R.id.title, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                // The odd-position layout is wrapped in AdditionalDataParser rather than
                // TagViewBinding, because SecondaryViewHolder takes that type.
                val binding = AdditionalDataParser(view as ConstraintLayout, card, image, title)
                SecondaryViewHolder(binding)
            }
            else -> {
                // getItemViewType only ever returns 0 or 1, so this branch is reached only if the
                // two methods stop agreeing on view types.
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }
}
