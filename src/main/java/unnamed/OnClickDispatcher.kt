/*
 * Routes clicks from several screens through one View.OnClickListener: the integer kind picks a
 * branch, and that branch casts target and extra to the objects it was built with, so a mismatched
 * pair fails with ClassCastException on the first click. The branches expand or collapse a phrase
 * row, swap the source and target language in two conversation screens and the dictionary, flip a
 * history entry's favourite state, select the yearly plan, and dismiss the rate dialog. Each swap
 * branch changes the views first and then reads the swapped text back into the "from" and "to"
 * keys of the "app_data" preferences, so the stored values follow what is shown.
 */
package unnamed

/* Kept out of the build: bundled ad-SDK internals (needs AdLog, AdOption); see README.
import adlog.AdLog
import adoptions.AdOption
*/
import com.obbetor.alllanguagetranslator.R
import layouts.ItemViewBinding
import prefs.PrefsHolder
import databinding.ConversationBinding
import databinding.ConversationBinding2
import databinding.FragmentDictionaryBinding
import databinding.FragmentLayoutBinding
/* Kept out of the build: bundled ad-SDK internals (needs AdChoicesOptionsController, AdChoicesView, ClickHandler, ItemClickState, ToggleClickState); see README.
import ads.core.AdChoicesOptionsController
import ads.core.AdChoicesView
import ads.core.ClickHandler
import ads.core.ItemClickState
import ads.core.ToggleClickState
*/
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.ConversationFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.NewConversationFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyWithOutTrail
/* Kept out of the build: bundled InMobi internals (needs N7_2, m7_2); see README.
import com.inmobi.media.N7_2
import com.inmobi.media.m7_2
*/
import android.app.Dialog

/**
 * Keeps no state beyond its three constructor values, so each click reruns its branch from scratch
 * and acts on the views' current state, not on earlier clicks through this object.
 */
