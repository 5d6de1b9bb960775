/*
 * Shows a discounted yearly plan paywall. It fills the paywall with prices read from BillingState
 * and its billing manager, and connects the weekly, monthly and yearly plan rows and the purchase
 * buttons to shared listener classes. Those classes receive this fragment and, for the plan rows,
 * the binding. onCreateView builds the whole screen in one pass, so each price is read once per
 * view creation and never refreshed afterwards. Fullscreen is turned on there and off in
 * onDestroyView. When premiumState is observed through observeUpdates, a true value leaves the
 * screen through navigateOnLaunchCount, which picks the next page from a stored launch count.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.premium

import navigation.NavigationUtils
import prefs.PrefsHolder
import com.obbetor.alllanguagetranslator.databinding.FragmentLayoutBinding
import app.premium.YearlyPlanSelectListener
import app.premium.YearlyPurchaseClickListener
import app.tts.addBackPressedCallback
import app.tts.daysFromToday
import app.tts.disableFullscreen
import app.tts.enableFullscreen
import app.tts.formatDate
import app.ui.CallbackObserver
import app.ui.clicks.SwitchClickListener
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import base.BaseFragment
import viewmodel.PremiumViewModel
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels

class AllThreeYearlyFifty50 : BaseFragment() {

    lateinit var binding: FragmentLayoutBinding
    private val viewModel: PremiumViewModel by activityViewModels()
    companion object {
        // Index 0 is passed to the weekly plan listener and is also the fallback launch count when
        // none is stored.
        const val defaultIndex = 0
    }

    var pageType: Int = 2

    /**
     * Built on first use, so it needs an attached context because requireContext throws otherwise;
     * navigateOnLaunchCount only takes the context back out of it.
     */
    private val appPrefsHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PrefsHolder(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentLayoutBinding.inflate(inflater, container, false)

        activity?.enableFullscreen()

        // after 2 seconds close button will visible
        Handler(Looper.getMainLooper()).postDelayed({
            binding.closeImage.visibility = View.VISIBLE
        }, 2000L)

        // initial price
        val yearlyInitialPrice = BillingState.yearlyPrice

        // main price
        val yearlyPrice = BillingState.billingManager?.getProductInfo("yearly", "yearly-50-off")?.price ?: ""

        // monthly price
        val monthlyPrice = BillingState.billingManager?.getProductInfo("monthly", "")?.price ?: ""

        // weekly price
        val weeklyPrice = BillingState.weeklyPrice

        // Segments are joined with single spaces in this order: the pay-only label, the discounted
        // yearly price, a start date of today, the billed label with the full yearly price, and a
        // renewal date 365 days from today.
        binding.headlineText.text = buildString {
            append(getString(R.string.pay_only))

            append(" ")

            append(yearlyPrice)

            append(" ")

            append(getString(R.string.for_first_week_starting))

            append(" ")

            append(requireActivity().formatDate(System.currentTimeMillis()))

            append(" ")

            append(getString(R.string.billed))

            append(" ")

            append(yearlyInitialPrice)

            append(" ")

            append(getString(R.string.and_then_from))

            append(" ")

            append(requireActivity().formatDate(requireActivity().daysFromToday(365)))

            append(" ")

            append(getString(R.string.auto_renewal))
        }

        binding.purchaseYearlyButton.setOnClickListener(YearlyPurchaseClickListener(this, 0))
        binding.purchaseYearlyAltButton.setOnClickListener(YearlyPurchaseClickListener(this, 1))

        binding.priceText.text = yearlyPrice

        binding.monthlyPriceText.text = monthlyPrice

        binding.weeklyPriceText.text = weeklyPrice

        // Or-ing in the strike-through flag crosses out the full yearly price while keeping any
        // paint flags already set.
        binding.originalPriceText.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            text = yearlyInitialPrice
        }


        // user select weekly plan
        binding.weeklyPlanLayout.setOnClickListener(YearlyPlanSelectListener(this, binding, weeklyPrice, defaultIndex))

        // user select monthly plan
        binding.monthlyPlanLayout.setOnClickListener(YearlyPlanSelectListener(this, binding, monthlyPrice, 1))

        // user select yearly plan
        binding.yearlyPlanLayout.setOnClickListener(SwitchClickListener(this, binding, yearlyPrice, yearlyInitialPrice, 3))

        // user select continue text
        binding.continueText.setOnClickListener(YearlyPurchaseClickListener(this, 2))


        logScreen("landed_yearly50_discount_screen")

        activity?.addBackPressedCallback(viewLifecycleOwner, NavigationUtils.navController(this), R.id.allThreeYearlyFifty50) {}




        return binding.root
    }

    fun navigateOnLaunchCount() {
        val navController = NavigationUtils.navController(this)
        val sharedPref = appPrefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        val activityLaunchCount = sharedPref.getInt("launch_count", defaultIndex)

        // Only a stored count of exactly 1 goes to the initial-price weekly page; a missing value
        // (read as 0) or a count of 2 or more goes to the main-price weekly page.
        if (activityLaunchCount == 1) {
            navController.navigate(R.id.weeklyPremiumInitialPriceFragment, null)
        } else {
            navController.navigate(R.id.weeklyPremiumMainPriceFragment, null)
        }
    }

    fun observeUpdates() {
        // Only a true value navigates; false or null leaves the screen in place.
        BillingState.premiumState.observe(viewLifecycleOwner, CallbackObserver(8) {

            if (it == true) {
                navigateOnLaunchCount()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the enableFullscreen call made in onCreateView, so each new view turns fullscreen
        // on again.
        activity?.disableFullscreen()
    }

    override fun onResume() {
        super.onResume()
        AppOpenAdManager.isShowingAd = true
    }

}
