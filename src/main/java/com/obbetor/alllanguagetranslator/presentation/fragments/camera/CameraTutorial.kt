/*
 * Shows the camera tutorial screen built from fragment_camera_tutorial. onCreateView looks up
 * every required child, failing at once on any missing one, and packs them into
 * FragmentCameraTutorialBinding. onViewCreated then paints the live button as selected, schedules
 * a one-time increment of step after 2000 ms, and hands taps on the root and the skip button to
 * TutorialClickListener with codes 0 and 1. The back arrow navigates up directly.
 * moveDropDownArrow and highlightLiveButton change views in place and need binding, so they work
 * only after onCreateView.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.camera

import Y3.FragmentCameraTutorialBinding
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.camera.TutorialClickListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.obbetor.alllanguagetranslator.R
import base.BaseFragment

/**
 * Camera tutorial screen. It highlights the live button, advances step once after a delay; a tap
 * shows the next step (the last opens the camera screen), skip opens the camera screen and back
 * navigates up.
 */
class CameraTutorial : BaseFragment() {

    lateinit var binding: FragmentCameraTutorialBinding
    /**
     * Public counter; within this class it changes only once, in the delayed post from
     * onViewCreated, going from 0 to 1.
     */
    var step: Int = 0

    /**
     * Moves the arrow around its circle-constraint anchor, where circleAngle is in degrees with 0
     * at the top, turning clockwise. Assigning layoutParams again requests a new layout so the
     * angle takes effect, and the cast throws ClassCastException if the arrow's parent is not a
     * ConstraintLayout.
     */
    fun moveDropDownArrow(value: Float) {
        binding.dropDownArrow.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.circleAngle = value
            it.layoutParams = layoutParams
        }
    }

    /**
     * SRC_IN keeps the icon's shape from its alpha and turns every visible pixel white, so the
     * icon matches the text on the colorPrimary background. Each color lookup uses requireContext,
     * which throws if the fragment is not attached.
     */
    fun highlightLiveButton(
        selectedButton: View, selectedText: TextView, selectedIcon: ImageView
    ) {
        selectedText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        selectedIcon.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.white), PorterDuff.Mode.SRC_IN
        )
        selectedButton.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment attaches the returned root to its container.
        val root = layoutInflater.inflate(R.layout.fragment_camera_tutorial, null, false)
        val backArrow = root.requireChild<ImageView>(R.id.backArrow)
        val bg = root.requireChild<View>(R.id.bg)
        val cameraLogoTutorial = root.requireChild<ConstraintLayout>(R.id.cameraLogoTutorial)
        val constBotom = root.requireChild<ConstraintLayout>(R.id.constBotom)
        // This lookup and the later one for dialogDeleteConstraintLayout discard their result and
        // only assert that the views exist.
        root.requireChild<ImageView>(R.id.dp)
        val from_tab = root.requireChild<LinearLayout>(R.id.from_tab)
        val imgFrom = root.requireChild<ImageView>(R.id.imgFrom)
        val txtFrom = root.requireChild<TextView>(R.id.txtFrom)
        val liveButtnTutorial = root.requireChild<ImageView>(R.id.liveButtnTutorial)
        val liveTxtTutorial = root.requireChild<TextView>(R.id.liveTxtTutorial)
        val to_tab = root.requireChild<LinearLayout>(R.id.to_tab)
        val imgTo = root.requireChild<ImageView>(R.id.imgTo)
        val txtTo = root.requireChild<TextView>(R.id.txtTo)
        val txt = root.requireChild<TextView>(R.id.txt)
        val tabsLayout = root.requireChild<LinearLayout>(R.id.tabsLayout)
        val liveBtn = root.requireChild<LinearLayout>(R.id.liveBtn)
        val liveImg = root.requireChild<ImageView>(R.id.liveImg)
        val liveTxt = root.requireChild<TextView>(R.id.liveTxt)
        val photoBtn = root.requireChild<LinearLayout>(R.id.photoBtn)
        val photoImg = root.requireChild<ImageView>(R.id.photoImg)
        val photoTxt = root.requireChild<TextView>(R.id.photoTxt)
        val takePicText = root.requireChild<TextView>(R.id.takePicText)
        root.requireChild<ConstraintLayout>(R.id.dialogDeleteConstraintLayout)
        val titleText = root.requireChild<TextView>(R.id.dialogDeleteYesTV)
        val tutorialText = root.requireChild<TextView>(R.id.tutorialText)
        val tutorialSubText = root.requireChild<TextView>(R.id.tutorialSubText)
        val binding1 = FragmentCameraTutorialBinding(
            root as ConstraintLayout,
            backArrow,
            bg,
            cameraLogoTutorial,
            constBotom,
            from_tab,
            imgFrom,
            txtFrom,
            liveButtnTutorial,
            liveTxtTutorial,
            to_tab,
            imgTo,
            txtTo,
            txt,
            tabsLayout,
            liveBtn,
            liveImg,
            liveTxt,
            photoBtn,
            photoImg,
            photoTxt,
            takePicText,
            titleText,
            tutorialText,
            tutorialSubText
        )
        // Assigned before returning, since onViewCreated runs after onCreateView and reads binding
        // at once.
        binding = binding1
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is attached by the time onViewCreated runs, so the requireContext calls
        // inside have a context.
        highlightLiveButton(binding.liveBtn, binding.liveTxt, binding.liveImg)

        // The Handler is not tied to the view lifecycle: the post still runs if the user leaves
        // within 2000 ms, but it only changes step and touches no views.
        Handler(Looper.getMainLooper()).postDelayed({
            step++
        }, 2000L)

        // Code 0 is for a tap anywhere on the root and code 1 for the skip button;
        // TutorialClickListener receives the fragment itself.
        binding.root.setOnClickListener(TutorialClickListener(this, 0))
        // Handled inline with no wrapper, so every tap calls navigateUp.
        binding.backArrow.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.skipBtn.setOnClickListener(TutorialClickListener(this, 1))
    }
}

/**
 * File-private copy of the same lookup helper; it throws NullPointerException with the resource
 * name when the id is not found under this view.
 */
private fun <T : View> View.requireChild(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
