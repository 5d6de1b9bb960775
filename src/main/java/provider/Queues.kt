package provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.translate.ui.LanguageItem
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel

/**
 * The languages whose ML Kit translation models are on the device. [refresh] asks ML Kit again
 * and posts the list to [status].
 */
class Queues private constructor() {

    private val downloaded = MutableLiveData<List<LanguageItem>>()

    val status: LiveData<List<LanguageItem>> = downloaded

    fun refresh() {
        RemoteModelManager.getInstance().getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { models ->
                downloaded.postValue(models.map { model ->
                    LanguageItem.languages.firstOrNull { it.code == model.language }
                        ?.copy(isDownloaded = true)
                        ?: LanguageItem(model.language, model.language, true)
                })
            }
    }

    companion object {
        private val instance by lazy { Queues() }

        @JvmStatic
        fun manager(): Queues = instance
    }
}
