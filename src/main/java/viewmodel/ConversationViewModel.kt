package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.Message
import com.obbetor.alllanguagetranslator.presentation.viewmodels.TranslatorViewModel
import com.obbetor.alllanguagetranslator.utils.TranslationResult

/**
 * State of the conversation screens: translates what was spoken between the "from" and "to"
 * languages stored in "app_data", and keeps the spoken/translated exchange.
 */
class ConversationViewModel(application: Application) : AndroidViewModel(application) {

    /** The last translation request's state. */
    val translation = MutableLiveData<TranslationResult<String>>(TranslationResult.Empty)

    private val _translationResult = MutableLiveData<String?>()
    /** The text of the last successful translation. */
    val translationResult: LiveData<String?> = _translationResult

    private val _messages = MutableLiveData<List<Message>>(emptyList())
    /** The exchange so far: what was said (client) and its translation (server). */
    val messages: LiveData<List<Message>> = _messages

    /** Which language label the user asked to change: true for "from", false for "to". */
    val languageChange = MutableLiveData<Boolean>()

    /** The downloaded translation languages the language lists mark. */
    val repository = LanguageListState()
    val listState get() = repository

    private val prefs get() = getApplication<Application>().getSharedPreferences("app_data", 0)

    /** Translates [text] from the "from" to the "to" language, or the other way when not [isOutgoing]. */
    fun translate(text: String, isOutgoing: Boolean) {
        val from = prefs.getString("from", "English") as String
        val to = prefs.getString("to", "Spanish") as String
        if (isOutgoing) translate(text, from, to) else translate(text, to, from)
    }

    /** New spoken input: shown as the client's message, then translated into the server's. */
    fun setInputText(text: String) {
        _messages.value = _messages.value.orEmpty() + Message.Client(text)
        translate(text, true)
    }

    fun languageChanged(isFrom: Boolean) {
        languageChange.value = isFrom
    }

    /** The app's translator (the translate web API); its results come back through [onTranslated]. */
    private val translator = TranslatorViewModel(application)
    private val onTranslated = Observer<TranslationResult<*>> { result ->
        if (result is TranslationResult.Success<*>) {
            val translated = result.data as String
            translation.value = TranslationResult.Success(translated)
            _translationResult.value = translated
            _messages.value = _messages.value.orEmpty() + Message.Server(translated)
        } else if (result != TranslationResult.Empty) {
            @Suppress("UNCHECKED_CAST")
            translation.value = result as TranslationResult<String>
        }
    }

    init {
        translator.resultedTranslation.observeForever(onTranslated)
    }

    override fun onCleared() {
        translator.resultedTranslation.removeObserver(onTranslated)
    }

    private fun translate(text: String, fromName: String, toName: String) {
        translation.value = TranslationResult.Loading
        translator.translateText(text, fromName, toName)
    }

    /** The language lists' state: the downloaded languages, re-sent on [refresh]. */
    class LanguageListState {
        val downloadedLanguages = MutableLiveData<List<Any>>(emptyList())

        fun refresh() {
            downloadedLanguages.value = downloadedLanguages.value
        }
    }
}
