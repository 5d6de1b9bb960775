/*
 * Presents a discounted subscription offer. onCreateView reads regular and discounted prices from
 * BillingState and hides every plan whose discount offer has no price. It then writes a yearly
 * billing summary and wires three plan cards, each of which sets `variant`. The continue button
 * reads `variant` to subscribe, adding the discount offer id only when that offer had a price. Two
 * seconds after the view is created, an observer starts watching premiumState and leaves the
 * screen once it turns true. Fullscreen is turned on when the view is created and off in
 * onDestroyView.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.premium

import app.ads.InterstitialAdHelper
import base.BaseFragment
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.databinding.PremiumBinding
import viewmodel.PremiumViewModel
import app.premium.DiscountClickListener
import app.tts.addBackPressedCallback
import app.tts.daysFromToday
import app.tts.disableFullscreen
import app.tts.enableFullscreen
import app.tts.formatDate

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

class AllThreeFiftyDiscount : BaseFragment() {

    /**
     * Assigned in onCreateView before any use. The three-second runnable reaches it with safe
     * calls, while the rest of onCreateView dereferences it with !!.
     */
    var mBinding: PremiumBinding? = null

    // Selected plan: 0 = weekly, 1 = monthly, 2 = yearly
    var variant: Int = 2
    /**
     * Scoped to the host activity, so every fragment of that activity that asks for it gets the
     * same instance.
     */
    private val viewModel: PremiumViewModel by activityViewModels()

    /**
     * The NavController is captured before the ad call so both callbacks can pop this screen. The
     * screen closes at once when an interstitial is pending, and otherwise after either callback
     * fires. If the activity is not a MainActivity, nothing happens at all.
     */
    fun showInterstitialAd() {
        val navController = findNavController()

        if (InterstitialAdHelper.isPending) {
            navController.popBackStack()
        } else {
            val activity = activity as? MainActivity
            activity?.let {
                val adId = it.getString(R.string.google_admob_interstitial_on_premium_screen)
                InterstitialAdHelper.showInterstitialWithCallbacks(
                    it,
                    adId,
                    true,
                    {
                        navController.popBackStack()
                    },
                    {
                        navController.popBackStack()
                    }
                )
            }
        }
    }

    fun observeSubscriptionState() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Only a true
        // value triggers navigation.
        BillingState.premiumState.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                // Any exception thrown by findNavController or popBackStack is swallowed here, so
                // a late premium update cannot crash the screen.
                runCatching {
                    findNavController().popBackStack()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = PremiumBinding.inflate(inflater, container, false)

        activity?.enableFullscreen()

        logEvent("landed_all_3_fifty_discount_screen")

        // Observation starts two seconds after onCreateView runs, not immediately.
        Handler(Looper.getMainLooper()).postDelayed({
            observeSubscriptionState()
        }, 2000L)

        // Regular prices
        val yearlyPrice = BillingState.yearlyPrice

        // Unlike yearly and weekly, whose prices come from cached BillingState fields, the monthly
        // base price is looked up with an empty offer id. A missing manager or product gives "".
        val monthlyPrice = BillingState.billingManager?.getProductInfo(
            "monthly",
            ""
        )?.price.orEmpty()

        val weeklyPrice = BillingState.weeklyPrice

        // Discounted prices (empty when the offer is not available)
        val yearlyDiscountPrice = BillingState.billingManager?.getProductInfo(
            "yearly",
            "yearly-50-off"
        )?.price.orEmpty()

        val monthlyDiscountPrice = BillingState.billingManager?.getProductInfo(
            "monthly",
            "monthly-50off"
        )?.price.orEmpty()

        val weeklyDiscountPrice = BillingState.billingManager?.getProductInfo(
            "weekly",
            "weekly-50-off"
        )?.price.orEmpty()

        // Fall back to the regular price when no discount is available
        val finalYearlyPrice = when {
            // For example, if the "yearly-50-off" offer returns a price, that price is shown. If
            // it returns "", the regular yearlyPrice is used instead.
            yearlyDiscountPrice.isNotEmpty() -> yearlyDiscountPrice
            else -> yearlyPrice
        }

        val finalMonthlyPrice = when {
            monthlyDiscountPrice.isNotEmpty() -> monthlyDiscountPrice
            else -> monthlyPrice
        }

        val finalWeeklyPrice = when {
            weeklyDiscountPrice.isNotEmpty() -> weeklyDiscountPrice
            else -> weeklyPrice
        }

        // A plan card is visible only when its discount price is non-empty. This means a fallback
        // regular price only ever lands in a hidden container.
        val hideYearly = yearlyDiscountPrice.isEmpty()
        val hideMonthly = monthlyDiscountPrice.isEmpty()
        val hideWeekly = weeklyDiscountPrice.isEmpty()

        mBinding!!.yearlyContainer.visibility = if (hideYearly) View.GONE else View.VISIBLE
        mBinding!!.monthlyContainer.visibility = if (hideMonthly) View.GONE else View.VISIBLE
        mBinding!!.weeklyContainer.visibility = if (hideWeekly) View.GONE else View.VISIBLE


        mBinding!!.let { binding ->
            val strAnd = getString(R.string.and)
            val msgAfter = getString(R.string.will_be_charged_after)
            // The summary covers two dates: today and 365 days from now, both formatted by the
            // activity helpers.
            val todayDate = requireActivity().formatDate(
                System.currentTimeMillis()
            )

            val msgWillBeCharged = getString(R.string.will_be_charged_on)
            val msgEnd = getString(R.string.at_end_of)
            val yearlyBillingDate = requireActivity().formatDate(
                requireActivity().daysFromToday(365)
            )

            val msgSubscribeEnd = getString(R.string.end_of_subscribe_discount)

            // The summary always describes the yearly plan, whichever card is selected. It shows
            // the discounted (or regular) yearly price now, then the regular yearlyPrice after a
            // year. The pieces are joined by single spaces.
            val finalBillingInfo = buildString {
                append(strAnd); append(" ")
                append(finalYearlyPrice); append(" ")
                append(msgAfter); append(" ")
                append(todayDate); append(" ")
                append(msgWillBeCharged); append(" ")
                append(yearlyPrice); append(" ")
                append(msgEnd); append(" ")
                append(yearlyBillingDate); append(" ")
                append(msgSubscribeEnd)
            }
            binding.summaryView.text = finalBillingInfo

        }

        // The discount button appears three seconds after view creation. The safe calls mean
        // nothing happens if mBinding is null by then.
        Handler(Looper.getMainLooper()).postDelayed({
            mBinding?.discountButton?.visibility = View.VISIBLE
        }, 3000L)

        // Set click listeners
        mBinding!!.let { binding ->
            binding.discountButton.setOnClickListener(DiscountClickListener(this, 0))
            binding.dismissButton.setOnClickListener(DiscountClickListener(this, 1))

            // Set pricing labels
            binding.yearlyPriceText.text = finalYearlyPrice
            binding.monthlyPriceText.text = finalMonthlyPrice
            binding.weeklyPriceText.text = finalWeeklyPrice

            // Plan selection
            binding.weeklyPlanCard.setOnClickListener {
                // Each card handler sets `variant` and clears the other two cards, so after any
                // tap exactly one card is selected.
                variant = 0
                binding.weeklyPlanCard.isSelected = true
                binding.monthlyPlanCard.isSelected = false
                binding.yearlyPlanCard.isSelected = false
            }

            binding.monthlyPlanCard.setOnClickListener {
                variant = 1
                binding.weeklyPlanCard.isSelected = false
                binding.monthlyPlanCard.isSelected = true
                binding.yearlyPlanCard.isSelected = false
            }

            binding.yearlyPlanCard.setOnClickListener {
                variant = 2
                binding.weeklyPlanCard.isSelected = false
                binding.monthlyPlanCard.isSelected = false
                binding.yearlyPlanCard.isSelected = true
            }

            // Purchase the selected plan, using the discount offer when it is available
            binding.continueButton.setOnClickListener {
                // Nothing happens if there is no activity or no billingManager. Any `variant`
                // other than 0 or 1 subscribes to yearly. An offer id is passed only when that
                // discount price was non-empty when the view was built; otherwise "" is sent.
                activity?.let { activity ->
                    when (variant) {
                        0 -> BillingState.billingManager?.subscribe(
                            activity,
                            "weekly",
                            if (weeklyDiscountPrice.isNotEmpty()) "weekly-50-off" else ""
                        )
                        1 -> BillingState.billingManager?.subscribe(
                            activity,
                            "monthly",
                            if (monthlyDiscountPrice.isNotEmpty()) "monthly-50off" else ""
                        )
                        else -> BillingState.billingManager?.subscribe(
                            activity,
                            "yearly",
                            if (yearlyDiscountPrice.isNotEmpty()) "yearly-50-off" else ""
                        )
                    }
                }
            }
        }

        // Setup back button
        activity?.let {
            // Back handling is passed to addBackPressedCallback with this destination id and an
            // empty block, scoped to the view lifecycle.
            it.addBackPressedCallback(
                viewLifecycleOwner,
                findNavController(),
                R.id.weekly_3_percentage
            ) {}
        }

        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the enableFullscreen call made in onCreateView.
        activity?.disableFullscreen()
    }

    override fun onResume() {
        super.onResume()
        // Set to true on every resume; no code in this class sets it back.
        AppOpenAdManager.isShowingAd = true
    }
}
