package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity

/** Logs a named event through the host activity, or straight to analytics from another context. */
object Analytics {
    fun logEvent(context: Context, event: String) {
        if (context is MainActivity) context.logEvent(event)
        else FirebaseAnalytics.getInstance(context).logEvent(event, Bundle())
    }
}
