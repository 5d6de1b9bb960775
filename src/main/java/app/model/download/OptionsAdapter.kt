package app.model.download

import com.obbetor.alllanguagetranslator.presentation.viewmodels.TranslatorViewModel
import com.obbetor.alllanguagetranslator.utils.TranslationResult
import org.json.JSONArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Runs TranslateTask's requests for [viewModel] and hands the translated text back to it.
 */
class OptionsAdapter(val viewModel: TranslatorViewModel) {

    /**
     * GETs [url] and joins the translated segments of the answer. A network failure gives
     * NETWORK_ISSUE as the text, which the home screen shows but keeps out of history.
     */
    fun requestTranslation(url: String, auto: Boolean): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val segments = JSONArray(body).getJSONArray(0)
            buildString {
                for (i in 0 until segments.length()) {
                    append(segments.getJSONArray(i).optString(0))
                }
            }
        } catch (e: IOException) {
            NETWORK_ISSUE
        } finally {
            connection.disconnect()
        }
    }

    fun showTranslation(result: Any) {
        viewModel.postResult(TranslationResult.Success(result as String))
    }

    companion object {
        const val NETWORK_ISSUE = "There seems to be a network issue!"

        /** [text] encoded for the q parameter of the request URL. */
        fun cleanText(text: String): String = URLEncoder.encode(text, "UTF-8")
    }
}
