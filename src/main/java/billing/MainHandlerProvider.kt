/*
 * Lazy initializer for BillingState's handler; each invoke builds a Handler on the main looper.
 */
package billing

import android.os.Handler
import android.os.Looper

class MainHandlerProvider : Function0<Handler> {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())

    companion object {
        val INSTANCE = MainHandlerProvider()
    }
}
