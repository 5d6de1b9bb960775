package com.obbetor.alllanguagetranslator.data.translationsmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import models.DownloadedModel
import java.util.Locale

/**
 * The translation language models on the device, as a LiveData list refreshed on request.
 */
class TranslationModelManager private constructor() {

    private val liveModels = MutableLiveData<List<DownloadedModel>?>()

    fun getLiveModels(): LiveData<List<DownloadedModel>?> = liveModels

    /** Asks the model manager for the downloaded models and posts them to getLiveModels(). */
    fun getDownloadedModels() {
        RemoteModelManager.getInstance()
            .getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { models ->
                liveModels.postValue(models.map { DownloadedModel(it.language, Locale(it.language).displayName) })
            }
            .addOnFailureListener { Log.d("find", it.toString()) }
    }

    companion object {
        private val sharedInstance by lazy { TranslationModelManager() }

        fun getInstance(): TranslationModelManager = sharedInstance
    }
}
