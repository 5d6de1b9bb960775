package app.model.download

import android.util.Log
import com.google.android.gms.common.internal.Preconditions
import kotlinx.coroutines.tasks.await

public class ModelDownloadCheck(
  public val modelManager: l7.f_2,
  public val remoteModel: r7.b_2,
  public val onSuccess: () -> kotlin.Unit,
  public val onFailure: (String?) -> kotlin.Unit,
) {
  public suspend fun check() {
    try {
        // Checked before the lookup, which is keyed on the model's runtime class.
        Preconditions.checkNotNull(remoteModel, "RemoteModel cannot be null")
        (Preconditions.checkNotNull(modelManager.a[remoteModel.javaClass]
              )
              .get() as n7.g_2)
              .c(remoteModel)
              .addOnCompleteListener(HolderClickListener(0, onSuccess, onFailure))
              .await()
    }
    catch (e: Exception) {
        // Exceptions, including a failed task rethrown by await, are only logged here.
        Log.d("find", e.toString() + "")
    }
  }
}
