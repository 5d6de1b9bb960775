package app.translate.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Clears [isRequestRunning] once a short pause has passed. */
internal val releaseRunningRequest: suspend CoroutineScope.() -> Unit = {
    delay(800L)
    TranslationViewBinder.isRequestRunning = false
}
