/*
 * Builds a translation request URL from the source text and language codes, fetches the result
 * through the OptionsAdapter, and passes it to that adapter's showTranslation on the main thread.
 */
package app.model.download

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The translation mode is fixed, so the "auto" branch below is never taken.
private const val TRANSLATION_MODE = "manual"

// The translate web API's address: the "translate.api" setting, by default the online service.
private val apiUrl: String get() = System.getProperty("translate.api", "https://translate.googleapis.com")

class TranslateTask(private val translator: OptionsAdapter, private val sourceText: String, private val targetLanguage: String, private val sourceLanguage: String?) {
    suspend fun run() {
        Log.d("outputCode ia iaa","execute: $targetLanguage")
        if (TRANSLATION_MODE == "auto"){
            val input = OptionsAdapter.cleanText(sourceText).trim().replace(" ","%20")
            val urlStr = "$apiUrl/translate_a/single?client=gtx&sl=auto" +
                    "&tl=$targetLanguage&dt=t&q=$input&ie=UTF-8&oe=UTF-8"
            Log.e("for_translation",urlStr)
            val jsonResult = translator.requestTranslation(urlStr,true)
            withContext(Dispatchers.Main){
                translator.showTranslation(jsonResult)
            }
        }else{
            // Throws NullPointerException when sourceLanguage is null, before any request is made,
            // because the explicit source code fills the sl parameter.
            sourceLanguage!!
            // After cleanText and trim, only spaces are percent-encoded; a cleaned text of "hello
            // world" becomes "hello%20world".
            val input = OptionsAdapter.cleanText(sourceText).trim().replace(" ","%20")
            val urlStr = "$apiUrl/translate_a/single?client=gtx&sl=" +
                    "$sourceLanguage&" + "tl=${targetLanguage}&dt=t&q=$input&ie=UTF-8&oe=UTF-8"
            Log.d("uri",urlStr)
            val jsonResult = translator.requestTranslation(urlStr,false)
            // The request above runs on the caller's dispatcher; only the display step switches to
            // Main.
            withContext(Dispatchers.Main){
                translator.showTranslation(jsonResult)
            }
        }
    }
}
