/*
 * A WorkManager job that reads the "model_code" input, runs deleteModel with it on the IO
 * dispatcher, and returns that call's Result as the job's outcome.
 */
package com.obbetor.alllanguagetranslator.Worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteWorker(
    val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {

        // This is null when the key is missing, and it is passed on unchanged.
        val lang = inputData.getString("model_code")
        return withContext(Dispatchers.IO) {
            deleteModel(lang)

        }
    }
}
