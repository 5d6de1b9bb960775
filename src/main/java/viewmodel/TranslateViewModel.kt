package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.translate.ui.LanguageItem
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.obbetor.alllanguagetranslator.utils.TranslationResult

/**
 * Translates the typed text with ML Kit on-device translation (downloading the language pair's
 * model first when needed) and posts the outcome to [translation].
 */
class TranslateViewModel : ViewModel() {

    val translationState = MutableLiveData<TranslationResult<String>>(TranslationResult.Empty)

    val translation: LiveData<TranslationResult<String>> = translationState

    /** [from] and [to] are language names as shown on the screen, e.g. "English". */
    fun translate(text: String, from: String, to: String) {
        translationState.value = TranslationResult.Loading
        val translator = Translation.getClient(
            TranslatorOptions.Builder()
                .setSourceLanguage(LanguageItem.getLanguageCode(from))
                .setTargetLanguage(LanguageItem.getLanguageCode(to))
                .build()
        )
        translator.downloadModelIfNeeded()
            .onSuccessTask { translator.translate(text) }
            .addOnSuccessListener { translationState.value = TranslationResult.Success(it) }
            .addOnFailureListener { translationState.value = TranslationResult.Error(it) }
            .addOnCompleteListener { translator.close() }
    }
}
