/*
 * Shows conversation history rows in two layouts, chosen by each History entry's tran flag: false
 * uses rv_history_main with PlainHolder, true uses rv_history with TranslatedHolder. Views are
 * built by hand. Each required child is looked up by id, and the first one missing raises an
 * exception that names it; otherwise a HistoryRowBinding wraps the views found. Binding fills both
 * texts, both language codes and an elapsed-time label from the companion's formatTimeAgo. A tap
 * on the action icon passes the History entry to the listener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.history.ConversationListener
import navigation.NavigationUtils
import app.rows.HistoryRowBinding
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.History

class HistoryListAdapter(private val listener: ConversationListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list directly; the entry at each position decides both the view type and
     * the bound data.
     */
    val items = mutableListOf<History>()
    override fun getItemCount(): Int{return items.size}
    /**
     * tran true maps to type 1, the translated layout; false maps to type 0.
     */
    override fun getItemViewType(position: Int): Int {return if (items[position].tran) 1 else 0}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                (holder as PlainHolder).binding.apply {
                    items[position].apply {
                        sourceText.text=this.translationText
                        resultText.text=this.translatedText
                        // The plain layout shows the from code first and the to code second.
                        firstCode.text=this.translationFromCode
                        secondCode.text=this.translationToCode
                        actionIcon.setOnClickListener{
                            // The entry captured at bind time is passed, not the row position.
                            listener.formatTimeAgo(this)
                        }
                        // The label is computed once per bind, so it stays unchanged until the row
                        // is bound again.
                        timeText.text= formatTimeAgo(time)
                    }
                }
            }
            1 -> {

                (holder as TranslatedHolder).binding.apply {
                    items[position].apply {
                        sourceText.text=this.translationText
                        resultText.text=this.translatedText
                        // Unlike type 0, this layout shows the to code first and the from code
                        // second.
                        firstCode.text=this.translationToCode
                        secondCode.text=this.translationFromCode
                        actionIcon.setOnClickListener{
                            listener.formatTimeAgo(this)
                        }
                        timeText.text= formatTimeAgo(time)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when(viewType){
            0->{
                // Inflated with attachToRoot false because RecyclerView attaches the row itself.
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.rv_history_main, parent, false)
                // Required children are looked up in turn; the first missing one is reported
                var missingId = R.id.barrier
                // The labelled do-while(false) runs once and serves as a block to jump out of. A
                // successful pass returns from inside it, so reaching the code after it means a
                // lookup failed.
                lookup@ do {
                    // The barrier, the row layout and the extra icon are only checked for
                    // presence; they are not kept in the binding.
                    NavigationUtils.findChildViewById<Barrier>(R.id.barrier, view) ?: break@lookup
                    missingId = R.id.rowLayout
                    NavigationUtils.findChildViewById<ConstraintLayout>(R.id.rowLayout, view) ?: break@lookup
                    missingId = R.id.firstCode
                    val firstCode = NavigationUtils.findChildViewById<TextView>(R.id.firstCode, view) ?: break@lookup
                    missingId = R.id.secondCode
                    val secondCode = NavigationUtils.findChildViewById<TextView>(R.id.secondCode, view) ?: break@lookup
                    missingId = R.id.timeText
                    val timeText = NavigationUtils.findChildViewById<TextView>(R.id.timeText, view) ?: break@lookup
                    missingId = R.id.sourceText
                    val sourceText = NavigationUtils.findChildViewById<TextView>(R.id.sourceText, view) ?: break@lookup
                    missingId = R.id.targetText
                    val resultText = NavigationUtils.findChildViewById<TextView>(R.id.targetText, view) ?: break@lookup
                    missingId = R.id.actionIcon
                    val actionIcon = NavigationUtils.findChildViewById<ImageView>(R.id.actionIcon, view) ?: break@lookup
                    missingId = R.id.extraIcon
                    NavigationUtils.findChildViewById<ImageView>(R.id.extraIcon, view) ?: break@lookup
                    // The root must be a RelativeLayout for this cast to succeed.
                    val binding = HistoryRowBinding(view as RelativeLayout, firstCode, secondCode, timeText, sourceText, resultText, actionIcon, 1)
                    return PlainHolder(this, binding)
                } while (false)
                // missingId still holds the id set just before the failed lookup, so the message
                // names that view; for example, it names the targetText id when only the result
                // text is absent.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            1->{
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.rv_history, parent, false)
                // Required children are looked up in turn; the first missing one is reported
                var missingId = R.id.barrier
                lookup@ do {
                    NavigationUtils.findChildViewById<Barrier>(R.id.barrier, view) ?: break@lookup
                    missingId = R.id.rowLayout
                    NavigationUtils.findChildViewById<ConstraintLayout>(R.id.rowLayout, view) ?: break@lookup
                    missingId = R.id.firstCodeTranslated
                    // This layout uses firstCodeTranslated, actionIconTranslated and
                    // extraIconTranslated, while secondCode, timeText, sourceText and targetText
                    // share their ids with the plain layout.
                    val firstCode = NavigationUtils.findChildViewById<TextView>(R.id.firstCodeTranslated, view) ?: break@lookup
                    missingId = R.id.secondCode
                    val secondCode = NavigationUtils.findChildViewById<TextView>(R.id.secondCode, view) ?: break@lookup
                    missingId = R.id.timeText
                    val timeText = NavigationUtils.findChildViewById<TextView>(R.id.timeText, view) ?: break@lookup
                    missingId = R.id.sourceText
                    val sourceText = NavigationUtils.findChildViewById<TextView>(R.id.sourceText, view) ?: break@lookup
                    missingId = R.id.targetText
                    val resultText = NavigationUtils.findChildViewById<TextView>(R.id.targetText, view) ?: break@lookup
                    missingId = R.id.actionIconTranslated
                    val actionIcon = NavigationUtils.findChildViewById<ImageView>(R.id.actionIconTranslated, view) ?: break@lookup
                    missingId = R.id.extraIconTranslated
                    NavigationUtils.findChildViewById<ImageView>(R.id.extraIconTranslated, view) ?: break@lookup
                    val binding = HistoryRowBinding(view as RelativeLayout, firstCode, secondCode, timeText, sourceText, resultText, actionIcon, 0)
                    return TranslatedHolder(this, binding)
                } while (false)
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {throw IllegalStateException("Unexpected value: $viewType")}
        }
    }

    companion object{
        /**
         * Integer division truncates the elapsed time, and only the largest nonzero unit is
         * reported. For example, 90,000 ms gives 90 seconds and then 1 minute, so "1 minutes ago";
         * 3 days and 5 hours gives "3 days ago". Anything under a minute, or a timestamp in the
         * future that makes every unit zero or negative, gives "Just now".
         */
        fun formatTimeAgo(timestamp: Long): String {
            // The timestamp is compared against System.currentTimeMillis, so it must be in epoch
            // milliseconds.
            val currentTime = System.currentTimeMillis()
            val elapsedTimeInMillis = currentTime - timestamp
            val seconds = elapsedTimeInMillis / 1000
            val minutes = seconds / 60
            val hours = minutes / 60
            val days = hours / 24
            return when {
                days > 0 -> "$days days ago"
                hours > 0 -> "$hours hours ago"
                minutes > 0 -> "$minutes minutes ago"
                else -> "Just now"
            }
        }
    }
}
