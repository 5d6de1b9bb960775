/*
 * Click listener for the plan cards on the yearly discount screen: caseIndex 0 selects weekly and
 * any other value monthly. Each branch writes fragment.pageType, which YearlyPurchaseClickListener
 * reads to choose the product to subscribe to. It then switches the header views, sets the
 * purchase button background, highlights the chosen card and writes the terms into termsText. This
 * listener sets pageType only to 0 or 1, never to 2, the value the purchase listener maps to
 * yearly.
 */
package app.premium

import android.view.View
import app.tts.daysFromToday
import app.tts.formatDate
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.databinding.FragmentLayoutBinding
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.AllThreeYearlyFifty50
import java.util.Calendar

class YearlyPlanSelectListener(
    private val fragment: AllThreeYearlyFifty50,
    private val binding: FragmentLayoutBinding,
    private val price: String,
    private val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> { // Weekly plan selection logic
                // 0 makes the purchase button subscribe to the weekly product.
                fragment.pageType = 0
                binding.purchaseButton.setBackgroundResource(R.drawable.button_selector_yearly50_selector)
                // Hides the first header text and top image and shows the star, upgrade and
                // unlock-all views. Both branches set the same header state, so either click
                // leaves the screen in one layout.
                binding.text1.visibility = View.GONE
                binding.premiumTopImg.visibility = View.GONE
                binding.premiumStar.visibility = View.VISIBLE
                binding.upgradeToPro.visibility = View.VISIBLE
                binding.unlockAllFeature.visibility = View.VISIBLE
                binding.monthlyPlan.setBackgroundResource(R.drawable.bg_scnd_plan_discount)
                binding.yearlyPlan.setBackgroundResource(R.drawable.bg_scnd_plan_discount)
                // Only the weekly card gets the highlighted background.
                binding.weeklyPlan.setBackgroundResource(R.drawable.bg_first_plan_discount)
                // fragment.binding is asserted non-null and throws NullPointerException if it is
                // null. The card views above come from the constructor's binding instead.
                val b = fragment.binding!!
                val youCondition2 = fragment.getString(R.string.you_can_cancel_condition)
                val daysTextString = fragment.getString(R.string.days_text)
                val todayDate =
                    fragment.requireActivity().formatDate(System.currentTimeMillis())
                val yourSubscriptionStartingToday = fragment.getString(R.string.your_subscription_starting_today)
                val startedText = fragment.getString(R.string.started_text)
                val nextPaymentCommingOn = fragment.getString(R.string.next_payment_coming_on)
                // For the weekly plan the next payment is seven days out.
                val nextDate =
                    fragment.requireActivity().formatDate(fragment.requireActivity().daysFromToday(7))

                    // price fills both the opening price slot and the renewal price slot, since
                    // this listener receives only one price string.
                    b.termsText.setText("$youCondition2 $price $daysTextString $todayDate $yourSubscriptionStartingToday $price $startedText $nextDate $nextPaymentCommingOn")

            }

            else -> { // Monthly plan selection logic
                // 1 makes the purchase button subscribe to the monthly product.
                fragment.pageType = 1

                binding.purchaseButton.setBackgroundResource(R.drawable.button_selector_yearly50_selector)
                binding.text1.visibility = View.GONE
                binding.premiumTopImg.visibility = View.GONE
                binding.premiumStar.visibility = View.VISIBLE
                binding.upgradeToPro.visibility = View.VISIBLE
                binding.unlockAllFeature.visibility = View.VISIBLE
                binding.monthlyPlan.setBackgroundResource(R.drawable.bg_first_plan_discount)
                binding.yearlyPlan.setBackgroundResource(R.drawable.bg_scnd_plan_discount)
                binding.weeklyPlan.setBackgroundResource(R.drawable.bg_scnd_plan_discount)
                val b = fragment.binding!!
                val youCondition = fragment.getString(R.string.you_can_cancel_condition)
                val daysTextString = fragment.getString(R.string.days_text)
                val todayDate =
                    fragment.requireActivity().formatDate(System.currentTimeMillis())
                val yourSubscriptionStartingToday = fragment.getString(R.string.your_subscription_starting_today)
                val startedText = fragment.getString(R.string.started_text)
                val nextPaymentCommingOn = fragment.getString(R.string.next_payment_coming_on)
                // One calendar month ahead. Calendar.add keeps the day of the month but clamps it,
                // so 31 March gives 30 April.
                val nextDate = run {
                    val activity = fragment.requireActivity()
                    val now = Calendar.getInstance()
                    now.add(Calendar.MONTH, 1)
                    activity.formatDate(now.time.time)
                }

                b.termsText.setText("$youCondition $price $daysTextString $todayDate $yourSubscriptionStartingToday $price $startedText $nextDate $nextPaymentCommingOn")

            }
        }
    }

}
