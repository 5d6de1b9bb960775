/*
 * Callback that calls navigateOnLaunchCount on the owner for every kind.
 * YearlyPurchaseClickListener passes it as both interstitial callbacks.
 */
package app.premium

import com.obbetor.alllanguagetranslator.presentation.fragments.premium.AllThreeYearlyFifty50

class YearlyDismissAction(
    private val owner: AllThreeYearlyFifty50,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> owner.navigateOnLaunchCount()
            else -> owner.navigateOnLaunchCount()
        }
    }
}
