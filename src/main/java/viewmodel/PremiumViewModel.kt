package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.translate.ui.LanguageItem
import com.obbetor.alllanguagetranslator.domain.models.History

/**
 * Activity-scoped state the screens share: the paywall's onboarding flag ("FirstRun") and
 * discount window ("Within24Hours"), the phrasebook's language direction ("From"/"To"), and the
 * history entry being viewed.
 */
class PremiumViewModel : ViewModel() {
    var isFirstRun: String = ""
    var discountWindow: String = ""
    var mode: String = ""
    var direction: String = ""
    val historyItem = MutableLiveData<History>()

    /** Languages whose offline models are on the device, as the select-language screen last heard. */
    val languageList = ArrayList<LanguageItem>()
}
