/*
 * Runnable that makes the fragment's discount button visible when it runs. It reads mBinding with
 * a non-null assertion, so it throws NullPointerException if mBinding is null at that moment.
 */
package app.premium

import android.view.View
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.AllThreeFiftyDiscount

class DiscountVisibilityTask(
    private val fragment: AllThreeFiftyDiscount,
    private val caseIndex: Int
) : Runnable {
    override fun run() {
        val binding = fragment.mBinding!!

        // Every caseIndex makes the cross (discount) button visible.
        when (caseIndex) {
            0 -> {
                binding.discountButton.visibility = View.VISIBLE
            }
            else -> {
                binding.discountButton.visibility = View.VISIBLE
            }
        }
    }
}
