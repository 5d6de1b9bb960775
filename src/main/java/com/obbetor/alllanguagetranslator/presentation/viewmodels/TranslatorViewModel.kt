package com.obbetor.alllanguagetranslator.presentation.viewmodels

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.download.OptionsAdapter
import app.model.download.TranslateTask
import com.obbetor.alllanguagetranslator.ads.NetworkUtils
import com.obbetor.alllanguagetranslator.utils.TranslationResult
import helpers.SpeechHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Text translation of the home screen, through the translate web API of TranslateTask.
 */
class TranslatorViewModel(private val context: Context) : ViewModel() {

    /**
     * Starting at Empty gives new observers a state at once. Only the read-only view below is
     * exposed.
     */
    private val result = MutableLiveData<TranslationResult<*>>(TranslationResult.Empty)
    val resultedTranslation: LiveData<TranslationResult<*>> = result

    /** Translates [text] from the language named [from] to the one named [to] ("English", ...). */
    fun translateText(text: String, from: String, to: String) {
        // The check and the Loading state use value, so translateText must be called on the main
        // thread.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            result.value = TranslationResult.NoInternet
            return
        }
        result.value = TranslationResult.Loading
        // The adapter is given this ViewModel; postResult lets results be published from a
        // background thread.
        val adapter = OptionsAdapter(this)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The target language's code is passed before the source's code.
                TranslateTask(adapter, text, SpeechHelper.getLanguageCode(to), SpeechHelper.getLanguageCode(from)).run()
            } catch (e: Exception) {
                Log.d("find", e.toString())
                // An exception from run ends the request as Error, posted from the IO thread in
                // place of Loading.
                result.postValue(TranslationResult.Error(e))
            }
        }
    }

    fun postResult(translation: TranslationResult<*>) {
        result.postValue(translation)
    }

    fun setEmptyResult() {
        // value is used here as well, so this must also run on the main thread.
        result.value = TranslationResult.Empty
    }
}
