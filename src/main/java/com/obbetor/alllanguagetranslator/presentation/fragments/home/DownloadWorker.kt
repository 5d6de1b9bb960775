/*
 * WorkManager task that reads a model code from the "model_code" input key. Without one it fails;
 * otherwise it passes the code to downloadModel on the IO dispatcher and returns that call's
 * Result.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.home

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val modelCode = inputData.getString("model_code")

        return withContext(Dispatchers.IO) {
            if (modelCode != null) {
                downloadModel(modelCode)
            } else {
                Result.failure()
            }
        }
    }
}
