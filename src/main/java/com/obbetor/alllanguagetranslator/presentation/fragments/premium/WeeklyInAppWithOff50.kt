/*
 * Shows a weekly subscription offer screen with a 50% discount, built as a fragment that inflates
 * its own layout and wraps the required child views in a WeeklyInAppBinding. onCreateView reads
 * the "weekly-50-off" offer price from BillingState.billingManager and the regular weekly price
 * from BillingState.weeklyPrice, then writes both into the price line and the detail text. Close
 * and Later both return the user to the start destination, and Continue is handled by a separate
 * click listener. Fullscreen is turned on when the view is created and turned off again in
 * onDestroyView.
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
import androidx.navigation.fragment.findNavController
import navigation.NavigationUtils
import base.BaseFragment
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import databinding.WeeklyInAppBinding
import app.premium.WeeklyInAppWithOff50ClickListener
import app.tts.addBackPressedCallback
import app.tts.daysFromToday
import app.tts.disableFullscreen
import app.tts.enableFullscreen
import app.tts.formatDate

class WeeklyInAppWithOff50 : BaseFragment() {

    /**
     * Set only in onCreateView and read with !!, so any use before the view exists throws.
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
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        val view = inflater.inflate(R.layout.weekly_in_app_with_off_50, container, false)

        // Looks up a required child view and reports its resource name when it is missing
        fun <T : View> findRequiredView(id: Int): T =
            NavigationUtils.findChildViewById<T>(id, view)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Every lookup throws if its id is absent, so the layout must contain all of these views;
        // offerLayout, offerTitle and offerSubtitle are only checked for presence and are not
        // passed to the binding.
        val firstImage = findRequiredView<ImageView>(R.id.closeButton)
        val firstText = findRequiredView<TextView>(R.id.detailText1)
        val secondText = findRequiredView<TextView>(R.id.detailText2)
        val thirdText = findRequiredView<TextView>(R.id.detailText3)
        val fourthText = findRequiredView<TextView>(R.id.detailText4)
        val contentLayout = findRequiredView<ConstraintLayout>(R.id.detailLayout)
        val fifthText = findRequiredView<TextView>(R.id.detailsText)
        findRequiredView<ConstraintLayout>(R.id.offerLayout)
        val secondImage = findRequiredView<ImageView>(R.id.headerImage)
        val sixthText = findRequiredView<TextView>(R.id.priceText)
        val seventhText = findRequiredView<TextView>(R.id.continueButton)
        val eighthText = findRequiredView<TextView>(R.id.laterButton)
        val ninthText = findRequiredView<TextView>(R.id.footerText1)
        val tenthText = findRequiredView<TextView>(R.id.footerText2)
        findRequiredView<TextView>(R.id.offerTitle)
        findRequiredView<TextView>(R.id.offerSubtitle)
        val eleventhText = findRequiredView<TextView>(R.id.bottomText)
        // The cast requires the layout's root to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        binding = WeeklyInAppBinding(
            view as ConstraintLayout, firstImage,
            firstText, secondText, thirdText, fourthText, contentLayout,
            fifthText, secondImage, sixthText, seventhText, eighthText,
            ninthText, tenthText, eleventhText, 0
        )

        activity?.enableFullscreen()
        Handler(Looper.getMainLooper()).postDelayed({
        }, 2000)

        // The price falls back to an empty string when there is no billing manager, no product
        // info or no price, so the screen then shows the labels with a blank price.
        val localPrice: String = if (BillingState.billingManager == null) "" else {
            BillingState.billingManager?.getProductInfo("weekly", "weekly-50-off")?.price ?: ""
        }

        // This is the regular weekly price, which the detail text quotes for after the first seven
        // days.
        val currentPrice = BillingState.weeklyPrice

        val discountedPrice = localPrice

        // Price Text
        val priceBuilder = StringBuilder()
            .append(getString(R.string.only))
            .append(" ")
            .append(discountedPrice)
            .append(" ")
            .append(getString(R.string.per_week_short))

        // With a price of "$1.99", the text is the "only" string, then " $1.99 ", then the short
        // per-week string.
        binding!!.priceText.text = priceBuilder.toString()

        val todayDate =   requireActivity().formatDate(System.currentTimeMillis())
        val checkAchieving = getString(R.string.checking)

        // daysFromToday(7) gives a timestamp seven days after now, and formatDate turns it into
        // the date shown for the first regular charge.
        val after7Date = requireActivity().formatDate(requireActivity().daysFromToday(7))
        val days7 = getString(R.string.days7)
        val finalizedCharge = getString(R.string.final_charge)

        binding!!.detailsText.text =
            "${getString(R.string.initial_price)} $discountedPrice ${getString(R.string.one_month)} $todayDate $checkAchieving $currentPrice ${getString(R.string.per_week_initial)} $after7Date $days7\n\n$finalizedCharge"

        // Popping inclusively up to navigation_start and then navigating to it leaves a fresh
        // start entry at the top of the back stack.
        binding!!.closeButton.setOnClickListener {
            findNavController().popBackStack(R.id.navigation_start, true)
            findNavController().navigate(R.id.navigation_start)
        }

        // Continue buys the "weekly-50-off" offer.
        binding!!.continueButton.setOnClickListener(WeeklyInAppWithOff50ClickListener(this, 1))

        binding!!.laterButton.setOnClickListener {
            findNavController().popBackStack(R.id.navigation_start, true)
            findNavController().navigate(R.id.navigation_start)
        }

        // The empty trailing lambda adds no extra work on back press; navigation_start is passed
        // as the target destination.
        activity?.addBackPressedCallback(
            viewLifecycleOwner,
            findNavController(),
            R.id.navigation_start
        ) { }

        logEvent("landed_fifty_weekly_discount_screen")

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the enableFullscreen call that onCreateView made.
        activity?.disableFullscreen()

    }

    override fun onResume() {
        super.onResume()
        // The flag is set to true every time this screen resumes, and nothing in this class sets
        // it back.
        AppOpenAdManager.isShowingAd = true
    }


}
