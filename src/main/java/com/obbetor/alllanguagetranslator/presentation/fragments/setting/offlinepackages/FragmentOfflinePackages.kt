package com.obbetor.alllanguagetranslator.presentation.fragments.setting.offlinepackages

import ads.ServiceLocator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.work.WorkManager
import app.adapters.LanguageListAdapter
import app.model.download.Utils
import app.offline.OfflineAction
import app.offline.OfflineListListener
import app.offline.OnModelsLoaded
import app.translate.ui.DownloadFailureHandler
import app.translate.ui.LanguageItem
import app.tts.DebouncedClickListener
import base.BaseFragment
import databinding.FragmentOfflinePackagesBinding
import download.DownloadListenerHolder
import prefs.PrefsHolder
import viewmodel.ConversationViewModel

/**
 * Offline packages (settings drawer): the languages whose translation model is on the device, each
 * with a delete icon, and the others, each with a download icon. Downloads and deletions run as
 * WorkManager work (DownloadWorker / DeleteWorker); the lists follow the downloaded models that
 * [Utils] reports.
 */
class FragmentOfflinePackages : BaseFragment() {
    @JvmField
    var binding: FragmentOfflinePackagesBinding? = null

    /** The languages still to download. */
    @JvmField
    var adapter: AvailableModelsAdapter? = null

    /** The downloaded languages (LanguageListAdapter kind 1, delete icon). */
    @JvmField
    var downloadedAdapter: LanguageListAdapter? = null

    @JvmField
    val availableModels = arrayListOf<LanguageItem>()

    lateinit var workManager: WorkManager

    /** Row of the available list that a finished deletion refreshes. */
    @JvmField
    var position = 0

    /** Row of the available list whose download was started last. */
    @JvmField
    var downloadingPosition = -1

    /** True from a download tap until that download completes or fails. */
    @JvmField
    var downloadInProgress = false

    val viewModel: Lazy<ConversationViewModel> = viewModels()

    @JvmField
    val appPrefsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceLocator(this, 14))

    fun getAppPrefs(): PrefsHolder = appPrefsLazy.value as PrefsHolder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOfflinePackagesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("offline_packages_created")
        // A failed download reaches this screen through the listener (DownloadFailureHandler
        // default branch): the row goes back to its download icon.
        DownloadListenerHolder.listener = DownloadFailureHandler(this, 1)
        workManager = WorkManager.getInstance(requireContext())
        adapter = AvailableModelsAdapter(this)
        downloadedAdapter = LanguageListAdapter(OfflineListListener(this, 1))
        binding!!.rvAvailableModels.adapter = adapter
        binding!!.rvDownloadedModels.adapter = downloadedAdapter
        // Back goes through the interstitial; the "other id" variant navigates only once it completes
        // (id 2 navigates on dismiss and again on completion, and the second navigate would fail).
        binding!!.backButton.setOnClickListener(DebouncedClickListener(600L) { OfflineAction(this, 4)() })

        Utils.instance.liveData.observe(viewLifecycleOwner, Observer(OfflineListListener(this, 0)))
        workManager.getWorkInfosByTagLiveData("DownloadWorker")
            .observe(viewLifecycleOwner, Observer(OnModelsLoaded(this, false)))
        Utils.instance.checkDownloadedModels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        downloadedAdapter = null
        binding = null
    }

    companion object {
        /** Marks whether the started download still runs; its row shows progress only while it does. */
        @JvmStatic
        fun setDownloadInProgress(fragment: FragmentOfflinePackages, inProgress: Boolean) {
            fragment.downloadInProgress = inProgress
            fragment.adapter?.notifyDataSetChanged()
        }

        /** The started download completed ([isDone]): its row leaves the progress state. */
        @JvmStatic
        fun updateDownloadState(fragment: FragmentOfflinePackages, isDone: Boolean) {
            setDownloadInProgress(fragment, !isDone)
        }
    }
}
