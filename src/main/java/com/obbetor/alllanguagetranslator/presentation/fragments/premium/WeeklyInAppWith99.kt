/*
 * Shows a discounted weekly in-app offer. The offer price comes from the billing manager's weekly
 * product and the full price from BillingState. Both are written into a description sentence and a
 * colored price line, with the full price struck through. The buy, restore and close buttons share
 * one click listener class that tells them apart by index. Fullscreen is entered in onCreateView
 * and left in onDestroyView, and the close button appears only after a two-second delay.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.premium

import navigation.NavigationUtils
import databinding.FragmentWeeklyBinding
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.premium.WeeklyInAppWith99ClickListener
import app.tts.addBackPressedCallback
import app.tts.disableFullscreen
import app.tts.enableFullscreen
import app.tts.formatDate
import app.tts.daysFromToday
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import base.BaseFragment
import androidx.core.content.ContextCompat

class WeeklyInAppWith99 : BaseFragment() {

    lateinit var binding: FragmentWeeklyBinding

    companion object {
        const val defaultOffset = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWeeklyBinding.inflate(inflater, container, false)

        activity?.enableFullscreen()
        // after 2 seconds close button will visible
        Handler(Looper.getMainLooper()).postDelayed({
            binding.closeButton.visibility = View.VISIBLE
        }, 2000L)

        // Empty string when there is no billing manager or no info for the weekly product with the
        // weekly-90-off offer.
        val weeklyPrice = BillingState.billingManager?.getProductInfo("weekly", "weekly-90-off")?.price ?: ""

        val initialPrice = BillingState.weeklyPrice

        binding.descriptionText.text = buildString {

            append(getString(R.string.pay_only))

            append(" ")

            append(weeklyPrice)

            append(" ")

            append(getString(R.string.for_first_week_starting))

            append(" ")

            append(requireActivity().formatDate(System.currentTimeMillis()))

            append(" ")

            append(getString(R.string.billed))

            append(" ")

            append(initialPrice)

            append(" ")

            append(getString(R.string.and_then_from))

            append(" ")

            // The renewal date is seven days from today, while the start date above is today.
            append(requireActivity().formatDate(requireActivity().daysFromToday(7)))

            append(" ")

            append(getString(R.string.auto_renewal))

            // Two line breaks put the subscription terms in a paragraph of their own.
            append("\n\n")

            append(getString(R.string.subscription_terms))

        }

        val offerText = SpannableString(getString(R.string.only))
        val offerTextColor = ContextCompat.getColor(requireContext(), R.color.offer_text)
        val accentColor = ContextCompat.getColor(requireContext(), R.color.subscription_terms)
        // The span runs from index 0 to the full length, so every character of the label takes the
        // offer color.
        offerText.setSpan(ForegroundColorSpan(offerTextColor), 0, offerText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.weeklyPriceText.text = initialPrice
        binding.offerText.text = offerText


        // The leading space separates this text from the label it is appended to. As a result,
        // offerText becomes the offer-colored label followed by the price, a slash and the week
        // word, all in the accent color.
        val weeklyPriceText = SpannableString(" $weeklyPrice /${getString(R.string.week)}")
        weeklyPriceText.setSpan(ForegroundColorSpan(accentColor), 0, weeklyPriceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.offerText.append(weeklyPriceText)
        binding.weeklyPriceText.text = initialPrice
        binding.weeklyPriceText.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }


        // The index tells the shared listener which button was tapped: 1 buys, every other index
        // goes home.
        binding.buyButton.setOnClickListener(WeeklyInAppWith99ClickListener(this, 1))
        binding.restoreButton.setOnClickListener(WeeklyInAppWith99ClickListener(this, defaultOffset))
        binding.closeButton.setOnClickListener(WeeklyInAppWith99ClickListener(this, 2))



        // Back presses are handled against the premiumMainFragment destination id, separately from
        // the close button, which goes through the shared listener.
        activity?.addBackPressedCallback(viewLifecycleOwner, NavigationUtils.navController(this), R.id.premiumMainFragment) {}

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.disableFullscreen()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, including returns from the background, and not only on first
        // display.
        AppOpenAdManager.isShowingAd = true
    }

}
