/*
 * One adapter class serves two lists, fixed by which constructor is used: recently used languages
 * with a check mark on the selected one, or downloaded offline languages with a delete icon. The
 * constructor sets kind, which onCreateViewHolder and onBindViewHolder both switch on instead of
 * the view type, and picks the matching ModelDiffCallback. listener and data are stored untyped
 * and cast back where they are used, so each must match the kind chosen.
 */
package app.adapters

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.tts.DebouncedClickListener
import app.tags.RowBinding
import app.offline.OfflineListListener
import app.translate.ui.LanguageListAction
import app.translate.ui.LanguageItem
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed
import prefs.PrefsHolder

class LanguageListAdapter : ListAdapter<Any, RecyclerView.ViewHolder>{
    var listener:Any
    private var data:Any
    private var kind: Int

    /**
     * Recent list: diff kind 1 matches RecentlyUsed rows by languageName, and data keeps the
     * PrefsHolder used to read the selection.
     */
    constructor(prefs: PrefsHolder,listener: LanguageListAction):super(ModelDiffCallback(1)){
        kind=0
        this.listener=listener
        data=prefs
    }
    /**
     * Offline list: diff kind 3 matches LanguageItem rows by name, and data starts as an empty
     * list.
     */
    constructor(listener: OfflineListListener):super(ModelDiffCallback(3)){
        kind=1
        this.listener=listener
        data=ArrayList<String>()
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p: Int) {
        when(kind){
            0->{
                val h=holder as RecentLanguageHolder
                val item = getItem(p) as RecentlyUsed?
                if (item != null) {
                    (h.binding.title as TextView).text = item.languageName
                    val adapterPosition: Int = h.adapterPosition
                    // The listener and prefs are reached through the holder's adapter reference
                    // and cast back to the types the kind 0 constructor stored.
                    val l=h.adapter
                    val prefsHolder = l.data as PrefsHolder
                    val sharedPreferences: SharedPreferences =
                        prefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    // Read on every bind; with nothing stored, the default of 0 puts the check on
                    // the first row.
                    val selectedRecent: Int =
                        sharedPreferences.getInt("selected_recent", 0)
                    // The stored value is compared with the holder's adapter position, so the
                    // check follows list position rather than the language: with selected_recent
                    // set to 2, whatever row sits third gets it.
                    if (adapterPosition == selectedRecent) {
                        (h.binding.icon as ImageView).visibility = View.VISIBLE
                        (h.binding.icon as ImageView).setImageResource(R.drawable.check_icon)
                    } else {
                        (h.binding.icon as ImageView).visibility = View.GONE
                    }
                    (h.binding.root as LinearLayout).setOnClickListener(DebouncedClickListener(600L) { (l.listener as LanguageListAction)(item.languageName) })
                }
            }
            else->{
                val h=holder as DownloadHolder
                val item = getItem(p) as LanguageItem?
                if (item != null) {
                    Log.d("all Download Modal", "all Download Modal$item")
                    (h.binding.title as TextView).text=item.name
                    (h.binding.detail as ProgressBar).visibility=View.GONE
                    (h.binding.icon as ImageView).visibility=View.VISIBLE
                    // English rows hide the icon with INVISIBLE, which keeps its layout space; all
                    // other rows show the delete icon.
                    if (item.name!="English"){
                        (h.binding.icon as ImageView).setImageResource(R.drawable.ic_delete_language)
                    }else{
                        (h.binding.icon as ImageView).visibility=View.INVISIBLE
                    }
                    (h.binding.icon as ImageView).setOnClickListener(DebouncedClickListener(600L) { (h.adapter.listener as OfflineListListener)(item) })
                }
            }
        }
    }

    /**
     * viewType is ignored; both kinds inflate the same language row and differ only in their
     * holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(kind){
            0->{
                val view = RowBinding.inflateLanguageRow(LayoutInflater.from(parent.context), parent)
                RecentLanguageHolder(this,view)
            }
            else->{
                val view = RowBinding.inflateLanguageRow(
                    LayoutInflater.from(parent.context),
                    parent
                )
                DownloadHolder(this,view)
            }
        }
    }
}
