/*
 * Shows a subscription offer with weekly and yearly plans, filling the prices from BillingState
 * and working out how much the yearly plan saves. onAttach requires the host to implement
 * PremiumListener. onCreateView builds PremiumBinding by hand from child views it looks up.
 * onViewCreated fills the texts, wires the click listeners and, 2 s later, starts watching
 * BillingState.premiumState through observePurchase. Closing the screen or gaining premium sends
 * first-run users to the bookmark screen and otherwise goes back or notifies the host. Fullscreen
 * is switched on in onViewCreated and off in onDestroyView, and the listener is cleared in
 * onDetach.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.premium

import android.annotation.SuppressLint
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
import androidx.fragment.app.activityViewModels
import app.tts.DebouncedClickListener
import app.tts.addBackPressedCallback
import app.tts.applyStatusBarColor
import app.tts.disableFullscreen
import app.tts.enableFullscreen
import base.BaseFragment
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import databinding.PremiumBinding
import history.PremiumListener
import navigation.NavigationUtils
import viewmodel.PremiumViewModel
import java.util.regex.Pattern
import kotlin.math.roundToInt

class PremiumFragment : BaseFragment() {

    /**
     * Set in onAttach and cleared in onDetach; observePurchase acts only while this is non-null.
     */
    private var listener: PremiumListener? = null
    /**
     * Assigned in onCreateView only when every required child view is found; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PremiumBinding
    /**
     * Scoped to the activity, so isFirstRun is the value shared with the other screens of the same
     * host.
     */
    private val viewModel: PremiumViewModel by activityViewModels()
    companion object {
        // Zero fallback, used both for unparseable prices and as the lower bound a price must
        // exceed before savings are computed.
        const val DEFAULT_VALUE: Int = 0

        /**
         * On premium, nothing happens unless a host is attached. On first run the user is sent to
         * bookmarks, and otherwise the host is told about premium.
         */
        fun observePurchase(fragment: PremiumFragment) {
            // Posted 2 s after the view is made: once the user has left, there is no view to observe for.
            BillingState.premiumState.observe(fragment.viewLifecycleOwnerLiveData.value ?: return) { hasPremium ->
                if (hasPremium) {
                    if (fragment.listener != null) {
                        // First-run detection is a plain string comparison against "FirstRun", the
                        // same test onCloseClicked and onViewCreated use.
                        if (fragment.viewModel.isFirstRun == "FirstRun") {
                            NavigationUtils.findNavController(fragment)
                                .navigate(R.id.bookmarkFragment, null)
                        } else {
                            fragment.listener?.setHasPremium()
                        }
                    }
                }
            }
        }
    }

    /**
     * Records which plan card was tapped last; it starts true and each card listener overwrites
     * it.
     */
    var yearlySelected = true


    /**
     * Every character other than a digit or a dot is removed before parsing, so "$4.99" becomes
     * "4.99" and parses to 4.99.
     */
    fun parsePrice(price: String): Double {
        val pattern = Pattern.compile("[^\\d.]")
        val matcher = pattern.matcher(price)
        val cleanPrice = matcher.replaceAll("")
        return try {
            cleanPrice.toDouble()
        } catch (e: NumberFormatException) {
            val tag = "BillingDebug"
            Log.e(tag, "Error parsing price: $price", e)
            DEFAULT_VALUE.toDouble()
        }
    }

    /**
     * The event is logged on every close; first-run users are sent on to the bookmark screen, and
     * everyone else returns to the previous destination.
     */
    fun onCloseClicked() {
        logEvent("onboarding_premium_cross_btn_selected")
        val navController = NavigationUtils.findNavController(this)
        if (viewModel.isFirstRun == "FirstRun") {
            navController.navigate(R.id.bookmarkFragment, null)
        } else {
            navController.popBackStack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement PremiumListener; attaching to any other host fails at once with
        // a RuntimeException.
        if (context is PremiumListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnHistoryChangedListener")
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
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.premium, container, false)
        // Bind the views; the id of the first missing one is reported
        val missingId = run {
            // Each lookup that misses makes the run block yield that view's id; lookups whose
            // result is not kept only check that the view exists.
            val continueButton = NavigationUtils.findChildViewById(R.id.continueBtn, view) as TextView?
                ?: return@run R.id.continueBtn
            val restoreButton = NavigationUtils.findChildViewById(R.id.continueWithAds, view) as TextView?
                ?: return@run R.id.continueWithAds
            val privacyButton = NavigationUtils.findChildViewById(R.id.closeButton, view) as ImageView?
                ?: return@run R.id.closeButton
            NavigationUtils.findChildViewById(R.id.detailText1, view) as TextView? ?: return@run R.id.detailText1
            NavigationUtils.findChildViewById(R.id.detailText3, view) as TextView? ?: return@run R.id.detailText3
            NavigationUtils.findChildViewById(R.id.detailText5, view) as TextView? ?: return@run R.id.detailText5
            NavigationUtils.findChildViewById(R.id.detailText6, view) as TextView? ?: return@run R.id.detailText6
            NavigationUtils.findChildViewById(R.id.detailText7, view) as TextView? ?: return@run R.id.detailText7
            NavigationUtils.findChildViewById(R.id.detailText8, view) as TextView? ?: return@run R.id.detailText8
            NavigationUtils.findChildViewById(R.id.featureLayout, view) as ConstraintLayout? ?: return@run R.id.featureLayout
            NavigationUtils.findChildViewById(R.id.premiumImage, view) as ImageView? ?: return@run R.id.premiumImage
            val yearlyPeriodText = NavigationUtils.findChildViewById(R.id.description, view) as TextView?
                ?: return@run R.id.description
            val saveText = NavigationUtils.findChildViewById(R.id.savingAmount, view) as TextView?
                ?: return@run R.id.savingAmount
            NavigationUtils.findChildViewById(R.id.scrollView, view) as ScrollView? ?: return@run R.id.scrollView
            NavigationUtils.findChildViewById(R.id.featureTitle, view) as TextView? ?: return@run R.id.featureTitle
            NavigationUtils.findChildViewById(R.id.featureSubtitle, view) as TextView? ?: return@run R.id.featureSubtitle
            val weeklyButton = NavigationUtils.findChildViewById(R.id.weeklyButton, view) as ConstraintLayout?
                ?: return@run R.id.weeklyButton
            val weeklyPriceText = NavigationUtils.findChildViewById(R.id.weeklyPriceText, view) as TextView?
                ?: return@run R.id.weeklyPriceText
            val tvFreeTrialLabel = NavigationUtils.findChildViewById(R.id.tvFreeTrialLabel, view) as TextView?
                ?: return@run R.id.tvFreeTrialLabel
            val trialText = NavigationUtils.findChildViewById(R.id.trialText, view) as TextView?
                ?: return@run R.id.trialText
            val yearlyPriceText = NavigationUtils.findChildViewById(R.id.yearlyPriceText, view) as TextView?
                ?: return@run R.id.yearlyPriceText
            NavigationUtils.findChildViewById(R.id.yearlyLabel, view) as TextView? ?: return@run R.id.yearlyLabel
            val yearlyButton = NavigationUtils.findChildViewById(R.id.yearlyButton, view) as ConstraintLayout?
                ?: return@run R.id.yearlyButton
            // Arguments are positional, so their order has to follow PremiumBinding's constructor.
            binding = PremiumBinding(
                view as ConstraintLayout,
                continueButton,
                restoreButton,
                privacyButton,
                yearlyPeriodText,
                saveText,
                weeklyButton,
                weeklyPriceText,
                tvFreeTrialLabel,
                trialText,
                yearlyPriceText,
                yearlyButton,
            )
            // A non-local return out of onCreateView, so execution reaches the throw below only
            // when some required view was missing.
            return binding.root
        }
        // Turns the numeric id into its resource name, so the error names the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the enableFullscreen call made in onViewCreated.
        activity?.disableFullscreen()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host reference here makes a later premium update skip navigation and the
        // host callback.
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume; nothing in this fragment resets it.
        AppOpenAdManager.isShowingAd = true
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Status bar colour and fullscreen are applied for each newly created view.
        activity?.applyStatusBarColor(R.color.toolbar_white_color)
        activity?.enableFullscreen()

        // Beyond implementing PremiumListener, the host is cast to MainActivity here to hide its
        // ad banner while this screen is shown.
        listener?.let {
            (it as MainActivity).binding.adViewContainer.visibility = View.GONE
        }

        binding.apply {

            // The price is empty when there is no billing manager or no product info, and then the
            // trial label is hidden.
            val monthlyProductInfo = BillingState.billingManager?.getProductInfo("weekly", "weekly-trial")
            val productInfo = monthlyProductInfo?.price ?: ""
            Log.d("getTrailAmount", "listener: $productInfo")

            // A non-empty weekly trial price shows the free-trial label and its try-for-free
            // wording.
            if (productInfo.isEmpty()) {
                tvFreeTrialLabel.visibility = View.GONE
                trialText.text = getString(R.string.free_trial_today)
            } else {
                tvFreeTrialLabel.visibility = View.VISIBLE
                trialText.text = getString(R.string.try_for_free_today)
            }


            // Apply animation to the continue button
            val scaleAnimation =
                AnimationUtils.loadAnimation(requireContext(), R.anim.diagonal_scale)
            // The animation restarts whenever the view is recreated.
            continueButton.startAnimation(scaleAnimation)

            // Underline the restore text
            restoreButton.paintFlags = binding.restoreButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            // The onboarding landing event is logged only on first run.
            if (viewModel.isFirstRun == "FirstRun") {
                logEvent("landed_premium_screen_onboarding")
            }

            // Observe the premium state after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                // Each created view posts its own callback, and this handler callback is not
                // removed when the view is destroyed.
                observePurchase(this@PremiumFragment)
            }, 2000)

            // Get the current prices for weekly and yearly subscriptions
            val weeklyPriceText = BillingState.weeklyPrice
            // These are the raw display strings from BillingState; only their parsed copies feed
            // the saving calculation.
            val yearlyPriceText = BillingState.yearlyPrice

            // Parse the prices and calculate savings
            val yearlyPrice = parsePrice(yearlyPriceText)
            val weeklyPrice = parsePrice(weeklyPriceText)

            // For example, a yearly price of 104.28 and a weekly price of 4.00 give 2.00 per week,
            // so 100 - 50 = 50%. A yearly plan that costs more per week than the weekly plan gives
            // a negative value, which is clamped to 0.
            val savePercentage =
                if (yearlyPrice > DEFAULT_VALUE.toDouble() && weeklyPrice > DEFAULT_VALUE.toDouble()) {
                    val yearlyCostPerWeek =
                        yearlyPrice / 52.14 // Average weeks in a year is 52.14
                    val savings =
                        100 - (yearlyCostPerWeek / weeklyPrice) * 100 // Percentage saved
                    savings.coerceIn(0.0, 100.0)
                        .roundToInt() // Ensure percentage is within 0-100 range
                } else {
                    DEFAULT_VALUE // If either price is invalid, return 0
                }

            // With the example above, the text reads as the save string, then a space, then "50%".
            saveText.text = getString(R.string.save) + " " + savePercentage.toString() + "%"

            // Both price labels show the store strings unchanged, followed by a slash and the
            // localized period.
            this.yearlyPriceText.text = yearlyPriceText + "/" + getString(R.string.yr)

            this.weeklyPriceText.text = weeklyPriceText + "/" + getString(R.string.wk)

            yearlyPeriodText.text = yearlyPriceText + "/" + getString(R.string.subscription)


            restoreButton.paintFlags = binding.restoreButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            // Card selection 1
            weeklyButton.setOnClickListener {
                // The weekly card also passes the trial price to selectCard; the yearly card
                // passes one argument fewer.
                yearlySelected = false
                selectCard(
                    weeklyButton,
                    yearlyButton,
                    weeklyPriceText,
                    productInfo,
                )
            }

            // Card selection 2
            yearlyButton.setOnClickListener {
                yearlySelected = true
                selectCard(
                    yearlyButton,
                    weeklyButton,
                    yearlyPriceText,
                )
            }

            restoreButton.setOnClickListener {
                onCloseClicked()
            }

            // The close icon follows the same first-run and back-stack routing as onCloseClicked.
            privacyButton.setOnClickListener {
                onCloseClicked()
            }

            restoreButton.setOnClickListener {
            }

            logEvent("continue_btn_press_premium")
            continueButton.setOnClickListener(DebouncedClickListener(600L) {
                // Nothing happens on press while no billing manager exists; otherwise the host's
                // doInitialSetup runs, again assuming the host is a MainActivity.
                BillingState.billingManager?.let {
                    (listener as MainActivity).doInitialSetup()

                    // The event name is chosen by whether a trial price was found, not by
                    // yearlySelected.
                    if (productInfo.isEmpty()) {
                        logEvent("selected_yearly_btn_premium")
                    } else {
                        logEvent("selected_weekly_btn_premium")
                    }
                }
            })
            // Registered against viewLifecycleOwner, so the callback is tied to this view's
            // lifecycle.
            activity?.addBackPressedCallback(
                viewLifecycleOwner,
                NavigationUtils.findNavController(this@PremiumFragment),
                R.id.premiumFragment,
            ) {
            }
        }
    }

}
