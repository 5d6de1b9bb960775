package com.obbetor.alllanguagetranslator.Worker

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker.Result
import app.dispatch2.TaskLambda
import app.model.download.DownloadCompleteListener
import app.model.download.Utils
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import download.DownloadListenerHolder
import kotlinx.coroutines.tasks.await
import prefs.PrefsHolder

/**
 * Downloads the translation model of [language]; the download queue in "app_data" is updated by
 * DownloadCompleteListener. No language, or a failed download, fails the work. The screen that
 * started the download (DownloadListenerHolder) hears of its completion (TaskLambda kind 9) or of
 * its failure (onFailed).
 */
suspend fun downloadModel(context: Context, language: String?): Result {
    if (language == null) return Result.failure()
    val model = TranslateRemoteModel.Builder(language).build()
    return try {
        RemoteModelManager.getInstance()
            .download(model, DownloadConditions.Builder().build())
            .addOnCompleteListener(
                DownloadCompleteListener(PrefsHolder(context), language, { TaskLambda(language, 9)() }) {
                    DownloadListenerHolder.listener?.onFailed()
                }
            )
            .await()
        Result.success()
    } catch (e: Exception) {
        Log.d("find", e.toString())
        Result.failure()
    }
}

/** Deletes the translation model of [language], then refreshes the downloaded-models list. */
suspend fun deleteModel(language: String?): Result {
    if (language == null) return Result.failure()
    return try {
        RemoteModelManager.getInstance()
            .deleteDownloadedModel(TranslateRemoteModel.Builder(language).build())
            .await()
        Utils.instance.checkDownloadedModels()
        Result.success()
    } catch (e: Exception) {
        Log.d("find", e.toString())
        Result.failure()
    }
}
