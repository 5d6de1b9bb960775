/*
 * Shows a subscription screen that offers weekly and yearly plans. It reads prices from the shared
 * BillingState and turns them into price labels and a yearly savings percentage. onCreateView
 * builds the binding from required views, fills in the texts and wires the click handlers. It also
 * chooses which exit controls to show, based on the stored launch count and a remote setting. The
 * same "app_data" launch count decides in showPremiumDialog whether to offer a trial dialog or
 * fall back to an interstitial ad, and fullscreen mode is switched on when the view is built and
 * off when it is destroyed.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.premium

import app.ads.InterstitialAdHelper
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import billing.BillingState
import app.ui.clicks.ClickDispatcher
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import databinding.PremiumDialogBinding
import databinding.FragmentLayoutBinding
import app.dispatch2.SwitchAction
import navigation.NavigationUtils
import prefs.PrefsHolder
import app.premium.FragmentClickListener
import app.premium.WeeklyWithOutTrailCallbackLambda
import app.premium.WeeklyWithOutTrailDialogClickListener
import app.premium.WeeklyWithOutTrailResultLambda
import app.tasks.DelayedRunnable
import app.tts.DebouncedClickListener
import app.tts.addBackPressedCallback
import app.tts.disableFullscreen
import app.tts.enableFullscreen
import app.ui.CallbackObserver
import unnamed.OnClickDispatcher
import kotlin.math.roundToInt

class WeeklyWithOutTrail : BaseFragment() {
    /**
     * Assigned in onCreateView and read there with !!, so it holds a value only once a view has
     * been created.
     */
    var binding: FragmentLayoutBinding? = null
    var yearlySelected = false

    /**
     * Built on first access through requireContext, so that first access must happen while the
     * fragment is attached; both onCreateView and showPremiumDialog reach it.
     */
    private val preferencesHolder: PrefsHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PrefsHolder(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.weekly_without_trail, container, false)

        // Looks up a view the layout must contain, failing with the missing ID's resource name
        fun <T : View> findRequiredView(id: Int): T =
            NavigationUtils.findChildViewById(id, view) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Some views are not kept by the binding but must still be present in the layout
        findRequiredView<TextView>(R.id.headlineText)
        // The constructor takes its views by position, so the argument order must follow its
        // parameter order; the .also calls only check that detailText3 and featureLayout exist
        // without passing them in.
        binding = FragmentLayoutBinding(
            view as ConstraintLayout,
            findRequiredView<TextView>(R.id.continueBtn),
            findRequiredView<TextView>(R.id.continueWithAds),
            findRequiredView<ImageView>(R.id.closeButton),
            findRequiredView<TextView>(R.id.detailText1).also { findRequiredView<TextView>(R.id.detailText3) },
            findRequiredView<TextView>(R.id.detailText5),
            findRequiredView<TextView>(R.id.detailText6),
            findRequiredView<TextView>(R.id.detailText7),
            findRequiredView<TextView>(R.id.detailText8).also { findRequiredView<ConstraintLayout>(R.id.featureLayout) },
            findRequiredView<ImageView>(R.id.topImage),
            findRequiredView<ImageView>(R.id.starImage),
            findRequiredView<ConstraintLayout>(R.id.topLayout),
            findRequiredView<TextView>(R.id.description),
            findRequiredView<TextView>(R.id.savingAmount),
            findRequiredView<ScrollView>(R.id.scrollView),
            findRequiredView<TextView>(R.id.termsText),
            findRequiredView<ConstraintLayout>(R.id.weeklyButton),
            findRequiredView<TextView>(R.id.weeklyPriceText),
            findRequiredView<TextView>(R.id.tvFreeTrialLabel),
            findRequiredView<TextView>(R.id.trialText),
            findRequiredView<TextView>(R.id.yearlyPriceText),
            findRequiredView<TextView>(R.id.yearlyLabel),
            findRequiredView<ConstraintLayout>(R.id.yearlyButton)
        )
        activity?.addBackPressedCallback(
            viewLifecycleOwner,
            NavigationUtils.findNavController(this),
            R.id.weeklyWithOutTrail
        ) {
        }
        // Prices are read once here, so later changes to BillingState do not reach this view until
        // it is rebuilt.
        val weeklyPrice = BillingState.weeklyPrice
        val yearlyPrice = BillingState.yearlyPrice
        val weeklyTrialPrice = BillingState.weeklyTrialPrice
        Log.d("getTrailAmount", "listener: " + weeklyTrialPrice)

        // Extract numeric prices for calculation
        val weeklyPriceValue = parsePrice(weeklyPrice)
        // A price that cannot be parsed yields 0.0, which sends the savings calculation below to
        // its zero branch.
        val yearlyPriceValue = parsePrice(yearlyPrice)


        // Calculate percentage savings
        val savingsPercentage = if (yearlyPriceValue > 0 && weeklyPriceValue > 0) {
            (100 - yearlyPriceValue / 52.14 / weeklyPriceValue * 100).coerceIn(0.0, 100.0)
                .roundToInt()
        } else {
            0 // Avoid negative or invalid values
        }
        // Loaded fresh on each view creation and started on startbtn before its text is set.
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_in_out)
        binding!!.apply {
            startbtn.startAnimation(animation)

            // An empty trial price means no trial, so the plain continue label, a hidden trial
            // badge and the no-trial billing text are used.
            if (weeklyTrialPrice.isEmpty()) {
                startbtn.setText(getString(R.string.continue_txt))
                tvFreeTrialLabel.setVisibility(View.GONE)
                billingInfoText.setText(getString(R.string.billing_info_no_trial))
            } else {
                startbtn.setText(getString(R.string.continue_free_trial))
                tvFreeTrialLabel.setVisibility(View.VISIBLE)
                billingInfoText.setText(getString(R.string.after_trial_billing_info))
            }
            // The percentage follows the label after one space, for example the label then " 85%".
            savingAmount.setText(getString(R.string.saved_amount) + " " + savingsPercentage + "%")
            year.setText(yearlyPrice + "/" + getString(R.string.year))
            week.setText(weeklyPrice + "/" + getString(R.string.week))
            // OR-ing the underline flag keeps whatever paint flags the view already has.
            continueWithAds.setPaintFlags(continueWithAds.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            weekBtn.setOnClickListener(
                FragmentClickListener(
                    this,
                    weeklyTrialPrice,
                    this@WeeklyWithOutTrail
                )
            )
            yearBtn.setOnClickListener(
                OnClickDispatcher(
                    5,
                    this,
                    this@WeeklyWithOutTrail,
                )
            )
            // The close handler is wrapped with a 600 ms interval and passes code 1 with this
            // fragment.
            crossBtn.setOnClickListener(
                DebouncedClickListener(
                    600L,
                    WeeklyWithOutTrailCallbackLambda(this@WeeklyWithOutTrail, 1)
                )
            )
            continueWithAds.setOnClickListener(
                ClickDispatcher(
                    this@WeeklyWithOutTrail,
                    15
                )
            )
            // The lambda captures the trial price read at view creation, not whatever BillingState
            // holds when the button is tapped.
            startbtn.setOnClickListener(
                DebouncedClickListener(
                    600L,
                    { SwitchAction(11, this@WeeklyWithOutTrail, weeklyTrialPrice).invoke() }
                )
            )

            val preferences = preferencesHolder.context.getSharedPreferences(
                "app_data", Context.MODE_PRIVATE)
            // DEFAULT_VALUE (0) is returned when no count is stored, and 0 does not count as a
            // first launch.
            val launchCount = preferences.getInt("launch_count", DEFAULT_VALUE)
            val isFirstLaunch = launchCount == 1
            // Only a count of exactly 1 takes the remote-config branch; any other count shows
            // continueWithAds and schedules the delayed check.
            if (isFirstLaunch) {
                Log.d("first_premium_screen", "showHide: " + RemoteConfig.first_premium_screen)
                // Values 1 and 4 hide the close button without scheduling the delayed check, while
                // 2 and 3 leave it and schedule the check; any other value leaves both views as
                // the layout defines them.
                when (RemoteConfig.first_premium_screen) {
                    1 -> {
                        continueWithAds.setVisibility(View.VISIBLE)
                        crossBtn.setVisibility(View.INVISIBLE)
                    }

                    2 -> {
                        continueWithAds.setVisibility(View.VISIBLE)
                        scheduleDelayedCheck()
                    }

                    3 -> {
                        continueWithAds.setVisibility(View.GONE)
                        scheduleDelayedCheck()
                    }

                    4 -> {
                        continueWithAds.setVisibility(View.GONE)
                        crossBtn.setVisibility(View.INVISIBLE)
                    }
                }
            } else {
                continueWithAds.setVisibility(View.VISIBLE)
                scheduleDelayedCheck()
            }
        }
        logEvent("weekly_in_app_screen_shown")
        // Paired with disableFullscreen in onDestroyView, so each view creation and destruction
        // toggles fullscreen once.
        activity?.enableFullscreen()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.disableFullscreen()
    }

    /**
     * Keeps only digits and dots, so "$4.99" becomes 4.99 and "1,299.00" becomes 1299.0; an empty
     * result or one with several dots throws, is logged and returns 0.0.
     */
    private fun parsePrice(priceString: String): Double {
        val cleanString =
            priceString.replace("[^\\d.]".toRegex(), "") // Remove non-numeric characters
        return try {
            cleanString.toDouble()
        } catch (e: NumberFormatException) {
            Log.e("BillingDebug", "Error parsing price: $priceString", e)
            0.0
        }
    }

    /**
     * Posts DelayedRunnable with code 27 to the main thread after 2000 ms; a new Handler is
     * created per call, so each call queues its own run.
     */
    private fun scheduleDelayedCheck() {
        Handler(Looper.getMainLooper())
            .postDelayed(
                DelayedRunnable(
                    this,
                    27
                ), 2000
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Set to true on every resume; nothing in this class sets it back.
        AppOpenAdManager.isShowingAd = true
    }

    /**
     * Only a first launch (count 1) with a non-empty trial price shows the dialog; every other
     * case goes straight to the interstitial.
     */
    fun showPremiumDialog() {
        val prefs: SharedPreferences =
            preferencesHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        val launchCount = prefs.getInt("launch_count", DEFAULT_VALUE)
        val weeklyPrice = BillingState.weeklyPrice
        val weeklyTrialPrice = BillingState.weeklyTrialPrice

        if (launchCount == 1) {
            if (weeklyTrialPrice.isEmpty()) {
                showInterstitialAd()
                return
            } else {
                // The dialog is null when the fragment has no context, and the dialog?. calls then
                // skip setup and showing.
                val dialog = context?.let { Dialog(it) }
                val binding = PremiumDialogBinding.inflate(LayoutInflater.from(context))
                dialog?.setContentView(binding.root)
                // Produces the weekly price, then "/ ", then the weekly string, for example "4.99/
                // " followed by that text.
                binding.tvPrice.text = weeklyPrice + "/ " + getString(R.string.weekly)
                dialog?.setCancelable(true)
                dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // The window fills the screen on a transparent background, so only the layout's
                // own content, including the animated card, is visible.
                dialog?.window?.setLayout(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )

                // Close and continue share one listener class and differ only in the code, 0 or 1,
                // passed with the dialog.
                binding.btnClose.setOnClickListener(
                    WeeklyWithOutTrailDialogClickListener(
                        dialog,
                        this@WeeklyWithOutTrail,
                        0
                    )
                )
                binding.btnContinue.setOnClickListener(
                    WeeklyWithOutTrailDialogClickListener(
                        dialog,
                        this@WeeklyWithOutTrail,
                        1
                    )
                )
                logEvent("premium_dialog_show")
                val slideUpAnim: Animation =
                    AnimationUtils.loadAnimation(context, R.anim.slide_up)
                binding.dialogCard.startAnimation(slideUpAnim)
                dialog?.show()
            }
        } else {
            showInterstitialAd()
        }
    }

    fun showInterstitialAd() {
        val activity = activity
        // Nothing is shown when the fragment is detached or hosted by an activity other than
        // MainActivity.
        if (activity != null && activity is MainActivity) {
            InterstitialAdHelper.showInterstitial(
                activity,
                activity.getString(R.string.inter_general),
                true,
                WeeklyWithOutTrailCallbackLambda(this, 0)
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Reads trail.viewLifecycleOwner, which throws unless the fragment currently has a view,
         * and ties the observer to that view's lifecycle so it stops when the view is destroyed.
         */
        fun observePurchase(trail: WeeklyWithOutTrail) {
            BillingState.premiumState.observe(
                trail.viewLifecycleOwner,
                CallbackObserver(
                    15,
                    WeeklyWithOutTrailResultLambda(
                        trail,
                        0
                    )
                )
            )
        }
    }
}
