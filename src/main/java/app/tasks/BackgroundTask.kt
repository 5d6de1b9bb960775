package app.tasks

import app.translate.ui.releaseRunningRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched in the background; [kind] picks one. Kind 2 follows a language swap:
 * after a short pause the next translation request may run again. [completion] is unused.
 */
class BackgroundTask(val kind: Int, val completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) scope.releaseRunningRequest()
    }
}
