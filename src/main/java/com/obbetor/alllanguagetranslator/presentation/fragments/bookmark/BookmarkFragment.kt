/*
 * Shows the bookmark list, and when it is created it may send the user to the premium screen.
 * onCreate compares the stored first-launch time in the "app_data" preferences with the current
 * time and writes the result as "seven_day_user". It navigates to pAPremium when the count of
 * whole days is 7 and BillingState.isSetUpComplete is false. onCreateView inflates the layout by
 * hand into FragmentBookmarkBinding, attaches the lazily built HistoryAdapter, and wires the
 * tutorial, back and delete-all dialog buttons. It also links the adapter and repository callbacks
 * to the history view model and starts loadHistory on an IO coroutine, while the dialog is kept in
 * a field so onDestroy can dismiss it.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.bookmark

import billing.BillingState
import prefs.PrefsHolder
import Y3.FragmentBookmarkBinding
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.obbetor.alllanguagetranslator.R
import androidx.appcompat.app.AlertDialog
import app.bookmark.DialogClickHandler
import app.bookmark.loadHistory
import app.bookmark.deleteHistoryItem
import java.util.Calendar
import app.adapters.HistoryAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import adbinding.FragmentFeatureBinding
import base.BaseFragment
import app.tts.DebouncedClickListener
import app.tts.addBackPressedCallback
import app.tts.buildDialog
import viewmodel.PremiumViewModel
import viewmodels.HistoryViewModel
import z.DialogDeleteBinding

class BookmarkFragment : BaseFragment() {

    /**
     * Set in onCreateView before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentBookmarkBinding
    /**
     * Holds the delete-all dialog built in onCreateView so that onDestroy can close it if it is
     * still on screen.
     */
    var dialog: AlertDialog? = null
    val historyViewModel: HistoryViewModel by viewModel()

    /**
     * Built on first access and then kept for the fragment's lifetime, so a recreated view
     * attaches the same adapter instance again.
     */
    val adapter: HistoryAdapter by lazy {
        HistoryAdapter()
    }
    var imageList: MutableList<Any> = mutableListOf()
    /**
     * Obtained with activityViewModels, so the instance is scoped to the activity and shared with
     * other fragments of that activity.
     */
    private val viewModel by activityViewModels<PremiumViewModel>()
    val preferencesHolder: PrefsHolder by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve the saved launch date from SharedPreferences
        val savedDateMillis = preferencesHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getLong("first_launch_date", DEFAULT_VALUE.toLong())

        // Proceed only if the launch date exists
        var isSevenDays = false
        // Zero is the default returned when no launch date was stored, so it means no date is
        // known and the flag stays false.
        if (savedDateMillis != DEFAULT_VALUE.toLong()) {
            // Get the current date
            val currentCalendar = Calendar.getInstance()
            val currentTimeMillis = currentCalendar.timeInMillis

            // Calculate the time difference in milliseconds
            val diffMillis = currentTimeMillis - savedDateMillis

            // Convert milliseconds to days, hours, minutes, and seconds
            val seconds = diffMillis / 1000
            val minutes = seconds / 60
            val hours = minutes / 60
            // Integer division truncates: 7 days and 23 hours gives days = 7, 8 days gives 8, and
            // a stored time later than now gives a negative count.
            val days = hours / 24

            val remainingSeconds = seconds % 60
            val remainingMinutes = minutes % 60
            val remainingHours = hours % 24

            Log.d(
                "DaysSinceLaunch",
                "Difference: $days days, $remainingHours hours, $remainingMinutes minutes, $remainingSeconds seconds"
            )

            // Set isSevenDays based on whether the difference is exactly 7 days
            isSevenDays = days.toInt() == 7
        }

        val editor = preferencesHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
        // The flag is rewritten on every onCreate, so it is true only while the elapsed whole days
        // equal 7; a creation a day later sets it back to false.
        editor.putBoolean("seven_day_user", isSevenDays).apply()
        editor.apply()
        // The premium screen is opened only for seven-day users, and only while BillingState
        // reports billing setup as not complete.
        if (isSevenDays && !BillingState.isSetUpComplete){
            val navController = findNavController()
            val currentDestination = navController.currentDestination
            // The navigate call is made only when the current destination is this fragment, so an
            // onCreate reached while another destination is current does not move to pAPremium.
            if (currentDestination != null && currentDestination.id == R.id.bookmarkFragment){
                navController.navigate(R.id.pAPremium, null)
            }
        }else{
            Log.d("less day user", "onCreate:")

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?

    ): View {
        //BINDING
        val binding1 = layoutInflater.inflate(R.layout.fragment_bookmark, null, false)
        // Each requireChild call throws NullPointerException naming the resource when the view is
        // missing, so a layout change fails here instead of later.
        val backArrow = binding1.requireChild<ImageView>(R.id.backArrow)
        val tvTutorial = binding1.requireChild<ImageView>(R.id.tvTutorial)
        val constrainLayout = binding1.requireChild<ConstraintLayout>(R.id.imgHeader)
        val historyRV = binding1.requireChild<RecyclerView>(R.id.historyRV)
        val imgNoHistory = binding1.requireChild<ImageView>(R.id.imgNoHistory)
        val nativeAdLayout = binding1.requireChild<View>(R.id.adCard)
        val nativeAdBinding = FragmentFeatureBinding.bind(nativeAdLayout)
        // The result is discarded; this call only asserts that the view exists in the layout.
        binding1.requireChild<ConstraintLayout>(R.id.dialogDeleteConstraintLayout)
        val dialogDeleteYesTV = binding1.requireChild<TextView>(R.id.dialogDeleteYesTV)
        val tvStart = binding1.requireChild<TextView>(R.id.tvStart)
        binding = FragmentBookmarkBinding(
            binding1 as ConstraintLayout,
            backArrow,
            tvTutorial,
            constrainLayout,
            historyRV,
            imgNoHistory,
            nativeAdBinding,
            dialogDeleteYesTV,
            tvStart
        )
        // The adapter is attached before getImagesList starts the background load further down.
        historyRV.adapter = adapter

        // The tap is wrapped in DebouncedClickListener with 600L and handed to DialogClickHandler
        // with code 0; the dialog buttons below use the same wrapper with codes 6 and 7.
        binding.tvTutorial.setOnClickListener(DebouncedClickListener(600L, DialogClickHandler(this, 0)))

        binding.backArrow.setOnClickListener(DebouncedClickListener(600L) {
            findNavController().navigateUp()
        })

        // Confirmation dialog for deleting all saved items
        val dialogBinding = DialogDeleteBinding.inflate(LayoutInflater.from(context))
        // Built once for each view creation from the inflated dialog layout, and its window uses
        // the DialogAnimation style for its show and hide transitions.
        val deleteDialog = dialogBinding.root.buildDialog()
        dialog = deleteDialog
        deleteDialog.window?.setWindowAnimations(R.style.DialogAnimation)
        dialogBinding.tvTitle.text = getString(R.string.delete_all)
        dialogBinding.tvMessage.text = getString(R.string.are_you_sure_you_want_to_delete_all_bookmarks)
        dialogBinding.btnCancel.setOnClickListener(DebouncedClickListener(600L, DialogClickHandler(this, 6)))
        // Clears every bookmark in the database, closes the dialog and shows the empty state.
        dialogBinding.btnDeleteAll.setOnClickListener(DebouncedClickListener(600L, DialogClickHandler(this, 7)))

        // Captured now, while this fragment is the current back stack entry; the !! throws if
        // there is no current entry.
        val currentDestinationId = findNavController().currentBackStackEntry!!.destination.id
        requireActivity().addBackPressedCallback(
            viewLifecycleOwner, findNavController(), R.id.bookmarkFragment
        ) {
            // The activity finishes only if this fragment's destination is still the current one
            // when back is pressed.
            if (findNavController().currentDestination?.id == currentDestinationId) {
                requireActivity().finish()
            }
        }
        // Only exceptions thrown while wiring the callbacks and launching the load are caught and
        // logged; the launched coroutine runs on its own, so a failure inside loadHistory does not
        // reach this catch.
        try {
            // A bookmark toggled off in the list is written through the history store, and its
            // row leaves the list at once.
            adapter.listener = historyViewModel
            historyViewModel.repository.onBookmarkUpdated = { position, item -> deleteHistoryItem(position, item) }
            // The main thread builds the view model before the load reads it on IO.
            getImagesList()
        } catch (e: Exception) {
            Log.e("Exception", "getImagesList: $e")
        }
        // Masking uiMode with UI_MODE_NIGHT_MASK leaves only the night bits; for an undefined mode
        // or a null in the chain no branch matches, and the layout's own image stays.
        val nightModeFlags = requireActivity().resources?.configuration?.uiMode?.and(
            Configuration.UI_MODE_NIGHT_MASK
        )
        when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.imgNoHistory.setImageResource(R.drawable.img_bookmark_dark)
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                binding.imgNoHistory.setImageResource(R.drawable.img_bookmark_light)
            }
        }

        return binding.root
    }

    /**
     * Dismissing a dialog that is still showing keeps its window from outliving the fragment; a
     * null or hidden dialog is left alone.
     */
    override fun onDestroy() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        super.onDestroy()
    }


    // Loads the saved images in the background
    fun getImagesList() {
        // lifecycleScope follows the fragment and not its view, so this job is cancelled when the
        // fragment is destroyed, not when only the view is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            loadHistory()
        }
    }

    companion object {
        /**
         * Marks a missing first-launch date; onCreate uses it both as the read default and in the
         * check.
         */
        private const val DEFAULT_VALUE = 0
    }
}

/**
 * Private to this file, so the helper with the same name in the camera tutorial does not clash;
 * the cast to T is unchecked, and getResourceName throws NotFoundException if the id is not a
 * resource.
 */
private fun <T : View> View.requireChild(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
