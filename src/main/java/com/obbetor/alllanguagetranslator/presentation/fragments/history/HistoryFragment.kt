/*
 * Shows the user's saved entries on two tabs, text history and scanned images, with a radio group
 * to switch between them. Text history arrives from a view-model flow collected off the main
 * thread, and scanned images are fetched once per load; each result is cached in a list and handed
 * to its adapter on the main thread. setSelectionAndCheck is the single place that turns the
 * selected tab and those cached lists into view visibility, so every data update goes through it.
 * Before any view exists, onCreate checks how long ago the app was first launched and may send the
 * user to the premium screen.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.history

import history.HistoryAdapter
import history.HistoryFragmentListener
import base.BaseFragment
import billing.BillingState
import androidx.appcompat.app.AlertDialog
import dialogbinding.LanguageItemBinding
import prefs.PrefsHolder
import app.tts.DebouncedClickListener
import app.tts.addBackPressedCallback
import app.tts.buildDialog
import com.obbetor.alllanguagetranslator.domain.models.History
import viewmodels.HistoryViewModel
import viewmodel.PremiumViewModel
import androidx.fragment.app.activityViewModels
import viewbinding.ConversationBinding2
import com.obbetor.alllanguagetranslator.R
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class HistoryFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so anything touching binding must run after the view is created.
     */
    lateinit var binding: ConversationBinding2
    private var dialog: AlertDialog? = null

    // 1 = text history tab, 2 = scanned images tab
    private var selectedType = 1
    /**
     * Cached copies of the last loaded lists; setSelectionAndCheck uses only these to decide
     * between an empty placeholder and the list, and each load replaces them wholesale.
     */
    private var historyItems: MutableList<History> = mutableListOf()
    private var scannedImages: MutableList<History> = mutableListOf()

    val viewModel: HistoryViewModel by viewModel()
    private val premiumViewModel: PremiumViewModel by activityViewModels()

    val historyAdapter by lazy { HistoryAdapter() }
    private val scannedAdapter by lazy { HistoryAdapter() }
    var flatHistoryList: List<Any> = emptyList()
    private val prefs: PrefsHolder by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A stored value of 0 means no first-launch date was recorded, which is treated as not
        // being a seven-day user.
        val firstLaunchDate = prefs.context.getSharedPreferences("app_data", 0)
            .getLong("first_launch_date", 0L)
        val isSevenDayUser = if (firstLaunchDate != 0L) {
            // Integer division truncates at every step, so only the whole-day count matters. For
            // example, a gap of 7 days and 23 hours gives days = 7 and the flag is true, while 8
            // days and 1 hour gives 8 and the flag is false.
            val seconds = (Calendar.getInstance().timeInMillis - firstLaunchDate) / 1000
            val minutes = seconds / 60
            val hours = minutes / 60
            val days = hours / 24
            Log.d(
                "DaysSinceLaunch",
                "Difference: $days days, ${hours % 24} hours, ${minutes % 60} minutes, ${seconds % 60} seconds"
            )
            days.toInt() == 7
        } else {
            false
        }
        // The flag is rewritten on every onCreate, so a stored true becomes false again once the
        // day count moves past 7.
        val editor = prefs.context.getSharedPreferences("app_data", 0).edit()
        editor.putBoolean("seven_day_user", isSevenDayUser).apply()
        editor.apply()
        // The redirect happens only when the flag is set and BillingState reports its setup as not
        // complete.
        if (isSevenDayUser && !BillingState.isSetUpComplete) {
            val navController = findNavController()
            // Navigates only while this fragment is the controller's current destination, so the
            // premium screen is not opened from some other screen.
            if (navController.currentDestination?.id == R.id.historyFragment) {
                navController.navigate(R.id.premiumFragment, null)
            }
        } else {
            Log.d("less day user", "onCreate:")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, with the fragment's own layoutInflater.
        binding = ConversationBinding2.inflate(layoutInflater)
        binding.historyRecycler.adapter = historyAdapter
        binding.scannedImagesRecycler.adapter = scannedAdapter
        // The checked id is mapped to a tab: only historyRadio means text, and any other id means
        // scanned images.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            setSelectionAndCheck(isText = checkedId == binding.historyRadio.id)
        }
        binding.deleteBtn.setOnClickListener(DebouncedClickListener(600L) {
            showDeleteDialog(getString(R.string.delete_all), getString(R.string.delete_all_message))
        })
        binding.backBtn.setOnClickListener(DebouncedClickListener(600L) { onBackToHome() })
        // The system back press is tied to the view lifecycle and ends in the same onBackToHome as
        // the back button.
        activity?.let {
            it.addBackPressedCallback(
                viewLifecycleOwner,
                findNavController(),
                R.id.historyFragment
            ) { onBackToHome() }
        }
        // Sets the initial tab state before any data arrives; the cached lists are still empty, so
        // the text placeholder shows until the first emission.
        setSelectionAndCheck(isText = true)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // collectLatest drops work still running for an older list when a new one arrives.
            // Each emission updates the cache off the main thread, then switches to Main for the
            // views and selects the text tab again.
            viewModel.textHistory.collectLatest { list ->
                historyItems = list.toMutableList()
                withContext(Dispatchers.Main) {
                    setSelectionAndCheck(isText = true)
                    historyAdapter.updateList(list)
                }
            }
        }
        // Both adapters share one listener, so clicks on text rows and on scanned rows take the
        // same path back to this fragment.
        historyAdapter.itemListener = HistoryFragmentListener(this)
        scannedAdapter.itemListener = historyAdapter.itemListener
        loadImages()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses a delete dialog that is still open, so it does not outlive the view it was
        // built from.
        val currentDialog = dialog
        if (currentDialog != null && currentDialog.isShowing) {
            currentDialog.dismiss()
        }
    }

    private fun loadImages() {
        try {
            val recyclerView = binding.historyRecycler
            // The text list is hidden while images load; the setSelectionAndCheck call after
            // loading makes it visible again if the text tab has items.
            recyclerView.isVisible = false
            lifecycleScope.launch(Dispatchers.IO) {
                val list = viewModel.getAllScannedImages()
                scannedImages = list.toMutableList()
                withContext(Dispatchers.Main) {
                    setSelectionAndCheck(isText = true)
                    scannedAdapter.updateList(list)
                }
            }
        } catch (e: Exception) {
            Log.e("Exception", "getImagesList: $e")
        }
    }

    private fun onBackToHome() {
        val navController = findNavController()
        // Read before popBackStack, so it refers to the entry on top when back was pressed; the !!
        // throws if the back stack has no current entry.
        val currentDestinationId = navController.currentBackStackEntry!!.destination.id
        // Pops only when this fragment is the current destination, so a second quick back press
        // does not pop another screen.
        if (navController.currentDestination?.id == R.id.historyFragment) {
            navController.popBackStack()
        }
        if (currentDestinationId == R.id.homeFragment) {
            logEvent("home_library_frag_back_2home_press")
        } else {
            logEvent("home_library_frag_back_2home_press")
        }
    }

    /**
     * Sets selectedType, shows the matching recycler, restyles both radios, and then uses the
     * cached list for that tab to choose between the list and the placeholder. For example, the
     * text tab with zero items hides the delete button and the history recycler and shows
     * emptyContainerHistory.
     */
    fun setSelectionAndCheck(isText: Boolean) {
        binding.apply {
            val ctx = root.context
            if (isText) {
                selectedType = 1
                historyRecycler.isVisible = true
                scannedImagesRecycler.isVisible = false

                historyRadio.text = getString(R.string.history)
                scannedRadio.isChecked = false
                historyRadio.isChecked = true

                historyRadio.setBackgroundResource(R.drawable.rounded_red_bg)
                historyRadio.setTextColor(Color.WHITE)

                scannedRadio.background = null
                scannedRadio.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        R.color.black400
                    )
                )

                if (historyItems.isEmpty()) {
                    deleteBtn.visibility = View.GONE
                    emptyContainerHistory.visibility = View.VISIBLE
                    emptyContainerScannedImages.visibility = View.GONE
                    historyRecycler.visibility = View.GONE
                } else {
                    deleteBtn.visibility = View.VISIBLE
                    emptyContainerHistory.visibility = View.GONE
                    emptyContainerScannedImages.visibility = View.GONE
                    historyRecycler.visibility = View.VISIBLE
                }
            } else {
                selectedType = 2
                historyRecycler.visibility = View.GONE
                scannedImagesRecycler.visibility = View.VISIBLE

                scannedRadio.text = getString(R.string.scanned)
                scannedRadio.isChecked = true
                historyRadio.isChecked = false

                scannedRadio.setBackgroundResource(R.drawable.rounded_red_bg)
                scannedRadio.setTextColor(Color.WHITE)

                historyRadio.background = null
                historyRadio.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        R.color.black400
                    )
                )

                // The list size is written into the log tag itself.
                Log.d("scannedImagesList${scannedImages.size}", "setSelectionAndCheck: ")

                // An empty scanned list also hides the delete button, so it can only be pressed
                // when the visible tab has entries.
                if (scannedImages.isEmpty()) {
                    emptyContainerScannedImages.visibility = View.VISIBLE
                    emptyContainerHistory.visibility = View.GONE
                    scannedImagesRecycler.visibility = View.GONE
                    deleteBtn.visibility = View.GONE
                } else {
                    emptyContainerScannedImages.visibility = View.GONE
                    emptyContainerHistory.visibility = View.GONE
                    scannedImagesRecycler.visibility = View.VISIBLE
                    deleteBtn.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showDeleteDialog(
        title: String,
        message: String
    ) {
        val dialogBinding = LanguageItemBinding.inflate(LayoutInflater.from(context))
        dialogBinding.apply {
            // Kept in the field so that the cancel handler, the delete handler and onDestroyView
            // can all dismiss this dialog.
            dialog = root.buildDialog().apply {
                window?.setWindowAnimations(R.style.AnimationDialog)
            }
            titleText.text = title
            messageText.text = message
            btnCancel.setOnClickListener(DebouncedClickListener(600L) { dialog?.dismiss() })
            btnDeleteAll.setOnClickListener(DebouncedClickListener(600L) {
                lifecycleScope.launch {
                    // The target is chosen from the scanned radio's checked state at the moment of
                    // the click, not from selectedType.
                    if (binding.scannedRadio.isChecked) {
                        viewModel.deleteAllScannedImages()
                        // Only the scanned list is reloaded here; the text tab changes only when
                        // textHistory emits again.
                        loadImages()
                    } else {
                        viewModel.deleteAllBookmarkHistory()
                    }
                    dialog?.dismiss()
                }
            })
            // The !! is covered by the assignment a few lines above.
            dialog!!.show()
        }
    }

    /** Opens one entry on its own screen: text rows on viewHistory, scanned images on viewImageHistory. */
    fun openHistoryItem(history: History) {
        // Stored in the activity-scoped view model, so the value outlives this fragment across the
        // navigation.
        premiumViewModel.historyItem.value = history
        // An entry with a null or empty imagePath counts as text history.
        findNavController().navigate(if (history.imagePath.isNullOrEmpty()) R.id.viewHistoryFragment else R.id.viewImageHistory)
    }

    /** The scanned-image history as day headers and rows, and its adapter (loadHistoryJob). */
    var historyList: List<Any> = emptyList()
    var scannedImageAdapter: HistoryAdapter? = null
}
