/*
 * Starts an ML Kit download for one translation model and suspends until the task finishes, while
 * DownloadCompleteListener handles the outcome and callbacks.
 */
package app.model.download

import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel

import android.util.Log
import prefs.PrefsHolder
import kotlinx.coroutines.tasks.await

public class DownloadModelCoroutine(
  public val modelManager: RemoteModelManager,
  public val remoteModel: TranslateRemoteModel,
  public val options: DownloadConditions,
  public val helper: PrefsHolder?,
  public val onSuccess: () -> kotlin.Unit,
  public val onFailure: (String?) -> kotlin.Unit,
  public val language: String,
) {
  public suspend fun run() {
    try {
        Log.d("downloadModel method called", "downloadModel method called")
        modelManager.download(remoteModel, options)
              .addOnCompleteListener(DownloadCompleteListener(helper, language, onSuccess, onFailure)
              )
              .await()
    }
    catch (e: Exception) {
        // await rethrows a failed download's exception, and it is only logged here because the
        // listener also receives that failure and reports it to onFailure.
        Log.d("find", e.toString() + "")
    }
  }
}
