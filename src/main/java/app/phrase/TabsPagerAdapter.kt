/*
 * Supplies ViewPager pages, one per tab name, each a RecyclerView with its own TranslationAdapter,
 * and also listens for tab selection. instantiateItem and destroyItem keep position-indexed lists
 * of live pages and adapters, which onTabSelected reads to refresh content. On selection the
 * fragment's lists for that tab are applied first, then the selected page is refilled from
 * string-array resources named from title, prefix and index.
 */
package app.phrase

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.obbetor.alllanguagetranslator.R
import java.util.Locale
import unnamed.ItemListener
import unnamed.TranslationAdapter

class TabsPagerAdapter(private val context: Context, private val title: String, private val fromPrefix: String, private val toPrefix: String, private val listener: ItemListener,
private val tabNames: List<String>,  private var fromList: List<String>, private var toList: List<String>,
private val owner: OptionViewHolder) : PagerAdapter(), TabLayout.OnTabSelectedListener {
    /**
     * Indexed by page position; an entry is null for a position never created or already
     * destroyed.
     */
    private val pageViews = ArrayList<View?>()
    private val pageAdapters = ArrayList<TranslationAdapter?>()

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            val index = it.position
            val tabName = it.text.toString()

            // First fragment-specific operations
            val (newFromList, newToList) = owner.fragment.getTabLists(index)
            owner.fragment.tabAdapter?.apply {
                fromList = newFromList
                toList = newToList
                pageAdapters.forEach { adapter ->
                    adapter?.updateItems(
                        ArrayList(toList),
                        ArrayList(fromList)
                    )
                }
            }

            // Then pager adapter updates
            tabName.lowercase(Locale.ROOT).also { name ->
                Log.d("tabName== $tabName", "getTabName:${newFromList}")
                // Lowercased with Locale.ROOT, so a tab named Greetings logs
                // Phrasebook_essentials_frag_greetings.
                owner.fragment.logEvent("Phrasebook_essentials_frag_$name")
            }

            // Update current page if exists
            if (index < pageAdapters.size) {
                pageAdapters[index]?.let { adapter ->
                    // Get array identifiers
                    val fromTag = "$title$fromPrefix$index".replace("[\\s\\-,]".toRegex(), "")
                    val toTag = "$title$toPrefix$index".replace("[\\s\\-,]".toRegex(), "")

                    // getIdentifier returns 0 when no array of that name exists, and that side
                    // then gets an empty list.
                    val fromResId = context.resources.getIdentifier(fromTag, "array", context.packageName)
                    val toResId = context.resources.getIdentifier(toTag, "array", context.packageName)

                    val fromTab = if (fromResId != 0) context.resources.getStringArray(fromResId).asList() else emptyList()
                    val toTab = if (toResId != 0) context.resources.getStringArray(toResId).asList() else emptyList()

                    adapter?.updateItems(
                        ArrayList(toTab),
                        ArrayList(fromTab)

                    )
                }
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        // The slot is nulled rather than removed so later positions keep their indexes.
        if (position < pageViews.size) {
            pageViews[position] = null
            pageAdapters[position] = null
        }
    }

    override fun getCount(): Int = tabNames.size

    override fun getPageTitle(position: Int): CharSequence =
        tabNames[position]

    /**
     * Each call builds a fresh page and adapter, filled from the current fromList and toList.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        Log.d("instantiateItem", "instantiateItem $position")
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_tab_content, container, false).apply {
                findViewById<RecyclerView>(R.id.rvItems).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = TranslationAdapter().apply {
                        rightItems = arrayListOf()
                        leftItems = arrayListOf()
                        listener = this@TabsPagerAdapter.listener
                        updateItems(
                            ArrayList(toList),
                            ArrayList(fromList)
                        )
                    }
                }
            }

        container.addView(view)
        // Pages are stored by position so destroyItem and onTabSelected find the right one
        while (pageViews.size <= position) {
            pageViews.add(null)
            pageAdapters.add(null)
        }
        pageViews[position] = view
        pageAdapters[position] = view.findViewById<RecyclerView>(R.id.rvItems)
            .adapter as? TranslationAdapter
        return view
    }

    /**
     * Pages are the inflated views themselves, as returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
