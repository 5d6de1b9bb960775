/*
 * Static entry points that build a TranslateRemoteModel from a language code and launch work on
 * Dispatchers.IO: one checks download state, and the other downloads and reports through
 * DownloadCompleteListener.
 */
package app.model.download

import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel

import prefs.PrefsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class ModelDownloader {
  companion object {
    @JvmField
    val DEFAULT_SCOPE: Lazy<Any> = lazy(ServiceFactory.FIRST_FACTORY)

    @JvmStatic
    public fun downloadLanguageModel(language: String) {
      val onSuccess: () -> kotlin.Unit = {}
      val onFailure: (String?) -> kotlin.Unit = {}
      val modelManager = RemoteModelManager.getInstance()
      val remoteModel = TranslateRemoteModel.Builder(language).build()
      CoroutineScope(Dispatchers.IO).launch {
        // Despite its name this only runs ModelDownloadCheck, with no-op callbacks, and no
        // download starts.
        ModelDownloadCheck(modelManager, remoteModel, onSuccess, onFailure).check()
      }
    }

    @JvmStatic
    public fun downloadModel(
      helper: PrefsHolder?,
      language: String,
      onSuccess: () -> kotlin.Unit,
    ) {
      val onFailure: (String?) -> kotlin.Unit = {}
      val modelManager = RemoteModelManager.getInstance()
      val remoteModel = TranslateRemoteModel.Builder(language).build()
      // Built with no conditions set, so the download is not restricted to Wi-Fi, charging or
      // idle.
      val options = DownloadConditions.Builder().build()
      CoroutineScope(Dispatchers.IO).launch {
        DownloadModelCoroutine(modelManager, remoteModel, options, helper, onSuccess, onFailure, language).run()
      }
    }
  }
}
