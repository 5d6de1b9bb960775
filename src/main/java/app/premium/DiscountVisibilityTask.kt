package app.premium

import android.view.View
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.AllThreeFiftyDiscount

class DiscountVisibilityTask(
    private val fragment: AllThreeFiftyDiscount,
    private val caseIndex: Int
) : Runnable {
    override fun run() {
        // Throws if the fragment's binding is null, so run only while its view exists.
        val binding = fragment.binding!!

        // Every caseIndex makes the cross button visible.
        when (caseIndex) {
            0 -> {
                binding.crossButton.visibility = View.VISIBLE
            }
            else -> {
                binding.crossButton.visibility = View.VISIBLE
            }
        }
    }
}
