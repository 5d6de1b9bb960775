package listeners

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Closes the analysed camera frame once its recognition task has finished, so the camera can
 * deliver the next one.
 */
class CaptureCompleteListener<T>(val image: ImageProxy, val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        image.close()
    }
}
