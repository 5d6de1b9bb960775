/*
 * Turns one View.OnClickListener into several different click handlers. The integer kind, fixed at
 * construction, picks a branch in onClick, and that branch casts the four untyped constructor
 * arguments to the types it needs. If kind and the real argument types disagree, nothing fails
 * until the click, which then throws a ClassCastException at the first failing cast. The branches
 * clear the translation screen, start a subscription purchase, restyle premium plan cards, apply a
 * speech pitch, speech speed or app theme chosen in a dialog, and move the selection in a language
 * list. No state is kept between clicks beyond what each branch writes into the objects it was
 * given.
 */
package app.ui.clicks

import android.app.Activity
import android.content.Context
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import app.analytics.Analytics
import app.ads2.BillingManager
import android.app.Dialog
import app.data.FragmentLayoutBinding
import databinding.PremiumBinding
import app.databinding.SpeechSettingsBinding
import app.data.SwapLanguageBinding
/* Kept out of the build: bundled media-player UI internals (needs AbstractStringEncoder, AdObjectParser, FeatureGate, StringEncoder, SessionRequest, SessionRequestBuilder, EncoderSession, Unpack); see README.
import app.encoding.AbstractStringEncoder
import app.encoding.AdObjectParser
import app.encoding.FeatureGate
import app.encoding.StringEncoder
import app.request.SessionRequest
import app.request.SessionRequestBuilder
import app.session.EncoderSession
import app.util.Unpack
*/
import app.language.LanguageAdapter
import app.language.LanguageViewHolder
import app.speech.SpeedDialogBinding
import app.tts.daysFromToday
import app.tts.formatDate
import app.tts.hideKeyboard

import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.Language
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.AllThreeFiftyDiscount
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.AllThreeYearlyFifty50
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.PremiumFragment
import com.obbetor.alllanguagetranslator.presentation.utils.elements.tickseekbar.TickSeekBar

/**
 * Click listener shared by several screens; [kind] selects the action and how
 * [owner], [payload], [extra] and [holder] are read.
 */
