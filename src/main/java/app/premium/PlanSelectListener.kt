/*
 * Click listener for the three plan cards on the discount screen: caseIndex 0 picks weekly, 1
 * monthly and any other value yearly. Each branch records the pick in fragment.variant. It gives
 * the chosen card the highlighted background and the other two the plain one, then fills
 * summaryView with the cancel terms, today's date and the next payment date. The cards come from
 * the binding passed in, but the summary goes through fragment.mBinding, so both must belong to
 * the view that is currently shown.
 */
package app.premium

import android.view.View
import app.tts.daysFromToday
import app.tts.formatDate
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.databinding.PremiumBinding
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.AllThreeFiftyDiscount
import java.util.Calendar

class PlanSelectListener(
    private val fragment: AllThreeFiftyDiscount,
    private val binding: PremiumBinding,
    private val price: String,
    private val priceReal: String,
    private val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> { // Weekly plan
                // Records the pick on the fragment: 0 weekly, 1 monthly, 2 yearly.
                fragment.variant = 0
                binding.monthlyPlanCard.setBackgroundResource(R.drawable.bg_scnd_plan_discount)
                binding.yearlyPlanCard.setBackgroundResource(R.drawable.bg_scnd_plan_discount)
                binding.weeklyPlanCard.setBackgroundResource(R.drawable.bg_first_plan_discount)
                // Non-null assertion: throws NullPointerException if the fragment's binding is
                // null when the card is clicked.
                val b = fragment.mBinding!!
                val youCondition = fragment.getString(R.string.you_can_cancel_condition)
                val daysTextString = fragment.getString(R.string.days_text)
                val todayDate =
                    fragment.requireActivity().formatDate(System.currentTimeMillis())
                val yourSubscriptionStartingToday =
                    fragment.getString(R.string.your_subscription_starting_today)
                val startedText = fragment.getString(R.string.started_text)
                val nextPaymentCommingOn = fragment.getString(R.string.next_payment_coming_on)
                // The weekly renewal date is seven days ahead, so a click on a Monday shows the
                // following Monday.
                val nextDate =
                    fragment.requireActivity().formatDate(fragment.requireActivity().daysFromToday(7))
                // The pieces are joined with single spaces in this fixed order, so each translated
                // string must still read correctly when placed next to the others.
                b.summaryView.text =
                    "$youCondition $price $daysTextString $todayDate $yourSubscriptionStartingToday $priceReal $startedText $nextDate $nextPaymentCommingOn"
            }
            1 -> { // Monthly plan
                fragment.variant = 1
                binding.monthlyPlanCard.setBackgroundResource(R.drawable.bg_first_plan_discount)
                binding.yearlyPlanCard.setBackgroundResource(R.drawable.bg_scnd_plan_discount)
                binding.weeklyPlanCard.setBackgroundResource(R.drawable.bg_scnd_plan_discount)
                val b = fragment.mBinding!!
                val youCondition = fragment.getString(R.string.you_can_cancel_condition)
                val daysTextString = fragment.getString(R.string.days_text)
                val todayDate =
                    fragment.requireActivity().formatDate(System.currentTimeMillis())
                val yourSubscriptionStartingToday =
                    fragment.getString(R.string.your_subscription_starting_today)
                val startedText =
                    fragment.getString(R.string.started_text)
                val nextPaymentCommingOn =
                    fragment.getString(R.string.next_payment_coming_on)
                val nextDate =
                    run {
                        val activity = fragment.requireActivity()
                        val now = Calendar.getInstance()
                        now.add(Calendar.MONTH, 1)
                        activity.formatDate(now.time.time)
                    }
                b.summaryView.text =
                    "$youCondition $price $daysTextString $todayDate $yourSubscriptionStartingToday $priceReal $startedText $nextDate $nextPaymentCommingOn"
            }
            else -> { // Yearly plan
                // Records the yearly pick as 2 and highlights only the yearly card.
                fragment.variant = 2
                binding.monthlyPlanCard.setBackgroundResource(R.drawable.bg_scnd_plan_discount)
                binding.yearlyPlanCard.setBackgroundResource(R.drawable.bg_first_plan_discount)
                binding.weeklyPlanCard.setBackgroundResource(R.drawable.bg_scnd_plan_discount)
                val b = fragment.mBinding!!
                val youCondition = fragment.getString(R.string.you_can_cancel_condition)
                val daysTextString = fragment.getString(R.string.days_text)
                val todayDate =
                    fragment.requireActivity().formatDate(System.currentTimeMillis())
                val yourSubscriptionStartingToday =
                    fragment.getString(R.string.your_subscription_starting_today)
                val startedText = fragment.getString(R.string.started_text)
                val nextPaymentCommingOn = fragment.getString(R.string.next_payment_coming_on)
                // The yearly branch passes a fixed 365 to daysFromToday, unlike the calendar-month
                // step the monthly branch uses.
                val nextDate =
                    fragment.requireActivity().formatDate(fragment.requireActivity().daysFromToday(365))
                b.summaryView.text =
                    "$youCondition $price $daysTextString $todayDate $yourSubscriptionStartingToday $priceReal $startedText $nextDate $nextPaymentCommingOn"
            }
        }
    }

}
