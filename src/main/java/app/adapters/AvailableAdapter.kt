/*
 * Shows downloadable languages as rows whose right side is a download icon, a progress bar or
 * nothing. Names of languages whose download began are read from shared preferences once, when the
 * adapter is built. Each bind then checks the row against the shared model's language list, the
 * item's own downloaded flag, that stored set of names and the fragment's running flag. Taps on
 * the title and on the icon go to the two constructor callbacks after a 600 ms debounce.
 */
package app.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import app.tags.RowBinding
import app.translate.ui.DownloadLanguageAction
import app.translate.ui.LanguageItem
import app.translate.ui.LanguageListAction
import app.tts.DebouncedClickListener
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
import viewmodel.PremiumViewModel
import prefs.PrefsHolder

/**
 * The diff callback is built with kind 0, so rows are matched by their language code.
 */
class AvailableAdapter(
    private val sharedModel: PremiumViewModel,
    val preferences: PrefsHolder,
    val onItemClick: LanguageListAction,
    val onActionClick: DownloadLanguageAction
) : ListAdapter<LanguageItem, LanguageViewHolder>(ModelDiffCallback(0)) {
    /**
     * Holds language names, not codes, because onBindViewHolder matches them against
     * LanguageItem.name.
     */
    val downloadStartedItems = mutableListOf<String>()

    init {
        loadDownloadStartedItems(preferences)
    }


    /**
     * Appends to downloadStartedItems without clearing it first, so a second call adds repeated
     * names; the contains() check in the bind still works with them.
     */
    fun loadDownloadStartedItems(preferences: PrefsHolder) {
        val sharedPref =
            preferences.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        val downloadStartedItemsString = sharedPref.getString("download_started_items", "") as String
        // A stored value such as "French,German," loses its trailing comma and splits into French
        // and German.
        downloadStartedItems.addAll(downloadStartedItemsString.removeSuffix(",").split(","))
    }

    /**
     * Every row uses the same layout, so a single type is reported.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Rows already in the shared model's list or marked as downloaded show neither icon nor
     * progress. A started download shows progress only while SelectLanguageFragment.isRunning is
     * false. Any other row shows the download icon.
     */
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val model = getItem(position) ?: return
        val modelName = model.name
        Log.d("AvailableModel", "AvailableModel=$modelName")

        holder.binding.apply {
            val modeLanguage = title as TextView
            val actionIcon = icon as ImageView
            val progress = detail as ProgressBar
            modeLanguage.text = modelName
            actionIcon.setImageResource(R.drawable.download_icon)
            // The position is read when the click fires, not when the row is bound, so a row that
            // has moved since binding reports its current index.
            actionIcon.setOnClickListener(DebouncedClickListener(600L) { onActionClick(holder.adapterPosition, model) })
            if (sharedModel.languageList.contains(model) || model.isDownloaded) {
                Log.d("sharedModel.models", "sharedModel.models")
                progress.visibility = View.GONE
                actionIcon.visibility = View.GONE

            } else {
                if (downloadStartedItems.contains(modelName) && !SelectLanguageFragment.isRunning) {
                    Log.d("selectedList.models", "selectedList.contains")
                    actionIcon.visibility = View.GONE
                    progress.visibility = View.VISIBLE
                } else {
                    actionIcon.visibility = View.VISIBLE
                    progress.visibility = View.GONE
                }
            }
            modeLanguage.setOnClickListener(DebouncedClickListener(600L) { onItemClick(model) })
        }
    }


    /**
     * The holder is given this adapter and the parent's context along with the inflated row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = RowBinding.inflateLanguageRow(LayoutInflater.from(parent.context), parent)
        return LanguageViewHolder(this, binding, parent.context)
    }


}