internal class SwitchClickListener(
    private val owner: Any,
    private val payload: Any,
    private val extra: Any,
    private val holder: Any,
    private val kind: Int
) : View.OnClickListener {
    /**
     * Each branch returns nothing. Any value chosen, such as a pitch, speed, theme mode or
     * language, is handed to a callback supplied by the caller rather than returned.
     */
    override fun onClick(view: View) {
        // Any kind without a numbered branch, including negative values and values above 7, falls
        // through to the language-list branch at the end.
        when (kind) {
            /* Kept out of the build: bundled media-player UI internals (needs TranslateActions, StringEncoder, FeatureGate, TranslateRequest, SessionRequestBuilder, EncoderSession, BottomSheetHolder); see README.
            0 -> {
                val action = owner as TranslateActions
                val translation = payload as StringEncoder
                val featureGate = extra as FeatureGate
                val request = holder as TranslateRequest

                val encoder = translation as AbstractStringEncoder
                // The request is rebuilt and the sheet dismissed only when this check passes.
                // Otherwise the click has no effect.
                if (encoder.isSupported(29)) {
                    val session = encoder as EncoderSession
                    // The builder starts from the session's current request, so only the parser
                    // and target are set here.
                    val builder = SessionRequestBuilder(session.sessionRequest())
                    builder.withParser(
                        AdObjectParser(
                            featureGate,
                            Unpack.encode(request.text)
                        )
                    )
                    builder.withTarget(request.config.target.code)
                    // The new request is put on the session before the action is dispatched and
                    // before the sheet is dismissed.
                    session.setRequest(SessionRequest(builder))
                    action.dispatch(request.action)
                    (action.sheetHolder as BottomSheetHolder).dialog.dismiss()
                }
            }

            */
            1 -> {
                // Kind 1 expects the screen binding, the speech engine, a swap-language binding
                // and the activity, in that order of owner, payload, extra and holder.
                val binding = owner as FragmentLayoutBinding
                val tts = payload as TextToSpeech
                val swapBinding = extra as SwapLanguageBinding
                val activity = holder as Activity

                // This field and isSpeechActive are static on TranslateEverythingFragment, so the
                // reset here and the toggle below affect every reader of them, not only this
                // screen.
                TranslateEverythingFragment.lastSpokenText = null
                val favoriteIcon = binding.favoriteIcon as ImageView
                favoriteIcon.visibility = View.GONE
                // Stop is called only while speaking, so an idle engine gets no extra call.
                if (tts.isSpeaking) {
                    tts.stop()
                }
                favoriteIcon.setImageResource(R.drawable.ic_favourite_off)
                // This is a toggle, not a reset: two clicks in a row restore the previous value.
                TranslateEverythingFragment.isSpeechActive = !TranslateEverythingFragment.isSpeechActive

                // The container is shown while the button group and the swap bar are hidden, which
                // puts the layout back into its input state.
                binding.beforeTranslationContainer.visibility = View.VISIBLE
                (binding.btnGroupBefore as Group).visibility = View.GONE
                // The keyboard is hidden through the nested swap binding's field, but text is
                // cleared in the separate swap binding passed as extra and in the main input
                // field.
                val swapLanguage = binding.swapBinding as SwapLanguageBinding
                swapLanguage.root.visibility = View.GONE
                (swapLanguage.edTranslateFrom as EditText).hideKeyboard()
                (swapBinding.edTranslateFrom as EditText).text.clear()
                (binding.inputText as EditText).text.clear()
                // The event is logged only after all view changes, using the activity from holder
                // as the context.
                Analytics.logEvent(
                    activity,
                    "translator_frag_lower_text_share_press"
                )
            }

            2 -> {
                // Kind 2 takes the discount fragment and three price strings. Only the string for
                // the selected variant is read, and whether it is empty alone decides between the
                // discounted offer id and an empty one.
                val fragment = owner as AllThreeFiftyDiscount
                val getWeeklyPriceDiscounted = payload as String
                val getMonthlyPriceDiscounted = extra as String
                val getYearlyPriceDiscounted = holder as String
                // Variants 0, 1 and 2 map to weekly, monthly and yearly. Any other value does
                // nothing, not even logging.
                when (fragment.variant) {
                    0 -> {
                        fragment.logEvent("all3fifty_discount_weekly_selected")
                        // A fragment detached from its activity skips the purchase without any
                        // message.
                        fragment.activity?.let {
                            // For example, an empty weekly price subscribes to "weekly" with offer
                            // "", while any non-empty text, even a single space, subscribes with
                            // "weekly-50-off".
                            if (getWeeklyPriceDiscounted.isNotEmpty()) {
                                // A new BillingManager is built on every click, bound to the
                                // current activity.
                                BillingManager(it).subscribe(
                                    it,
                                    "weekly",
                                    "weekly-50-off"
                                )
                                // Observation starts right after the purchase call in both paths,
                                // so the fragment reacts to whatever state the purchase flow
                                // leaves behind.
                                fragment.observeSubscriptionState()
                            } else {
                                BillingManager(it).subscribe(it, "weekly", "")
                                fragment.observeSubscriptionState()
                            }
                        }
                    }

                    1 -> {
                        fragment.activity?.let {
                            // Unlike the weekly and yearly cases, the monthly event is logged
                            // inside the activity check, so nothing is logged when the fragment is
                            // detached.
                            fragment.logEvent("all3fifty_discount_monthly_selected")
                            if (getMonthlyPriceDiscounted.isNotEmpty()) {
                                BillingManager(it).subscribe(
                                    it,
                                    "monthly",
                                    "monthly-50off"
                                )
                                fragment.observeSubscriptionState()
                            } else {
                                BillingManager(it).subscribe(it, "monthly", "")
                                fragment.observeSubscriptionState()
                            }
                        }
                    }

                    2 -> {
                        // The yearly event is logged before the activity check, so it is recorded
                        // even if no purchase follows.
                        fragment.logEvent("all3fifty_discount_yearly_selected")
                        fragment.activity?.let {
                            if (getYearlyPriceDiscounted.isNotEmpty()) {
                                BillingManager(it).subscribe(
                                    it,
                                    "yearly",
                                    "yearly-50-off"
                                )
                                fragment.observeSubscriptionState()
                            } else {
                                BillingManager(it).subscribe(it, "yearly", "")
                                fragment.observeSubscriptionState()
                            }
                        }

                    }
                }
            }

            3 -> {
                // Kind 3 highlights the first card with the yearly offer style, resets the other
                // two cards to plain, and writes the summary sentence. pageType is set to 2 before
                // any view is touched.
                val fragment = owner as AllThreeYearlyFifty50
                val binding = payload as com.obbetor.alllanguagetranslator.databinding.FragmentLayoutBinding
                val getYearlyFiftyPrice = extra as String
                val getYearlyPrice = holder as String
                fragment.pageType = 2
                // The views come from the binding passed as payload, but the summary is written
                // through fragment.binding. That binding must be non-null here or the double-bang
                // throws.
                binding.apply {
                    (card1 as ConstraintLayout).setBackgroundResource(R.drawable.plan_card_yearly_offer)
                    (text1 as TextView).visibility = View.VISIBLE
                    premiumTopImg.visibility = View.VISIBLE
                    premiumStar.visibility = View.GONE
                    (upgradeToPro as TextView).visibility = View.GONE
                    (unlockAllFeature as TextView).visibility = View.GONE
                    (card2 as ConstraintLayout).setBackgroundResource(R.drawable.plan_card_plain)
                    (btnGroupBefore as ConstraintLayout).setBackgroundResource(R.drawable.plan_button_offer)
                    (card3 as ConstraintLayout).setBackgroundResource(R.drawable.plan_card_plain)
                    (fragment.binding!!.summaryText as AppCompatTextView).text =
                        buildString {
                            // The sentence is nine parts joined by single spaces. For example,
                            // with "$10" and "$20" it reads pay_only, $10,
                            // for_first_week_starting, today's date, then_renews_at, $20,
                            // and_then_from, the date 365 days ahead, and until_cancelled.
                            append(fragment.getString(R.string.pay_only))
                            append(" ")
                            append(getYearlyFiftyPrice)
                            append(" ")
                            append(fragment.getString(R.string.for_first_week_starting))
                            append(" ")
                            // The start date is taken at click time, not when the page opened.
                            append(fragment.requireActivity().formatDate(System.currentTimeMillis()))
                            append(" ")
                            append(fragment.getString(R.string.then_renews_at))
                            append(" ")
                            append(getYearlyPrice)
                            append(" ")
                            append(fragment.getString(R.string.and_then_from))
                            append(" ")
                            // daysFromToday(365) supplies the second moment, which formatDate
                            // turns into text in the same way as the first date.
                            append(
                                fragment.requireActivity().formatDate(
                                    fragment.requireActivity().daysFromToday(365)
                                )
                            )
                            append(" ")
                            append(fragment.getString(R.string.until_cancelled))
                        }
                }
            }

            4 -> {
                // Kind 4 marks the weekly plan as chosen by swapping the card backgrounds,
                // updating the price line and choosing the button wording.
                val binding = owner as PremiumBinding
                val priceText = payload as String
                val fragment = extra as PremiumFragment
                val trialText = holder as String
                binding.yearlyButton.setBackgroundResource(R.drawable.plan_card_unselected)
                binding.weeklyButton.setBackgroundResource(R.drawable.plan_card_selected)
                // For example, a price of "$4.99" shows as "$4.99/" followed by the localized week
                // string.
                binding.weeklyPriceText.text =
                    priceText + "/" + fragment.getString(R.string.week)
                // An empty trial text gives the plain continue wording. Any other value, even
                // whitespace, selects the free-trial wording.
                if (trialText.isEmpty()) {
                    binding.trialText.text = fragment.getString(R.string.continue_txt)
                } else binding.trialText.text =
                    fragment.getString(R.string.continue_free_trial)
                // The flag is cleared after the views are updated, so later fragment code that
                // reads yearlySelected sees the weekly plan.
                fragment.yearlySelected = false
            }

            5 -> {
                // Kinds 5 to 7 share one argument shape: a callback, a dialog binding, a context
                // and the dialog itself. The cast to a function type is unchecked, and the
                // callback's return value is ignored.
                val listener = owner as (Any?) -> Any?
                val binding = payload as SpeechSettingsBinding
                val context = extra as Context
                val dialog = holder as Dialog

                // The checked radio id picks the pitch. The second option gives 1.5, the third
                // gives 1.0, and any other id, including -1 when nothing is checked, gives 0.5.
                when (binding.radioGroup.checkedRadioButtonId) {
                    R.id.pitchOption2 -> {
                        // Logging happens only when the context is MainActivity. Any other context
                        // still applies the pitch, just without an event.
                        if (context is MainActivity) {
                            context.logEvent("Home_Setting_SpeechPitch_High_press")
                        }
                        listener(1.5f)
                    }

                    R.id.pitchOption3 -> {
                        if (context is MainActivity) {
                            context.logEvent("Home_Setting_SpeechPitch_Normal_press")
                        }
                        listener(1f)
                    }

                    else -> {
                        if (context is MainActivity) {
                            context.logEvent("Home_Setting_SpeechPitch_Low_press")
                        }
                        listener(.5f)
                    }
                }
                // The dialog is dismissed only after the callback returns, so a callback that
                // throws leaves the dialog open.
                dialog.dismiss()
            }

            6 -> {
                val listener = owner as (Any?) -> Any?
                val binding = payload as SpeedDialogBinding
                val context = extra as Context
                val dialog = holder as Dialog

                // The bar is read twice, once for the callback and once for the event name. For
                // example, a value of 1.5 logs Home_Setting_SpeechSpeed_1.5x_press.
                listener((binding.speedBar as TickSeekBar).progressFloat)
                if (context is MainActivity) {
                    context.logEvent(
                        "Home_Setting_SpeechSpeed_" +
                                "${(binding.speedBar as TickSeekBar).progressFloat}x_press"
                    )
                }

                dialog.dismiss()
            }

            7 -> {
                val listener = owner as (Any?) -> Any?
                val binding = payload as SpeechSettingsBinding
                val context = extra as Context
                val dialog = holder as Dialog

                listener(
                    when (binding.radioGroup.checkedRadioButtonId) {
                        R.id.darkTheme -> {
                            if (context is MainActivity) {
                                context.logEvent("Home_Setting_AppTheme_dark_select")
                            }
                            AppCompatDelegate.MODE_NIGHT_YES
                        }

                        R.id.lightTheme -> {
                            if (context is MainActivity) {
                                context.logEvent("Home_Setting_AppTheme_light_select")
                            }
                            AppCompatDelegate.MODE_NIGHT_NO
                        }

                        else -> {
                            if (context is MainActivity) {
                                context.logEvent("Home_Setting_AppTheme_default_select")
                            }
                            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                        }
                    }
                )
                // Dismissal comes after the callback, as in the pitch and speed branches.
                dialog.dismiss()
            }

            else -> {
                // The fallback branch moves the highlighted row in a language list and reports the
                // chosen language.
                val adapter = owner as LanguageAdapter
                val viewHolder = payload as LanguageViewHolder
                val listener = extra as (Any?) -> Any?
                val language = holder as Language
                // The previous position is saved before it is overwritten so that both the old and
                // the new rows get rebound.
                val prevPosition = adapter.selectedPosition
                adapter.selectedPosition = viewHolder.adapterPosition
                // If the same row is clicked again, both notify calls name the same position and
                // that row is simply rebound twice.
                adapter.notifyItemChanged(prevPosition)
                adapter.notifyItemChanged(adapter.selectedPosition)
                // The callback runs after the adapter is updated, so it sees the new
                // selectedPosition.
                listener(language)
            }
        }
    }
}
