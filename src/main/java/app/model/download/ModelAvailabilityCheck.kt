package app.model.download

import android.util.Log
import app.lambdas.MultiLambda
import com.google.android.gms.common.internal.Preconditions
import kotlinx.coroutines.tasks.await

public class ModelAvailabilityCheck(public val utils: Utils) {
  public suspend fun check() {
    try {
        // The lookup is keyed on r7.b_2's class; a missing entry makes checkNotNull throw, which
        // is only logged.
        val modelManager = l7.f_2.b()
        (Preconditions.checkNotNull(modelManager.a[r7.b_2::class.java])
              .get() as n7.g_2)
              .a()
              .addOnSuccessListener(SuccessCallbackAdapter(0, MultiLambda(utils, 13)
               ))
              .addOnFailureListener(MultiListener(0)
              )
              .await()
    }
    catch (e: Exception) {
        Log.d("find", e.toString() + "")
    }
  }
}
