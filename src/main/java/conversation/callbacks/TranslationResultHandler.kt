/*
 * Handles the conversation fragment's one-argument callbacks, choosing a branch by the
 * constructor's kind and casting the argument to the type that branch expects, so a wrong type
 * fails the cast. Kinds 1 and 2 open the language picker with the current language under "to" or
 * "from". Kinds 3 and 4 write a float to the app_data preferences. Kind 0 turns a successful
 * translation into a history entry, reloads the adapter from historyList and resets the view
 * model's translation to Empty. A kind outside 0 to 4 does nothing.
 */
package conversation.callbacks

import android.content.Context
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.extensions.toLanguageCode
import viewmodel.ConversationViewModel
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.ConversationFragment
import com.obbetor.alllanguagetranslator.utils.TranslationResult

/**
 * One-argument callbacks of the conversation fragment:
 * - kind 0 handles a translation result;
 * - kinds 1 and 2 open the language picker for the target and the source language;
 * - kinds 3 and 4 store the picked speech speed and pitch.
 */
class TranslationResultHandler(
    private val fragment: ConversationFragment,
    private val kind: Int
) : (Any?) -> Unit {

    // Stores the speed (kind 3) or the pitch (other kinds).
    private fun saveSpeechValue(newSpeechValue: Float) {
        // The speed key is written only when kind is 3; kind 4, or any other kind, writes pitch.
        // For example, kind 3 with 1.5 stores speed = 1.5, which the speaker popup then labels
        // 1.5x.
        val editor = fragment.preferences.context
            .getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
        if (kind == 3) editor.putFloat("speed", newSpeechValue).apply()
        else editor.putFloat("pitch", newSpeechValue).apply()
        editor.apply()
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> {
                // p1 must be a String; kind 1 passes it as "to", kind 2 as "from", and isFrom
                // tells the picker which side. The list is refilled from historyList on return.
                fragment.needsHistoryRestore = true
                fragment.findNavController().navigate(
                    R.id.action_conversationFragment_to_historySaveTo,
                    bundleOf("to" to (p1 as String), "isFrom" to false)
                )
            }
            2 -> {
                fragment.needsHistoryRestore = true
                fragment.findNavController().navigate(
                    R.id.action_conversationFragment_to_historySaveTo,
                    bundleOf("from" to (p1 as String), "isFrom" to true)
                )
            }
            3 -> {
                // Casting to Number accepts any numeric type the picker passes; toFloat keeps the
                // value, so 2 becomes 2.0f.
                saveSpeechValue((p1 as Number).toFloat())
            }
            4 -> {
                saveSpeechValue((p1 as Number).toFloat())
            }
            0 -> {
                // The nullable cast lets null through; null is neither Empty, Loading, Error nor
                // Success, so it matches no branch and is ignored.
                val result = p1 as TranslationResult<*>?
                if (result != TranslationResult.Empty && result !is TranslationResult.Loading) {
                    // A failure shows its toast only while the fragment still has a context; when
                    // it is detached, the error is dropped silently.
                    if (result is TranslationResult.Error) {
                        fragment.context?.let { ctx ->
                            Toast.makeText(ctx, ctx.getString(R.string.Translation_Failed), Toast.LENGTH_SHORT).show()
                        }
                    } else if (result is TranslationResult.Success<*> && fragment.pendingText.isNotEmpty()) {
                        // A success is stored only while pendingText is non-empty, and ttsCount
                        // goes up once for each success that is stored.
                        fragment.ttsCount++
                        val langFrom = fragment.preferences.context
                            .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                            .getString("from", "English") as String
                        val langTo = fragment.preferences.context
                            .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                            .getString("to", "Spanish") as String
                        // The stored language names default to English and Spanish before being
                        // turned into codes. An outgoing result is stored from-then-to, an
                        // incoming one to-then-from; for example, English and Spanish give
                        // English→Spanish for the source side and Spanish→English for the target
                        // side.
                        val fromCode = langFrom.toLanguageCode()
                        val toCode = langTo.toLanguageCode()
                        if (fragment.isOutgoing) {
                            fragment.addTranslation(fromCode, toCode, result.data as String)
                        } else {
                            fragment.addTranslation(toCode, fromCode, result.data as String)
                        }
                        // The adapter's items are replaced wholesale by historyList and fully
                        // redrawn, so the new entry shows up wherever addTranslation placed it.
                        val adapter = fragment.conversationAdapter
                        val newList = fragment.historyList
                        adapter.items.clear()
                        adapter.items.addAll(newList)
                        adapter.notifyDataSetChanged()
                        val vm = fragment.stateViewModel as ConversationViewModel
                        // The translation is reset to Empty, a value the first check above skips,
                        // so a stored success does not pass through this branch a second time.
                        vm.translation.value = TranslationResult.Empty
                    }
                }
            }
        }
    }
}