class OnClickDispatcher(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : View.OnClickListener {

    // kind selects which captured click action runs; target and extra hold its captured objects
    override fun onClick(clicked: View?) {
        // Kinds 0 to 6 are handled; any other kind matches no branch and the click does nothing.
        when (kind) {
            0 -> target.apply {
                val adapter: TranslationAdapter = this as TranslationAdapter
                val binding: ItemViewBinding = extra as ItemViewBinding
                // Any visibility other than VISIBLE, including INVISIBLE, counts as collapsed.
                val rowExpanded = (binding.buttons as LinearLayout).visibility == View.VISIBLE
                // Worked case: a row whose buttons are VISIBLE is collapsed, so the buttons become
                // GONE, the background becomes phrase_row_bg_collapsed, the icon becomes
                // ic_expand_more and adapter.expanded becomes false; a collapsed row goes the
                // other way.
                val drawableRes = if (rowExpanded) {
                    (binding.buttons as LinearLayout).visibility = View.GONE
                    (binding.container as ConstraintLayout).setBackgroundResource(R.drawable.phrase_row_bg_collapsed)
                    R.drawable.ic_expand_more
                } else {
                    (binding.buttons as LinearLayout).visibility = View.VISIBLE
                    (binding.container as ConstraintLayout).setBackgroundResource(R.drawable.phrase_row_bg_expanded)
                    R.drawable.ic_expand_less
                }
                (binding.expandIcon as ImageView).setImageResource(drawableRes)
                // The icon and background were chosen from this row's own state. The adapter
                // flag only records the state of the row toggled last.
                adapter.expanded = !rowExpanded
            }
            // ConversationFragment.preferences is used here only for its context, whose "app_data"
            // preferences file, opened with mode 0 (private), receives both values.
            1 -> target.apply {
                val activity: ConversationFragment = this as ConversationFragment
                val binding: ConversationBinding = extra as ConversationBinding
                activity.logEvent("conversation_frag_shuffle_language_press")
                // The old target text is saved before the target view is overwritten, and both
                // labels are trimmed. Example: to "French " and from "English" become to "English"
                // and from "French".
                val fromLang: String = binding.toLanguageText.text.toString().trim().toString()
                binding.toLanguageText.setText(binding.fromLanguageText.text.toString().trim().toString())
                binding.fromLanguageText.setText(fromLang)
                val fromPrefs: PrefsHolder = activity.preferences
                // Read back after the swap, so "from" stores the label now shown as source,
                // "French" in the example; toString() makes it a String, so putString writes it.
                val fromValue: Any = binding.fromLanguageText.text.toString()
                // Each key gets its own editor, and apply() writes asynchronously, so "from" and
                // "to" are not committed as one change.
                val fromEditor: SharedPreferences.Editor =
                    fromPrefs.context.getSharedPreferences("app_data", 0).edit()
                when (fromValue) {
                    is String -> fromEditor.putString("from", fromValue).apply()
                    is Int -> fromEditor.putInt("from", fromValue).apply()
                    is Long -> fromEditor.putLong("from", fromValue).apply()
                    is Float -> fromEditor.putFloat("from", fromValue).apply()
                    is Boolean -> fromEditor.putBoolean("from", fromValue).apply()
                    else -> throw IllegalArgumentException("Unsupported type")
                }
                fromEditor.apply()
                val toPrefs: PrefsHolder = activity.preferences
                // Also read after the swap, so "to" receives the former source label, "English" in
                // the example.
                val toValue: Any = binding.toLanguageText.text.toString()
                val toEditor: SharedPreferences.Editor =
                    toPrefs.context.getSharedPreferences("app_data", 0).edit()
                when (toValue) {
                    is String -> toEditor.putString("to", toValue).apply()
                    is Int -> toEditor.putInt("to", toValue).apply()
                    is Long -> toEditor.putLong("to", toValue).apply()
                    is Float -> toEditor.putFloat("to", toValue).apply()
                    is Boolean -> toEditor.putBoolean("to", toValue).apply()
                    else -> throw IllegalArgumentException("Unsupported type")
                }
                toEditor.apply()
            }
            // Here target is the binding and extra is the fragment, the reverse of kind 1. Three
            // pairs are swapped in place, each trimmed: the typed texts, the language names and
            // the flag labels.
            2 -> target.apply {
                val binding: ConversationBinding2 = this as ConversationBinding2
                val fragment: NewConversationFragment = extra as NewConversationFragment
                val upperText = binding.fromText.text.toString().trim().toString()
                binding.fromText.setText(binding.toText.text.toString().trim().toString())
                binding.toText.setText(upperText)
                // Cast once and reused below, both for the swap and for the value saved under
                // "to".
                val toLanguage = binding.toLanguage as TextView
                val lowerText = toLanguage.text.toString().trim().toString()
                toLanguage.setText(binding.fromLanguage.text.toString().trim().toString())
                binding.fromLanguage.setText(lowerText)
                val shortUpperText = binding.fromFlag.text.toString().trim().toString()
                binding.fromFlag.setText(binding.toFlag.text.toString().trim().toString())
                binding.toFlag.setText(shortUpperText)
                // Only the language names are persisted; the swapped texts and flag labels exist
                // only in the views.
                val fromPrefs = fragment.prefsHolder
                val fromValue: Any = binding.fromLanguage.text.toString()
                val fromEditor: SharedPreferences.Editor =
                    fromPrefs.context.getSharedPreferences("app_data", 0).edit()
                when (fromValue) {
                    is String -> fromEditor.putString("from", fromValue).apply()
                    is Int -> fromEditor.putInt("from", fromValue).apply()
                    is Long -> fromEditor.putLong("from", fromValue).apply()
                    is Float -> fromEditor.putFloat("from", fromValue).apply()
                    is Boolean -> fromEditor.putBoolean("from", fromValue).apply()
                    else -> throw IllegalArgumentException("Unsupported type")
                }
                fromEditor.apply()
                val toPrefs = fragment.prefsHolder
                val toValue: Any = toLanguage.text.toString()
                val toEditor: SharedPreferences.Editor =
                    toPrefs.context.getSharedPreferences("app_data", 0).edit()
                when (toValue) {
                    is String -> toEditor.putString("to", toValue).apply()
                    is Int -> toEditor.putInt("to", toValue).apply()
                    is Long -> toEditor.putLong("to", toValue).apply()
                    is Float -> toEditor.putFloat("to", toValue).apply()
                    is Boolean -> toEditor.putBoolean("to", toValue).apply()
                    else -> throw IllegalArgumentException("Unsupported type")
                }
                toEditor.apply()
            }
            // Uses the same swap-then-save order as kind 1, but the PrefsHolder arrives directly
            // as extra and one Context serves both editors.
            3 -> target.apply {
                val binding: FragmentDictionaryBinding = this as FragmentDictionaryBinding
                val prefs: PrefsHolder = extra as PrefsHolder
                val tobeSwapLeftText = binding.toLangTxt.text.toString().trim().toString()
                binding.toLangTxt.text = binding.fromLangTxt.text.toString().trim().toString()
                binding.fromLangTxt.text = tobeSwapLeftText
                val fromValue: Any = binding.fromLangTxt.text.toString()
                val context: Context = prefs.context
                val fromEditor: SharedPreferences.Editor =
                    context.getSharedPreferences("app_data", 0).edit()
                when (fromValue) {
                    is String -> fromEditor.putString("from", fromValue).apply()
                    is Int -> fromEditor.putInt("from", fromValue).apply()
                    is Long -> fromEditor.putLong("from", fromValue).apply()
                    is Float -> fromEditor.putFloat("from", fromValue).apply()
                    is Boolean -> fromEditor.putBoolean("from", fromValue).apply()
                    else -> throw IllegalArgumentException("Unsupported type")
                }
                fromEditor.apply()
                val toValue: Any = binding.toLangTxt.text.toString()
                val toEditor: SharedPreferences.Editor =
                    context.getSharedPreferences("app_data", 0).edit()
                when (toValue) {
                    is String -> toEditor.putString("to", toValue).apply()
                    is Int -> toEditor.putInt("to", toValue).apply()
                    is Long -> toEditor.putLong("to", toValue).apply()
                    is Float -> toEditor.putFloat("to", toValue).apply()
                    is Boolean -> toEditor.putBoolean("to", toValue).apply()
                    else -> throw IllegalArgumentException("Unsupported type")
                }
                toEditor.apply()
            }
            // TranslateEverythingFragment.isSpeechActive, shared through the companion, serves as
            // the current favourite flag: the saved History gets its negation, the icon is picked
            // from its old value, and the flag is flipped last.
            4 -> target.apply {
                val fragment: TranslateEverythingFragment = this as TranslateEverythingFragment
                val binding: databinding.FragmentTranslateEverythingBinding = extra as databinding.FragmentTranslateEverythingBinding
                fragment.logEvent("favorite_btn_clicked")
                try {
                    // If fragment.history is null, nothing is saved and neither the icon nor the
                    // flag changes. Otherwise the new History takes its first value from
                    // fragment.lastUpdateTime, its ninth from the negated flag and its eleventh as
                    // an empty string; all other values come from the current entry.
                    val history = fragment.history?.let {
                        History(
                            fragment.lastUpdateTime,
                            it.translationFrom,
                            it.translationTo,
                            it.translationFromCode,
                            it.translationToCode,
                            it.translationText,
                            it.translatedText,
                            it.tran,
                            !TranslateEverythingFragment.isSpeechActive,
                            it.isDeleted,
                            "",
                            it.time,
                        )
                    }
                    history?.let {
                        fragment.languageViewModelLazy.value.updateHistory(it)
                        // Worked case: with the flag false, History is saved with true,
                        // ic_favourite_on is shown and the flag becomes true; a second click saves
                        // false, shows ic_favourite_off and sets the flag back to false.
                        val iconRes = if (TranslateEverythingFragment.isSpeechActive) R.drawable.ic_favourite_off else R.drawable.ic_favourite_on
                        (binding.favoriteIcon as ImageView).setImageResource(iconRes)
                        // Flipped only after updateHistory returns and the icon is set, so if
                        // either throws, the catch below leaves the flag unchanged.
                        TranslateEverythingFragment.isSpeechActive = !TranslateEverythingFragment.isSpeechActive
                    }
                } catch (e: Exception) {
                    // Any exception from building, saving or the icon update is logged and
                    // swallowed, so it never leaves onClick.
                    Log.e("Exception", e.toString())
                }
            }
            // Marks the yearly plan as chosen: the yearly card gets the selected background, the
            // weekly card the unselected one, and the start button reads continue_txt.
            // fragment.yearlySelected is the only state kept; the rest is view styling.
            5 -> target.apply {
                val binding: FragmentLayoutBinding = this as FragmentLayoutBinding
                val fragment: WeeklyWithOutTrail = extra as WeeklyWithOutTrail
                (binding.yearBtn as ConstraintLayout).setBackgroundResource(R.drawable.plan_card_selected_yearly)
                (binding.weekBtn as ConstraintLayout).setBackgroundResource(R.drawable.plan_card_unselected)
                // The !! throws NullPointerException if the fragment's binding is null, and it
                // does so before yearlySelected is set.
                fragment.binding!!.startbtn.setText(fragment.getString(R.string.continue_txt))
                fragment.yearlySelected = true
            }
            // The target may be any Context; only a MainActivity logs the cancel event, but the
            // dialog is dismissed in every case.
            6 -> target.apply {
                val fragment: Context = this as Context
                val rateDialog: Dialog = extra as Dialog
                if (fragment is MainActivity) {
                    fragment.logEvent("Rate us cancelled")
                }
                rateDialog.dismiss()
            }
            /* Kept out of the build: bundled InMobi and ad-SDK AdChoices internals (needs N7_2, m7_2, AdChoicesView, AdOption, AdChoicesOptionsController, AdLog, ToggleClickState, ItemClickState, ClickHandler); see README.
            7 -> N7_2.a(target as N7_2, extra as m7_2, clicked)
            8 -> target.apply {
                val adChoicesView: AdChoicesView = this as AdChoicesView
                val option: AdOption = extra as AdOption
                // With no controller the click is only logged and the option is dropped.
                val controller: AdChoicesOptionsController? = adChoicesView.listener.get()
                if (controller == null) {
                    AdLog.log(null, "AdChoicesOptionsView: listener is null, can't call on action click.")
                } else {
                    controller.onActionClick(option)
                }
            }
            9 -> {
                val clickState = target as ToggleClickState
                (extra as ClickHandler).invoke(
                    clicked,
                    if (clicked != clickState.primaryView) 1 else 2
                )
            }
            else -> {
                // Any kind not matched above lands here, so its target must be an ItemClickState.
                val clickState = target as ItemClickState
                (extra as ClickHandler).invoke(
                    clicked,
                    if (clicked != clickState.primaryView) 1 else 2
                )
            }
            */
        }
    }
}
