package app.model.download

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Completion of a model task: a successful task runs onSuccess, a failed one onFailure with the
 * error message (null when the task carries no exception).
 */
class HolderClickListener<T>(
    private val kind: Int,
    private val onSuccess: () -> Unit,
    private val onFailure: (String?) -> Unit,
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (task.isSuccessful) onSuccess() else onFailure(task.exception?.message)
    }
}
