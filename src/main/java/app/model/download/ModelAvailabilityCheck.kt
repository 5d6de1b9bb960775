/*
 * Looks up which translation models are on the device and hands the result to a kind-13
 * MultiLambda built with utils.
 */
package app.model.download

import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel

import android.util.Log
import app.lambdas.MultiLambda
import kotlinx.coroutines.tasks.await

public class ModelAvailabilityCheck(public val utils: Utils) {
  public suspend fun check() {
    try {
        val modelManager = RemoteModelManager.getInstance()
        modelManager
              .getDownloadedModels(TranslateRemoteModel::class.java)
              .addOnSuccessListener { models -> MultiLambda(utils, 13).invoke(models) }
              .addOnFailureListener { exception -> Log.d("find", exception.toString() + "") }
              .await()
    }
    catch (e: Exception) {
        // A failed lookup is logged twice: once by the failure listener and again here when await
        // rethrows it.
        Log.d("find", e.toString() + "")
    }
  }
}
