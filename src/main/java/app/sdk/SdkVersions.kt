/*
 * Answers Android version questions from Build.VERSION and reads extension versions once, on first
 * use.
 */
package app.sdk

import android.os.Build
import java.util.Locale

object SdkVersions {
    const val ZERO = 0

    /**
     * On SDK 30 or higher, passes four values to ExtensionVersionReader.read and discards every
     * result.
     */
    init {
        val targetSdk = Build.VERSION.SDK_INT
        val nod = ExtensionVersionReader
        if (targetSdk >= 30) {
            nod.read(30)
        }
        if (targetSdk >= 30) {
            nod.read(31)
        }
        if (targetSdk >= 30) {
            nod.read(33)
        }
        if (targetSdk >= 30) {
            nod.read(1000000)
        }
    }

    /**
     * Level 33 passes outright; level 32 passes only when the preview codename sorts at or after
     * TIRAMISU, so S fails.
     */
    fun isTiramisuOrLater(): Boolean {
        if (Build.VERSION.SDK_INT >= 33) return true
        if (Build.VERSION.SDK_INT >= 32) {
            return isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME)
        }
        return false
    }

    fun isCodenameAtLeast(target: String, current: String): Boolean {
        // A release build reports REL and never counts as a preview match.
        if ("REL" == current) return false
        return current.uppercase(Locale.ROOT).compareTo(target.uppercase(Locale.ROOT)) >= 0
    }
}
