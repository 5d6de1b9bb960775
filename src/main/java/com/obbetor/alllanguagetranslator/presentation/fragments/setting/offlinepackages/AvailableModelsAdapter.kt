package com.obbetor.alllanguagetranslator.presentation.fragments.setting.offlinepackages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ModelDiffCallback
import app.tags.RowBinding
import app.translate.ui.DownloadLanguageAction
import app.translate.ui.LanguageItem
import app.tts.DebouncedClickListener

/**
 * The offline screen's languages still to download: a download icon per row, or a progress bar on
 * the row whose download runs. Rows are matched by code (ModelDiffCallback kind 2).
 */
class AvailableModelsAdapter(private val fragment: FragmentOfflinePackages) :
    ListAdapter<LanguageItem, AvailableModelsAdapter.ModelHolder>(ModelDiffCallback(2)) {

    class ModelHolder(val binding: RowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelHolder =
        ModelHolder(RowBinding.inflateLanguageRow(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: ModelHolder, position: Int) {
        val item = getItem(position)
        val icon = holder.binding.icon as ImageView
        val progress = holder.binding.detail as ProgressBar
        (holder.binding.title as TextView).text = item.name
        icon.setImageResource(android.R.drawable.stat_sys_download)
        val downloading = fragment.downloadInProgress && fragment.downloadingPosition == position
        icon.visibility = if (downloading) View.GONE else View.VISIBLE
        progress.visibility = if (downloading) View.VISIBLE else View.GONE
        // One download at a time: the work is unique ("DownloadWorker", KEEP), so a second tap
        // while one runs would be dropped.
        icon.setOnClickListener(DebouncedClickListener(600L) {
            if (!fragment.downloadInProgress) {
                fragment.downloadInProgress = true
                DownloadLanguageAction(fragment, 1)(item, holder.adapterPosition)
                notifyItemChanged(holder.adapterPosition)
            }
        })
    }
}
