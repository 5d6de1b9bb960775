/*
 * Turns a list of string resource ids into pager pages. getItemCount gives one page per id.
 * onCreateViewHolder inflates item_feature_page, and onBindViewHolder sets the title from the id
 * at that position.
 */
package app.feature

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obbetor.alllanguagetranslator.R

/** Pages of the onboarding pager (FeatureFragment): one page per title string in [titleIds]. */
class FeaturePagerAdapter(
    private val context: Context,
    private val titleIds: List<Int>
) : RecyclerView.Adapter<FeaturePagerAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, so binding a recycled page only changes its text.
         */
        val title: TextView = view.findViewById(R.id.featureTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(context).inflate(R.layout.item_feature_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // An Int passed to setText is read as a string resource id, not as a number.
        holder.title.setText(titleIds[position])
    }

    override fun getItemCount(): Int = titleIds.size
}
