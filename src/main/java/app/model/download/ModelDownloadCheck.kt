/*
 * Asks ML Kit whether one translation model is already downloaded and routes the Boolean task
 * result to a kind-0 HolderClickListener carrying the callbacks.
 */
package app.model.download

import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel

import android.util.Log
import com.google.android.gms.common.internal.Preconditions
import kotlinx.coroutines.tasks.await

public class ModelDownloadCheck(
  public val modelManager: RemoteModelManager,
  public val remoteModel: TranslateRemoteModel,
  public val onSuccess: () -> kotlin.Unit,
  public val onFailure: (String?) -> kotlin.Unit,
) {
  public suspend fun check() {
    try {
        // A null model throws here, and that error, like a failed task rethrown by await, is only
        // logged below.
        Preconditions.checkNotNull(remoteModel, "RemoteModel cannot be null")
        modelManager
              .isModelDownloaded(remoteModel)
              .addOnCompleteListener(HolderClickListener(0, onSuccess, onFailure))
              .await()
    }
    catch (e: Exception) {
        Log.d("find", e.toString() + "")
    }
  }
}
