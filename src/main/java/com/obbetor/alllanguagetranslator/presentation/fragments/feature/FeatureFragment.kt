/*
 * Runs a three-page onboarding pager whose pages are built from titleIds, with a dots indicator
 * following the pager. The next button's end icon changes to a check mark on the last page, and
 * its clicks go to ClickDispatcher with this fragment and 8. Fullscreen is turned on in
 * onViewCreated and turned off in onDestroyView. onResume resets the system UI flags and the
 * navigation bar colour.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.feature

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import com.obbetor.alllanguagetranslator.R
import app.feature.FeaturePagerAdapter
import app.tts.addBackPressedCallback
import app.tts.applyStatusBarColor
import app.tts.disableFullscreen
import app.tts.enableFullscreen
import app.ui.clicks.ClickDispatcher
import viewbinding.FragmentFeatureBinding

class FeatureFragment : BaseFragment() {

    lateinit var binding: FragmentFeatureBinding

    /**
     * Page order follows this list. onPageSelected treats position 2 as the last page, so that
     * check must change if titles are added or removed.
     */
    private val titleIds = listOf(
        R.string.app_name_title,
        R.string.translate_text_instantly_between_many_languages,
        R.string.set_and_track_your_daily_learning_targets,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so it fires once per fragment instance, including an instance
        // recreated after a configuration change.
        logEvent("feature_screen_landed")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeatureBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the enableFullscreen call from onViewCreated when the view is torn down. The safe
        // call skips this if the fragment no longer has an activity.
        activity?.let { activity ->
            activity.disableFullscreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated and again on each return to this screen. Setting 0
        // clears every system UI visibility flag set by then, and the navigation bar turns white
        // again each time.
        requireActivity().window.decorView.systemUiVisibility = 0
        requireActivity().window.navigationBarColor = Color.WHITE
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nextBtn.setOnClickListener(ClickDispatcher(this, 8))
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only the end drawable is set; the zeros leave the start, top and bottom
                // drawables empty.
                binding.nextBtn.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (position == 2) R.drawable.ic_check else R.drawable.ic_next_icon,
                    0
                )
            }
        })
        activity?.addBackPressedCallback(
            viewLifecycleOwner,
            findNavController(),
            R.id.featureFragment,
        ) {}
        activity?.let { activity ->
            activity.applyStatusBarColor(R.color.white)
        }
        activity?.let { activity ->
            activity.enableFullscreen()
        }

        val userOnBoardingAdapter = FeaturePagerAdapter(requireContext(), titleIds)


        binding.viewPager2.adapter = userOnBoardingAdapter
        // Bound after the adapter is assigned, so the indicator attaches to a pager that already
        // has its pages.
        binding.dotsIndicator.setViewPager2(binding.viewPager2)
        // Keeps one page on each side of the visible one created, so the neighbouring page is
        // ready when the user swipes.
        binding.viewPager2.offscreenPageLimit = 1


    }


}
