/*
 * Shows an image history entry, with all wiring done in onCreateView. That method inflates
 * fragment_view_image_history, looks up six required views including iv_conversation, and throws a
 * NullPointerException naming the id of any that is missing. The views go into a
 * PhraseDetailBinding. The back image then gets its click handler, historyItem on the
 * activity-scoped PremiumViewModel is observed for the view's lifetime, and a back-press handler
 * for the viewImageHistory destination is added. Unlike the plain history screen, it extends
 * Fragment directly and has no onViewCreated, so everything is set up before the view is returned.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import views.PhraseDetailBinding
import viewmodel.PremiumViewModel

class ViewImageHistory : Fragment() {


    /**
     * Assigned in onCreateView and read back with !! before returning. It is public, so outside
     * code can reach the image and text views.
     */
    var binding: PhraseDetailBinding? = null
    /**
     * Shared with the host activity, so historyItem here is the same source the other history
     * screen observes when both belong to one activity.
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
        val view: View =
            inflater.inflate(R.layout.fragment_view_image_history, container, false)
        val addPhrase =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.iv_back, view) as ImageView?
        if (addPhrase == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.iv_back)
            ))
        }
        // Checked like the other views: if absent, it triggers the NullPointerException below; if
        // of the wrong type, the nullable cast throws ClassCastException.
        val conversationImage =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.iv_conversation, view) as ImageView?
        if (conversationImage == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.iv_conversation)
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
        // The root must be a ConstraintLayout or this cast throws. After the null checks, every
        // view argument is non-null.
        this.binding = PhraseDetailBinding(view as ConstraintLayout,
             addPhrase,
          conversationImage,
             loadingIndicator,
            errorText,
            emptyLayout,
            emptyTextView,
            3)
        // The listener goes on the local reference found above rather than being read back out of
        // binding.
        addPhrase.setOnClickListener(
            ClickDispatcher(
                this,
                11
            )
        )
        // viewLifecycleOwner is already usable inside onCreateView. Tying the observer to it ends
        // observation when this view is destroyed.
        viewModel.historyItem.observe(
            viewLifecycleOwner,
            CallbackObserver(
                5,
                MultiLambda(this, 16)
            )
        )
        // activity?.let skips registration when no activity is attached, whereas the other history
        // screen's requireActivity would throw in that case.
        activity?.let {
            it.addBackPressedCallback(
                viewLifecycleOwner,
                NavigationUtils.findNavController(this),
                R.id.viewImageHistory
            ) {}
        }

        // The !! holds here because binding was assigned a few lines above in the same call.
        val rootView: ConstraintLayout = binding!!.root as ConstraintLayout
        return rootView
    }


}
