/*
 * Handles a rating-bar change by logging analytics, closing the rating dialog and opening the
 * app's Play Store page. Logging happens only when the context is a MainActivity, and the store
 * link is built from the application package name.
 */
package app.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.RatingBar
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import androidx.appcompat.app.AlertDialog

internal class RatingChangeListener(
    private val context: Context,
    private val dialog: AlertDialog,
    private val event: String,
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(
        ratingBar: RatingBar?,
        rating: Float,
        fromUser: Boolean,
    ) {
        (context as? MainActivity)?.logEvent("rating_given_by_user_$rating")
        // toInt truncates, so a half-star value such as 3.5 logs Rate_us_3 plus the event suffix;
        // 0 or anything outside 1 to 5 logs only the generic rating event.
        when (rating.toInt()) {
            1 -> (context as? MainActivity)?.logEvent("Rate_us_1$event")
            2 -> (context as? MainActivity)?.logEvent("Rate_us_2$event")
            3 -> (context as? MainActivity)?.logEvent("Rate_us_3$event")
            4 -> (context as? MainActivity)?.logEvent("Rate_us_4$event")
            5 -> (context as? MainActivity)?.logEvent("Rate_us_5$event")
        }
        // The dialog is closed before the store launch, so it goes away even when that launch
        // fails.
        dialog.dismiss()
        // Only ActivityNotFoundException is caught; when no app can view the URL, the failure is
        // logged and nothing else happens.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${context.applicationContext.packageName}"),
                ),
            )
        } catch (e: ActivityNotFoundException) {
            Log.d("find", e.message.toString())
        }
    }
}
