/*
 * Shows the stored history list and lets the user open one entry or clear them all. Lists arrive
 * from the view model's textHistory flow and reach the adapter on the main thread. A tap stores
 * the entry in the activity-wide premium view model before navigating. The clear-all dialog is
 * built on each view creation, opened by the delete button, and closed on cancel, on delete, or in
 * onDestroy.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.conversational

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import history.HistoryAdapter

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.obbetor.alllanguagetranslator.R

import databinding.FragmentHistoryBinding
import dialogbinding.DialogHistoryBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.tts.DebouncedClickListener

import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.PremiumViewModel
import viewmodels.HistoryViewModel

@Suppress("DEPRECATION")
class HistoryFragment : Fragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var binding: FragmentHistoryBinding
    private val viewModel: HistoryViewModel by viewModel()
    /**
     * Scoped to the activity rather than this fragment, so historyItem set here lives in the
     * instance other fragments of this activity also get.
     */
    private val premiumViewModel by activityViewModels<PremiumViewModel>()

    private val adapter: HistoryAdapter by lazy {
        HistoryAdapter()
    }

    /**
     * Stays null until onCreateView builds it, so each safe call does nothing while no dialog
     * exists.
     */
    private var dialog: AlertDialog? = null
    private var historyItems: MutableList<Any> = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryBinding.inflate(layoutInflater)

        binding.historyRecycler.adapter = adapter

        binding.deleteBtn.setOnClickListener(DebouncedClickListener(600) {
            dialog?.show()
        })

        binding.backArrow.setOnClickListener(DebouncedClickListener(600) {
            requireActivity().onBackPressed()
        })

        // A tap opens the entry on its own screen, as the history screen does.
        adapter.onItemClick = { text ->
            premiumViewModel.historyItem.value = text
            findNavController().navigate(if (text.imagePath.isNullOrEmpty()) R.id.viewHistoryFragment else R.id.viewImageHistory)
        }
        // This is tied to the view's lifecycle, not the fragment's. Loading is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // collectLatest cancels the previous block when a newer list arrives, so a slow
            // hand-off cannot overwrite a newer list with an older one.
            viewModel.textHistory.collectLatest { list ->
                withContext(Dispatchers.Main) { adapter.updateList(list) }
            }
        }

        // Inflated apart from the fragment's layout and rebuilt on every view creation, replacing
        // the reference held in dialog.
        val customDialogBinding = DialogHistoryBinding.inflate(LayoutInflater.from(context))
        val customDialogView = customDialogBinding.root

        val builder = AlertDialog.Builder(customDialogView.context)
        builder.setView(customDialogView)
        dialog = builder.create()

        // Set animation
        dialog?.window?.setWindowAnimations(R.style.myStyle)

        customDialogBinding.dialogTitle.text = getString(R.string.history)
        customDialogBinding.dialogMessage.text = getString(R.string.are_you_sure_you_want_to_clear_all_history)

        customDialogBinding.btnCancel.setOnClickListener(DebouncedClickListener(600) {
            dialog?.dismiss()
        })

        customDialogBinding.btnDeleteAll.setOnClickListener(DebouncedClickListener(600) {
            // Runs in the fragment's scope, not the view's, so the deletion is not cancelled with
            // the view; the dialog closes at once without waiting for it.
            lifecycleScope.launch { viewModel.deleteAllBookmarkHistory() }
            dialog?.dismiss()
        })

        // Masking keeps only the night bits of uiMode: night yes picks new_bookmark_icon__, night
        // no picks history_empty_ic, and undefined or a null chain leaves the layout's image as
        // is.
        val nightModeFlags = requireActivity().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.img.setImageResource(R.drawable.new_bookmark_icon__)

            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding.img.setImageResource(R.drawable.history_empty_ic)
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
            }

        }


        return binding.root


    }

    override fun onDestroy() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        super.onDestroy()
    }
}
