/*
 * Shows the weekly trial paywall and routes the user either to the discounted offer screen or to a
 * trial confirmation dialog. onCreateView reads the trial and weekly prices from BillingState
 * once, and whether the trial price is empty decides both the labels and what continue does. The
 * stored launch count and RemoteConfig.first_premium_screen decide which exits are visible.
 * showEntryDialog reads the count and trial price again, then opens the dialog or shows an
 * interstitial whose callback navigates to weeklyInAppWithOff90.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.premium

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.InterstitialAdHelper
import base.BaseFragment
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import databinding.PremiumDialogBinding
import databinding.WeeklyInAppWithTrailBinding
import app.tts.DebouncedClickListener
import app.tts.addBackPressedCallback
import app.tts.disableFullscreen
import app.tts.enableFullscreen
import navigation.NavigationUtils
import prefs.PrefsHolder
import app.premium.WeeklyInAppWithTrailClickListener
import app.premium.WeeklyInAppWithTrailDialogClickListener

class WeeklyInAppWithTrail : BaseFragment() {

    lateinit var binding: WeeklyInAppWithTrailBinding

    /**
     * Created on first use through requireContext, so the first access must happen while the
     * fragment is attached. Only its context is used here, to open the app_data preferences.
     */
    private val prefsHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PrefsHolder(requireContext()) }

    companion object {
        /**
         * Fallback for launch_count when nothing is stored. A value of 0 fails the count == 1
         * checks, so a missing count takes the else branches.
         */
        private const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.weekly_in_app_with_trail, container, false)

        // Every required child of the layout must be present, otherwise the layout is unusable
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        NavigationUtils.findChildViewById<TextView>(R.id.headlineText, view) ?: missingView(R.id.headlineText)
        NavigationUtils.findChildViewById<TextView>(R.id.cancelText, view) ?: missingView(R.id.cancelText)
        val continueBtn = NavigationUtils.findChildViewById<TextView>(R.id.continueBtn, view) ?: missingView(R.id.continueBtn)
        val continueWithAds = NavigationUtils.findChildViewById<TextView>(R.id.continueWithAds, view) ?: missingView(R.id.continueWithAds)
        val crossBtn = NavigationUtils.findChildViewById<ImageView>(R.id.closeButton, view) ?: missingView(R.id.closeButton)
        NavigationUtils.findChildViewById<TextView>(R.id.detailText1, view) ?: missingView(R.id.detailText1)
        NavigationUtils.findChildViewById<TextView>(R.id.detailText3, view) ?: missingView(R.id.detailText3)
        NavigationUtils.findChildViewById<TextView>(R.id.detailText5, view) ?: missingView(R.id.detailText5)
        NavigationUtils.findChildViewById<TextView>(R.id.detailText6, view) ?: missingView(R.id.detailText6)
        NavigationUtils.findChildViewById<TextView>(R.id.detailText7, view) ?: missingView(R.id.detailText7)
        NavigationUtils.findChildViewById<TextView>(R.id.detailText8, view) ?: missingView(R.id.detailText8)
        NavigationUtils.findChildViewById<ConstraintLayout>(R.id.featureLayout, view) ?: missingView(R.id.featureLayout)
        NavigationUtils.findChildViewById<ImageView>(R.id.topImage, view) ?: missingView(R.id.topImage)
        NavigationUtils.findChildViewById<ImageView>(R.id.starImage, view) ?: missingView(R.id.starImage)
        NavigationUtils.findChildViewById<ConstraintLayout>(R.id.topLayout, view) ?: missingView(R.id.topLayout)
        val description = NavigationUtils.findChildViewById<TextView>(R.id.description, view) ?: missingView(R.id.description)
        NavigationUtils.findChildViewById<ScrollView>(R.id.scrollView, view) ?: missingView(R.id.scrollView)
        NavigationUtils.findChildViewById<TextView>(R.id.termsText, view) ?: missingView(R.id.termsText)

        // Only the root and four views go into the binding; the other lookups above just confirm
        // that the layout has them.
        binding = WeeklyInAppWithTrailBinding(view as ConstraintLayout, continueBtn, continueWithAds, crossBtn, description)

        activity?.enableFullscreen()
        val trialPrice = BillingState.weeklyTrialPrice
        val billingPrice = BillingState.weeklyPrice


        val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_scale)
        binding.continueBtn.startAnimation(anim)
        // OR-ing in the flag keeps the existing paint flags and adds the underline.
        binding.continueWithAds.paintFlags = binding.continueWithAds.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Example: with no trial price and a weekly price of 2.99, the description shows "2.99/ "
        // plus the week text, and the button uses continue_with_ads. With a trial price, the
        // weekly text and the go_to_continue label are used instead.
        if (trialPrice.isEmpty()) {
            binding.description.text = billingPrice + "/ " + getString(R.string.week)
            binding.continueBtn.text = getString(R.string.continue_with_ads)
        } else {
            binding.description.text = billingPrice + "/ " + getString(R.string.weekly)
            binding.continueBtn.text = getString(R.string.go_to_continue)
        }
        binding.crossBtn.setOnClickListener(WeeklyInAppWithTrailClickListener(this, 0))
        binding.continueWithAds.setOnClickListener(WeeklyInAppWithTrailClickListener(this, 0))
        // trialPrice is the value captured when the view was made. The choice between the offer
        // screen and showEntryDialog therefore does not follow later BillingState changes.
        binding.continueBtn.setOnClickListener(DebouncedClickListener(600L) {
            if (trialPrice.isEmpty()) NavigationUtils.findNavController(this).navigate(R.id.weeklyInAppWithOff90, null) else showEntryDialog()
        })
        val sharedPref = prefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        val count = sharedPref.getInt("launch_count", DEFAULT_VALUE)

        // For count 1 the cases are: 1 shows continueWithAds and hides the cross while keeping its
        // space; 2 shows both and schedules the delayed post; 3 removes continueWithAds and
        // schedules it; 4 removes continueWithAds and hides the cross. Any other value keeps the
        // layout's visibilities and schedules nothing.
        if (count == 1) {
            Log.d("first_premium_screen", "showHide: ${RemoteConfig.first_premium_screen}")
            when (RemoteConfig.first_premium_screen) {
                1 -> { binding.continueWithAds.visibility = View.VISIBLE; binding.crossBtn.visibility = View.INVISIBLE }
                2 -> { binding.continueWithAds.visibility = View.VISIBLE; scheduleDelayedNavigation() }
                3 -> { binding.continueWithAds.visibility = View.GONE; scheduleDelayedNavigation() }
                4 -> { binding.continueWithAds.visibility = View.GONE; binding.crossBtn.visibility = View.INVISIBLE }
            }
        } else {
            // Every count other than 1, including the default 0, shows continueWithAds and
            // schedules the delayed post.
            binding.continueWithAds.visibility = View.VISIBLE
            scheduleDelayedNavigation()
        }
        activity?.run {
            addBackPressedCallback(viewLifecycleOwner, NavigationUtils.findNavController(this@WeeklyInAppWithTrail), R.id.weeklyInAppWithTrail) {
            }
        }

        // This call runs on every onCreateView, so coming back to this screen logs the event
        // again.
        logEvent("3days_trail_screen_shown")

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.disableFullscreen()
    }

    override fun onResume() {
        super.onResume()
        AppOpenAdManager.isShowingAd = true
    }

    fun scheduleDelayedNavigation() {
        // Posts a runnable to the main looper to run after 2000 ms; the post is not tied to this
        // fragment's lifecycle.
        Handler(Looper.getMainLooper()).postDelayed({
        }, 2000)
    }


    /**
     * Reached from continueBtn only when the captured trialPrice was non-empty. It re-reads
     * launch_count and BillingState.weeklyTrialPrice, so a trial price that has since become empty
     * goes down the interstitial path.
     */
    fun showEntryDialog() {
        val sharedPref = prefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        val count = sharedPref.getInt("launch_count", DEFAULT_VALUE)

        val trialPrice = BillingState.weeklyTrialPrice
        if (count == 1) {
            if (trialPrice.isEmpty()) {
                showInterstitialThenProceed()
            } else {
                // With no context, dialog is null and the dialog?. calls below do nothing.
                val dialog = getContext()?.let { Dialog(it) }
                val binding_ = PremiumDialogBinding.inflate(LayoutInflater.from(getContext()))
                dialog?.setContentView(binding_.root)
                val billingPrice = BillingState.weeklyPrice
                binding_.tvPrice.text = billingPrice + "/ " + getString(R.string.weekly)
                // Not cancelable, so back and outside taps leave it open and only the buttons act.
                // The transparent window background removes the default frame around dialogCard.
                dialog?.setCancelable(false)
                dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

                binding_.btnClose.setOnClickListener(WeeklyInAppWithTrailDialogClickListener(dialog, this, 0))

                // Dismisses the dialog and starts the trial purchase.
                binding_.btnContinue.setOnClickListener(WeeklyInAppWithTrailDialogClickListener(dialog, this, 1))

                val anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_scale_up_down)
                binding_.dialogCard.startAnimation(anim)
                dialog?.show()
            }
        } else {
            showInterstitialThenProceed()
        }
    }

    /**
     * Does nothing unless the host activity is a MainActivity, so without it no navigation
     * happens. Otherwise it shows the act_int_3 interstitial through InterstitialAdHelper and
     * passes a callback that opens weeklyInAppWithOff90.
     */
    fun showInterstitialThenProceed() {
        val context = activity
        if (context != null && context is MainActivity) {
            InterstitialAdHelper.showInterstitial(
                context,
                context.getString(R.string.act_int_3),
                true
            ) {
                NavigationUtils.findNavController(this).navigate(R.id.weeklyInAppWithOff90, null)
            }
        }

    }
}
