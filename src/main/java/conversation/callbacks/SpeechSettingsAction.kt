/*
 * Runs one action of the conversation screen, picked by the constructor's kind. Kinds 1 and 2
 * launch speech input seeded with the trimmed source or target text and record in isOutgoing which
 * side the result belongs to. Kind 0 inflates the speaker popup, binds its three rows and labels
 * them from the stored speed and pitch. It wires each row to a debounced instance of kinds 3 to 5
 * and shows the popup at the top-end corner. The dialog is kept in fragment.historyListener, which
 * kinds 3 to 5 close through a null-safe call.
 */
package conversation.callbacks

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.databinding.RowItemBinding
import app.extensions.launchSpeechInput
import app.support.AppUtils
import app.tts.DebouncedClickListener
import app.tts.buildDialog
import app.tts.navigateSafely
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.ConversationFragment

/**
 * Actions of the conversation screen:
 * - kind 0 opens the speaker popup with speech, speed and pitch rows;
 * - kinds 1 and 2 start input for the source and the target text;
 * - kinds 3 to 5 are the popup's row actions.
 */
class SpeechSettingsAction(
    private val fragment: ConversationFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Source side: the result belongs to the outgoing message.
            1 -> {
                val c = fragment.binding!!
                fragment.launchSpeechInput(
                    c.fromLanguageText.text.toString().trim(),
                    fragment.speechResultLauncher
                )
                // TranslationResultHandler kind 0 reads isOutgoing when the result arrives and
                // uses it to decide which language code goes first in the stored entry.
                fragment.isOutgoing = true
            }
            // Target side: the result belongs to the incoming message.
            2 -> {
                val c = fragment.binding!!
                fragment.launchSpeechInput(
                    c.toLanguageText.text.toString().trim(),
                    fragment.speechResultLauncher
                )
                fragment.isOutgoing = false
            }
            0 -> {
                val container = LayoutInflater.from(fragment.context)
                    .inflate(R.layout.speaker_item, null, false)
                // missingId follows the first row that was not found, so the exception at the end
                // names that view; it starts at topItem for the case where the first lookup
                // already fails.
                var missingId = R.id.topItem
                val topView = ViewBindings.findChildViewById<View>(container, R.id.topItem)
                // Each row is looked up only after the previous one was found, and any null falls
                // through to the throw below.
                if (topView != null) {
                    val topItem = RowItemBinding.bind(topView)
                    val secondView = ViewBindings.findChildViewById<View>(container, R.id.secondItem)
                    if (secondView != null) {
                        val secondItem = RowItemBinding.bind(secondView)
                        val thirdView = ViewBindings.findChildViewById<View>(container, R.id.thirdItem)
                        if (thirdView != null) {
                            val thirdItem = RowItemBinding.bind(thirdView)
                            // The cast requires speaker_item's root to be a LinearLayout; the
                            // built dialog is stored on the fragment so that the row actions can
                            // dismiss it later.
                            val dialog = (container as LinearLayout).buildDialog()
                            fragment.historyListener = dialog
                            dialog.window?.setWindowAnimations(R.style.DialogPopupAnimation)
                            topItem.icon.setImageResource(R.drawable.translate_icon)
                            topItem.tvHeading.text = fragment.getString(R.string.Speech)
                            topItem.tvSubHeading.visibility = View.GONE
                            secondItem.icon.setImageResource(R.drawable.ic_speed)
                            secondItem.tvHeading.text = fragment.getString(R.string.speed)
                            val speed = fragment.preferences.context
                                .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                .getFloat("speed", 1.0f)
                            // Only the exact stored values 1.0, 1.5 and 2.0 get their own label;
                            // any other value, for example 0.75, is shown as 0.5x.
                            val speedLabel = when (speed) {
                                1.0f -> "1x"
                                1.5f -> "1.5x"
                                2.0f -> "2x"
                                else -> "0.5x"
                            }
                            secondItem.tvSubHeading.text = speedLabel
                            thirdItem.icon.setImageResource(R.drawable.nopitch)
                            thirdItem.tvHeading.text = fragment.getString(R.string.pitch)
                            val pitch = fragment.preferences.context
                                .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                .getFloat("pitch", 1.0f)
                            // Pitch 0.5 shows Low and 1.5 shows High; anything else, including the
                            // default 1.0 used when nothing is stored, shows Normal.
                            thirdItem.tvSubHeading.text = when (pitch) {
                                0.5f -> fragment.getString(R.string.Low)
                                1.5f -> fragment.getString(R.string.High)
                                else -> fragment.getString(R.string.Normal)
                            }
                            // Each row runs a fresh instance of kind 3, 4 or 5 wrapped in
                            // DebouncedClickListener with a 600 ms interval.
                            topItem.root.setOnClickListener(
                                DebouncedClickListener(600L, SpeechSettingsAction(fragment, 3))
                            )
                            secondItem.root.setOnClickListener(
                                DebouncedClickListener(600L, SpeechSettingsAction(fragment, 4))
                            )
                            thirdItem.root.setOnClickListener(
                                DebouncedClickListener(600L, SpeechSettingsAction(fragment, 5))
                            )
                            // With the gravity set to top-end, x = 100 and y = 0 act as offsets
                            // from that corner; the attributes are assigned back so the window
                            // applies them.
                            fragment.historyListener?.window?.let { w ->
                                w.setGravity(Gravity.TOP or Gravity.END)
                                val params = w.attributes
                                params.y = 0
                                params.x = 100
                                w.attributes = params
                            }
                            fragment.historyListener?.show()
                            // Returning here skips the throw, so the code below runs only when one
                            // of the three rows is missing from the inflated layout.
                            return
                        }
                        missingId = R.id.thirdItem
                    } else {
                        missingId = R.id.secondItem
                    }
                }
                // The resource name is resolved only to make the error message name the missing
                // view.
                val resourceName = container.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            // Speech row.
            3 -> {
                // Marks the fragment for restoring its history and clears nativeAdShown before
                // navigating from conversationFragment to historySaveTo; the popup is dismissed
                // only after the navigation call.
                fragment.needsHistoryRestore = true
                fragment.nativeAdShown = false
                fragment.findNavController().navigateSafely(R.id.conversationFragment, R.id.historySaveTo, null)
                fragment.historyListener?.dismiss()
            }
            // Speed row.
            4 -> {
                // The popup is closed first; the speed picker reports its choice to
                // TranslationResultHandler kind 3, which stores it under the speed key.
                val dialog = fragment.historyListener
                dialog?.dismiss()
                val ctx = fragment.requireContext()
                AppUtils.showSpeedDialog(
                    ctx, fragment.preferences, TranslationResultHandler(fragment, 3))
            }
            // Pitch row.
            else -> {
                // Same flow as the speed row, but the callback is kind 4, which saveSpeechValue
                // stores under the pitch key.
                val dialog = fragment.historyListener
                dialog?.dismiss()
                val ctx = fragment.requireContext()
                AppUtils.showPitchDialog(
                    ctx, fragment.preferences, TranslationResultHandler(fragment, 4))
            }
        }
    }
}
