/*
 * Shows a history entry screen. onCreateView inflates view_history and looks up five required
 * child views by id, failing fast with a NullPointerException that names the id of any missing
 * one. The views found are wrapped in a FragmentFeatureBinding stored in binding, and a back-press
 * handler is registered for the viewHistoryFragment destination. onViewCreated reads binding, so
 * it depends on onCreateView having run first. It then attaches a click handler to the back image
 * and observes historyItem on the activity-scoped PremiumViewModel, which other fragments of the
 * same activity share through activityViewModels.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.history

import com.obbetor.alllanguagetranslator.R
import navigation.NavigationUtils
import app.lambdas.MultiLambda
import app.ui.CallbackObserver
import app.ui.clicks.ClickDispatcher
import app.tts.addBackPressedCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import bindings.FragmentFeatureBinding
import base.BaseFragment
import viewmodel.PremiumViewModel

class ViewHistoryFragment : BaseFragment() {

    /**
     * Set once in onCreateView and read with !! in onViewCreated. It is public, so code outside
     * the class can reach the same views.
     */
    var binding: FragmentFeatureBinding? = null
    /**
     * Scoped to the host activity, so this screen sees the same historyItem state as other
     * fragments of that activity.
     */
    private val viewModel: PremiumViewModel by activityViewModels()

    companion object {
        const val DEFAULT_ID = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View =
            inflater.inflate(R.layout.view_history, container, false)
        // The nullable cast turns a missing view into null for the check below. A view with this
        // id but of another type throws ClassCastException here instead.
        val addPhrase =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.iv_back, view) as ImageView?
        if (addPhrase == null) {
            // getResourceName gives the full package:type/entry form, so the message names the
            // exact id; for this lookup it ends in id/iv_back.
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.iv_back)
            ))
        }
        val loadingIndicator =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.loadingIndicator, view) as TextView?
        if (loadingIndicator == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.loadingIndicator)
            ))
        }
        val errorText =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.errorText, view) as TextView?
        if (errorText == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.errorText)
            ))
        }
        val emptyLayout =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.emptyLayout, view) as ConstraintLayout?
        if (emptyLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.emptyLayout)
            ))
        }
        val emptyTextView =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.emptyTextView, view) as TextView?
        if (emptyTextView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.emptyTextView)
            ))
        }
        // The inflated root must be a ConstraintLayout or this cast throws. Past the null checks,
        // every view passed here is non-null.
        this.binding = FragmentFeatureBinding(view as ConstraintLayout,
             addPhrase,
             loadingIndicator,
            errorText,
            emptyLayout,
            emptyTextView,
            4)
        // Registered after binding is built. requireActivity throws IllegalStateException if the
        // fragment is not attached to an activity, and the trailing lambda is empty.
        requireActivity().addBackPressedCallback(
            viewLifecycleOwner,
            NavigationUtils.findNavController(this),
            R.id.viewHistoryFragment
        ) {}
        val rootView: ConstraintLayout = this.binding!!.root as ConstraintLayout
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null here because onCreateView assigned it; the !! throws if this callback ever runs
        // without that.
        val lbinding: FragmentFeatureBinding = this.binding!!
        (lbinding.primaryView as ImageView).setOnClickListener(
            ClickDispatcher(
                this,
                10
            )
        )
        // Observed with viewLifecycleOwner, so the observation follows this view's lifetime rather
        // than the fragment's, and a recreated view registers afresh.
        viewModel.historyItem.observe(
            viewLifecycleOwner,
            CallbackObserver(
                4,
                MultiLambda(this, 15)
            )
        )
    }
}
