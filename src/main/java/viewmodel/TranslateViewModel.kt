package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.obbetor.alllanguagetranslator.presentation.viewmodels.TranslatorViewModel
import com.obbetor.alllanguagetranslator.utils.TranslationResult

/**
 * Translates the typed text with the app's translator (TranslatorViewModel, the translate web
 * API) and posts the outcome to [translation].
 */
class TranslateViewModel(application: Application) : AndroidViewModel(application) {

    val translationState = MutableLiveData<TranslationResult<String>>(TranslationResult.Empty)

    val translation: LiveData<TranslationResult<String>> = translationState

    private val translator = TranslatorViewModel(application)
    @Suppress("UNCHECKED_CAST")
    private val onTranslated = Observer<TranslationResult<*>> { translationState.value = it as TranslationResult<String> }

    init {
        translator.resultedTranslation.observeForever(onTranslated)
    }

    override fun onCleared() {
        translator.resultedTranslation.removeObserver(onTranslated)
    }

    /** [from] and [to] are language names as shown on the screen, e.g. "English". */
    fun translate(text: String, from: String, to: String) {
        translationState.value = TranslationResult.Loading
        translator.translateText(text, from, to)
    }
}
