/*
 * Shows a weekly subscription offer screen with a 70% discount, built as a fragment that inflates
 * its layout into a WeeklyInAppBinding. It fills the price and detail texts from the
 * "weekly-70-off" offer price and BillingState.weeklyPrice. Close and Later log an event chosen by
 * binding.isClose90(); Continue is handled by a separate click listener. Leaving the screen goes
 * through navigateToNext, which uses the activity-scoped PremiumViewModel, a remote config flag
 * and the billing setup state to pick one of two follow-up destinations.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.premium

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import navigation.NavigationUtils
import base.BaseFragment
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import databinding.WeeklyInAppBinding
import app.tts.addBackPressedCallback
import app.tts.daysFromToday
import app.tts.disableFullscreen
import app.tts.enableFullscreen
import app.tts.formatDate
import viewmodel.PremiumViewModel
import app.premium.WeeklyInAppWithOff70ClickListener

class WeeklyInAppWithOff70 : BaseFragment() {

    /**
     * Scoped to the activity, so discountWindow is the value shared with the other fragments of
     * that activity.
     */
    private val viewModel: PremiumViewModel by activityViewModels()

    fun navigateToNext() {
        val navController = findNavController()
        // All three conditions must hold to reach weekly_3_percentage: discountWindow is exactly
        // "Within24Hours", the remote flag is true, and billing setup is not complete. For
        // example, if billing setup is complete, the user goes to weeklyStart even inside the
        // 24-hour window.
        if (viewModel.discountWindow == "Within24Hours" && RemoteConfig.second_run_after_prem_cross_3P && !BillingState.isSetUpComplete) {
            navController.navigate(R.id.weekly_3_percentage, null)
        } else {
            navController.navigate(R.id.weeklyStart, null)
        }
    }

    /**
     * Assigned in onCreateView and dereferenced with !!, so touching it before the view is created
     * throws.
     */
    var binding: WeeklyInAppBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.weekly_in_app_with_off_70, container, false)

        // Looks up a required child view and reports its resource name when it is missing
        fun <T : View> findRequiredView(id: Int): T =
            NavigationUtils.findChildViewById<T>(id, view)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val firstImage = findRequiredView<ImageView>(R.id.closeButton)
        val firstText = findRequiredView<TextView>(R.id.detailText1)
        val secondText = findRequiredView<TextView>(R.id.detailText2)
        val thirdText = findRequiredView<TextView>(R.id.detailText3)
        val fourthText = findRequiredView<TextView>(R.id.detailText4)
        val contentLayout = findRequiredView<ConstraintLayout>(R.id.detailLayout)
        val fifthText = findRequiredView<TextView>(R.id.detailsText)
        findRequiredView<ConstraintLayout>(R.id.offerLayout)
        val secondImage = findRequiredView<ImageView>(R.id.headerImage)
        // The view with id discountPriceText fills the binding slot that is later read back as
        // priceText.
        val sixthText = findRequiredView<TextView>(R.id.discountPriceText)
        val seventhText = findRequiredView<TextView>(R.id.continueButton)
        val eighthText = findRequiredView<TextView>(R.id.laterButton)
        val ninthText = findRequiredView<TextView>(R.id.footerText1)
        val tenthText = findRequiredView<TextView>(R.id.footerText2)
        findRequiredView<TextView>(R.id.offerTitle)
        findRequiredView<TextView>(R.id.offerSubtitle)
        val eleventhText = findRequiredView<TextView>(R.id.bottomText)
        // The root is cast to ConstraintLayout, so the layout's root must be one.
        binding = WeeklyInAppBinding(
            view as ConstraintLayout, firstImage,
            firstText, secondText, thirdText, fourthText, contentLayout,
            fifthText, secondImage, sixthText, seventhText, eighthText,
            ninthText, tenthText, eleventhText, 2
        )

        activity?.enableFullscreen()

        // The landing event is logged before any price is read, so it fires even when pricing is
        // unavailable.
        logEvent("landed_weekly_70_discount_screen")

        Handler(Looper.getMainLooper()).postDelayed({

        }, 2000)
        // An empty string is used when the billing manager, the product info or its price is
        // missing, which leaves a blank gap in both texts.
        val localPrice: String = if (BillingState.billingManager == null) "" else {
            BillingState.billingManager?.getProductInfo("weekly", "weekly-70-off")?.price ?: ""
        }

        val currentPrice = BillingState.weeklyPrice

        val discountedPrice = localPrice

        // Price Text
        val priceBuilder = StringBuilder()
            .append(getString(R.string.only))
            .append(" ")
            .append(discountedPrice)
            .append(" ")
            .append(getString(R.string.per_week_short))

        binding!!.priceText.text = priceBuilder.toString()

        val todayDate =   requireActivity().formatDate(System.currentTimeMillis())
        val checkAchieving = getString(R.string.checking)

        val after7Date = requireActivity().formatDate(requireActivity().daysFromToday(7))
        val days7 = getString(R.string.days7)
        val finalizedCharge = getString(R.string.final_charge)

        // The text joins resource strings with the offer price, today's date, the regular weekly
        // price and the date seven days from now, then adds the final-charge string after a blank
        // line.
        binding!!.detailsText.text =
            "${getString(R.string.initial_price)} $discountedPrice ${getString(R.string.one_month)} $todayDate $checkAchieving $currentPrice ${getString(R.string.per_week_initial)} $after7Date $days7\n\n$finalizedCharge"

        binding!!.closeButton.setOnClickListener {
            // The event name and the destination both depend on isClose90(): when it is true,
            // close opens openLatestFragment instead of navigateToNext.
            logEvent(if(binding!!.isClose90()) "selected_weekly_year_90_off" else "selected_seventy_weekly_off")
            if (binding!!.isClose90())
                openLatestFragment(requireActivity(), findNavController())
            else
                navigateToNext()
        }

        binding!!.laterButton.setOnClickListener {
            // Unlike close, Later always goes through navigateToNext; only the logged event name
            // depends on isClose90().
            logEvent(if(binding!!.isClose90()) "selected_weekly_year_90_off" else "selected_seventy_weekly_off")
            navigateToNext()
        }

        // Continue buys the "weekly-70-off" offer.
        binding!!.continueButton.setOnClickListener(WeeklyInAppWithOff70ClickListener(this, 2))

        // The back-press target is this screen's own destination id, and the empty lambda adds no
        // extra action.
        activity?.addBackPressedCallback(
            viewLifecycleOwner,
            findNavController(),
            R.id.weeklyInAppWithOff70
        ) { }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reverses the enableFullscreen call made in onCreateView.
        activity?.disableFullscreen()
    }

    override fun onResume() {
        super.onResume()
        // Set to true on every resume; this class never resets it.
        AppOpenAdManager.isShowingAd = true
    }


}
