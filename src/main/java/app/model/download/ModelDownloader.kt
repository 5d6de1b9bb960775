package app.model.download

import app.helper.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class ModelDownloader {
  companion object {
    @JvmField
    val DEFAULT_SCOPE: Lazy<Any> = lazy(ServiceFactory.FIRST_FACTORY)

    @JvmStatic
    public fun downloadLanguageModel(language: String) {
      // Both callbacks are no-ops, so failures show only in the log.
      val onSuccess: () -> kotlin.Unit = {}
      val onFailure: (String?) -> kotlin.Unit = {}
      val modelManager = l7.f_2.b()
      val remoteModel = r7.b_2(language)
      // Each call starts a new coroutine on the IO dispatcher that nothing keeps or cancels.
      CoroutineScope(Dispatchers.IO).launch {
        ModelDownloadCheck(modelManager, remoteModel, onSuccess, onFailure).check()
      }
    }

    @JvmStatic
    public fun downloadModel(
      helper: ContextHolder?,
      language: String,
      onSuccess: () -> kotlin.Unit,
    ) {
      val onFailure: (String?) -> kotlin.Unit = {}
      val modelManager = l7.f_2.b()
      val remoteModel = r7.b_2(language)
      val options = l7.b_2(false, false)
      CoroutineScope(Dispatchers.IO).launch {
        DownloadModelCoroutine(modelManager, remoteModel, options, helper, onSuccess, onFailure, language).run()
      }
    }
  }
}
