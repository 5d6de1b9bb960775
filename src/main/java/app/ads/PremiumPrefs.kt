/*
 * Stores the premium flag as a boolean under user_premium in the private SharedPreferences file
 * pref_key.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences

class PremiumPrefs(val context: Context) {
    private val PREF_NAME = "pref_key"
    private val IS_USER_PREMIUM = "user_premium"

    // Save user premium status
    fun setUserPremium(isPremium: Boolean) {
        val editor: SharedPreferences.Editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(IS_USER_PREMIUM, isPremium)
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

}
