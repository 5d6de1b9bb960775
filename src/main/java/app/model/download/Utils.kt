package app.model.download

import androidx.lifecycle.MutableLiveData
import app.translate.ui.LanguageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps the list of translation languages whose models are on the device.
 */
class Utils {
    /** The downloaded languages, posted by each check. */
    val liveData = MutableLiveData<List<LanguageItem>>()

    /** Asks the model manager for the downloaded models and posts them to liveData. */
    fun checkDownloadedModels() {
        CoroutineScope(Dispatchers.IO).launch {
            ModelAvailabilityCheck(this@Utils).check()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_INSTANCE: Lazy<Any> = lazy(ServiceFactory.SECOND_FACTORY)

        val instance: Utils
            get() = DEFAULT_INSTANCE.value as Utils
    }
}
