/*
 * Builds the paywall for the discounted weekly offer. It inflates the layout, checks that each
 * required child exists, wraps the children in a WeeklyInAppBinding, and fills the price and legal
 * text from BillingState. onCreateView must run before anything reads binding, because the
 * lateinit field is set only there. Close and the consecutive text both call navigateToNextScreen,
 * while continue hands the fragment to WeeklyInAppWithOff90ClickListener. Fullscreen is switched
 * on when the view is made and off again in onDestroyView.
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
import base.BaseFragment
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.obbetor.alllanguagetranslator.databinding.WeeklyInAppBinding
import app.tts.addBackPressedCallback
import app.tts.daysFromToday
import app.tts.disableFullscreen
import app.tts.enableFullscreen
import app.tts.formatDate
import navigation.NavigationUtils
import app.premium.WeeklyInAppWithOff90ClickListener

/**
 * Weekly paywall showing the "weekly-90-off" offer price. Every exit path (close, continue,
 * consecutive text) leads to the home screen.
 */
class WeeklyInAppWithOff90 : BaseFragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WeeklyInAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.weekly_in_app_with_off_90, container, false)

        // Every required child of the layout must be present, otherwise the layout is unusable
        fun missingView(id: Int): Nothing {
            // Because this returns Nothing, each lookup below can use ?: and keep a non-null view
            // type. The message carries the resource name from getResourceName instead of a bare
            // integer id.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val goContinue = NavigationUtils.findChildViewById<TextView>(R.id.goContinue, view) ?: missingView(R.id.goContinue)
        val closeButton = NavigationUtils.findChildViewById<ImageView>(R.id.closeButton, view) ?: missingView(R.id.closeButton)
        val detailText1 = NavigationUtils.findChildViewById<TextView>(R.id.detailText1, view) ?: missingView(R.id.detailText1)
        val detailText2 = NavigationUtils.findChildViewById<TextView>(R.id.detailText2, view) ?: missingView(R.id.detailText2)
        val detailText3 = NavigationUtils.findChildViewById<TextView>(R.id.detailText3, view) ?: missingView(R.id.detailText3)
        val detailText4 = NavigationUtils.findChildViewById<TextView>(R.id.detailText4, view) ?: missingView(R.id.detailText4)
        val detailLayout = NavigationUtils.findChildViewById<ConstraintLayout>(R.id.detailLayout, view) ?: missingView(R.id.detailLayout)
        val subscription = NavigationUtils.findChildViewById<TextView>(R.id.detailsText, view) ?: missingView(R.id.detailsText)
        // offerLayout, offerTitle and offerSubtitle are checked for presence only, since the
        // binding has no slot for them.
        NavigationUtils.findChildViewById<ConstraintLayout>(R.id.offerLayout, view) ?: missingView(R.id.offerLayout)
        val headerImage = NavigationUtils.findChildViewById<ImageView>(R.id.headerImage, view) ?: missingView(R.id.headerImage)
        val price = NavigationUtils.findChildViewById<TextView>(R.id.price, view) ?: missingView(R.id.price)
        val consecutiveText = NavigationUtils.findChildViewById<TextView>(R.id.laterButton, view) ?: missingView(R.id.laterButton)
        val footerText1 = NavigationUtils.findChildViewById<TextView>(R.id.footerText1, view) ?: missingView(R.id.footerText1)
        val footerText2 = NavigationUtils.findChildViewById<TextView>(R.id.footerText2, view) ?: missingView(R.id.footerText2)
        NavigationUtils.findChildViewById<TextView>(R.id.offerTitle, view) ?: missingView(R.id.offerTitle)
        NavigationUtils.findChildViewById<TextView>(R.id.offerSubtitle, view) ?: missingView(R.id.offerSubtitle)
        val bottomText = NavigationUtils.findChildViewById<TextView>(R.id.bottomText, view) ?: missingView(R.id.bottomText)

        // The cast throws ClassCastException unless the layout root is a ConstraintLayout, and the
        // arguments must follow the WeeklyInAppBinding constructor order.
        binding = WeeklyInAppBinding(
            view as ConstraintLayout, goContinue, closeButton, detailText1, detailText2, detailText3,
            detailText4, detailLayout, subscription, headerImage, price, consecutiveText,
            footerText1, footerText2, bottomText
        )

        // Paired with disableFullscreen in onDestroyView, so the activity leaves fullscreen when
        // this view goes away.
        activity?.enableFullscreen()
        Handler(Looper.getMainLooper()).postDelayed({
        }, 2000)
        binding.apply {

            val billingManager = BillingState.billingManager
            // If there is no billing manager or no product for these ids, the chain yields null
            // and billingPrice becomes empty. The price line then reads only "/ " followed by the
            // week_short text.
            val offerPriceInfo = billingManager?.getProductInfo("weekly", "weekly-90-off")
            val billingPrice = offerPriceInfo?.price ?: ""
            val weeklyPrice = BillingState.weeklyPrice
            binding.price.text = billingPrice + "/ " + getString(R.string.week_short)
            // Assembles one sentence in this order: the charge text, the offer price, "on" today's
            // formatted date, the renewal note with the regular weeklyPrice per week, the date
            // from daysFromToday(7), then a blank line and the cancel notice. The offer price and
            // weeklyPrice are different values, so swapping them would misstate the first charge
            // and the renewal charge.
            binding.subscription.text = getString(R.string.payment_will_be_charged_to_your_google_play_account_at_confirmation_of_purchase) + " " + billingPrice + " " + getString(R.string.on) +
                " " + requireActivity().formatDate(System.currentTimeMillis()) + " " + getString(R.string.and_a_renewal_of_weekly) +
                " " + weeklyPrice + " " + getString(R.string.per_week) +
                " " + requireActivity().formatDate(requireActivity().daysFromToday(7)) + " " + getString(R.string.days_after) +
                "\n\n" + getString(R.string.your_subscription_will_continue_until_you_cancel_it)

            // Close and the consecutive text share one exit so the destination choice stays in
            // navigateToNextScreen; continue buys the offer.
            closeButton.setOnClickListener { navigateToNextScreen() }
            // The listener receives this fragment and the value 1 and handles the tap itself.
            goContinue.setOnClickListener(WeeklyInAppWithOff90ClickListener(this@WeeklyInAppWithOff90, 1))
            consecutiveText.setOnClickListener { navigateToNextScreen() }

            activity?.run {
                // Tied to viewLifecycleOwner so it lasts only as long as this view, and given this
                // destination's id and the fragment's NavController.
                addBackPressedCallback(viewLifecycleOwner, NavigationUtils.findNavController(this@WeeklyInAppWithOff90), R.id.weeklyInAppWithOff90) {
                }
            }

        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.disableFullscreen()
    }


    override fun onResume() {
        super.onResume()
        // Sets the shared AppOpenAdManager flag on every resume, not only the first one.
        AppOpenAdManager.isShowingAd = true
    }

    fun navigateToNextScreen() {
        val navController = NavigationUtils.findNavController(this)
        // Paid or not, the user goes home: isSetUpComplete means "has paid", and the splash would
        // only open the paywall again for an unpaid user.
        navController.navigate(R.id.homeFragment, null)

    }
}
