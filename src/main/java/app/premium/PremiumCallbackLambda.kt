/*
 * Callback that closes the premium screen by calling onCloseClicked on the fragment; both mode
 * values lead to the same call, so mode does not change the result.
 */
package app.premium

import com.obbetor.alllanguagetranslator.presentation.fragments.premium.PremiumFragment

class PremiumCallbackLambda : () -> Unit {
    val fragment: PremiumFragment
    val mode: Int
    
    override fun invoke() {
        if (this.mode != 0) {
            val defaultValue = PremiumFragment.DEFAULT_VALUE
            fragment.onCloseClicked()
        } else {
            val defaultValue = PremiumFragment.DEFAULT_VALUE
            fragment.onCloseClicked()
        }
    }

    constructor (fragment: PremiumFragment, mode: Int) {
        this.mode = mode
        this.fragment = fragment
    }
}
