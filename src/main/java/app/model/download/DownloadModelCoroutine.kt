package app.model.download

import android.util.Log
import app.helper.ContextHolder
import kotlinx.coroutines.tasks.await

public class DownloadModelCoroutine(
  public val modelManager: l7.f_2,
  public val remoteModel: r7.b_2,
  public val options: l7.b_2,
  public val helper: ContextHolder?,
  public val onSuccess: () -> kotlin.Unit,
  public val onFailure: (String?) -> kotlin.Unit,
  public val language: String,
) {
  public suspend fun run() {
    try {
        Log.d("downloadModel method called", "downloadModel method called")
        // await keeps this coroutine suspended until the task completes; a failed task reaches
        // onFailure through the listener and is also logged below.
        modelManager.a(remoteModel, options)
              .addOnCompleteListener(DownloadCompleteListener(helper, language, onSuccess, onFailure)
              )
              .await()
    }
    catch (e: Exception) {
        Log.d("find", e.toString() + "")
    }
  }
}
