/*
 * Wraps the UMP consent information for one context. Its companion holds a lock and a volatile
 * slot for sharing a single holder.
 */
package app.ads

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import app.locks.ReentrantLockHolder

/**
 * Holder for the Google UMP [ConsentInformation] instance.
 */
class ConsentInfoHolder(context: Context) {
    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    companion object {
        val lock = ReentrantLockHolder()

        @Volatile
        var instance: ConsentInfoHolder? = null
    }
}
