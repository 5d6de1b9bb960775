package app.translate.ui

import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment

class SpeechResultListener (
    val fragment: TranslateEverythingFragment,
    val action: Int
) : ActivityResultCallback<ActivityResult> {

    /**
     * Only a result code of -1 (RESULT_OK) changes the input; any other result is ignored.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            ACTION_VOICE_TRANSLATION -> {
                // Appends the recognized text to the current input
                var text: String? = null  // Initialize a variable to store recognized text

                // Check if the result code is RESULT_OK
                if (result.resultCode == -1) {  // RESULT_OK
                    val data = result.data
                    if (data != null) {
                        // Get the array of recognized text
                        val matches =
                            data.getStringArrayListExtra("android.speech.extra.RESULTS")

                        // Use the first match if available
                        if (matches != null) {
                            // An empty match list leaves text null.
                            text = matches.firstOrNull()
                        }
                    }

                    // Handle the recognized text
                    val t = (fragment.binding!!.edTranslateFromParent as EditText).text.toString()

                    // Non-blank input gets a space and the recognized text appended; blank input
                    // is replaced outright.
                    if (!t.isBlank()) {
                        (fragment.binding!!.edTranslateFromParent as EditText).setText(if (text == null) t else "$t $text")
                    } else (fragment.binding!!.edTranslateFromParent as EditText).setText(text)
                }
            }
            else -> {
                // Replaces the input with the first recognized text
                var list: ArrayList<String>? = null

                // Check if the result code is RESULT_OK
                if (result.resultCode == -1) {  // RESULT_OK
                    val data = result.data
                    if (data != null) {
                        // Get the array of recognized text
                        list =
                            data.getStringArrayListExtra("android.speech.extra.RESULTS")
                    }

                    // A missing or empty results list leaves the input unchanged.
                    if (list != null && !list.isEmpty()) {
                        val text = list[0]
                        // The recognized text is stored on the fragment class before the input is
                        // overwritten with it.
                        TranslateEverythingFragment.lastVoiceText = text
                        (fragment.binding!!.edTranslateFromParent as EditText).setText(text)
                    }
                }
            }
        }
    }

    /**
     * Any other action value replaces the input instead of appending.
     */
    private companion object {
        const val ACTION_VOICE_TRANSLATION = 0
    }
}
