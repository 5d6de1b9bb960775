package app.ads

import app.dispatch.TaskDispatcher
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * UMP consent form dismiss listener that notifies the consent gathering listener.
 */
class ConsentFormDismissListener(
    val listener: TaskDispatcher
) : ConsentForm.OnConsentFormDismissedListener {

    /**
     * Runs whether or not the form reported an error, because e is never read.
     */
    override fun onConsentFormDismissed(e: FormError?) {
        listener.showInterstitialAd()
    }
}
