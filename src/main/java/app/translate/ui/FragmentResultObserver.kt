/*
 * Observer that routes each LiveData value by kind into a TranslateEverythingFragment. Kind 0
 * takes translation results: it fills the output view, and for a new non-empty translation it
 * saves a History row and a recently used language, then resets the state to Empty. The insert's
 * id comes back through a one-shot observer that calls kind 2, which stores the id in
 * lastUpdateTime. Kind 1 refreshes the cached list of downloaded language models. Any other kind
 * passes the value straight to a target that must itself be an Observer.
 */
package app.translate.ui

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment
import com.obbetor.alllanguagetranslator.utils.TranslationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.extensions.toLanguageCode

class FragmentResultObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(newValue: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a TranslationResult value and a TranslateEverythingFragment target;
                // any other types throw ClassCastException here.
                val result = newValue as TranslationResult<*>
                val fragment = target as TranslateEverythingFragment
                when (result) {
                    is TranslationResult.Success -> {
                        val translatedText = result.data as String
                        // The count grows on every Success, including repeats.
                        fragment.resultCount++
                        Log.d("result is$translatedText", "observer: ${TranslateEverythingFragment.inputText}")
                        Log.d(
                            "to is${fragment.binding!!.secondaryLanguageText.text}",
                            "from is${fragment.binding!!.initialLanguageText.text}"
                        )
                        // The output text and both spinners are updated for every Success, before
                        // the empty-input and duplicate checks.
                        fragment.binding!!.translationLayout.outputText.setText(translatedText)
                        fragment.binding!!.translationProgress.visibility = View.GONE
                        fragment.binding!!.translationLayout.translationProgressChild.visibility = View.GONE
                        // Nothing is saved while the shared input text is null or empty.
                        if (!TranslateEverythingFragment.inputText.isNullOrEmpty()) {
                            // Comparing with the last saved output skips repeats: translating the
                            // same text twice gives the same output, so the second run adds no
                            // history row.
                            if (translatedText != fragment.previousTranslation) {
                                fragment.binding!!.favoriteIcon.visibility = View.VISIBLE
                                // A new entry starts unbookmarked: the shared favourite flag and icon
                                // follow it.
                                TranslateEverythingFragment.isSpeechActive = false
                                fragment.binding!!.favoriteIcon.setImageResource(R.drawable.ic_favourite_off)
                                // Language names come from the app_data preferences, defaulting to
                                // English and Spanish, and are turned into codes for the History
                                // row.
                                val fromLanguage = fragment.prefs.context.getSharedPreferences(
                                    "app_data", Context.MODE_PRIVATE
                                ).getString("from", "English") as String
                                val from = fromLanguage.toLanguageCode()
                                val toLanguage = fragment.prefs.context.getSharedPreferences(
                                    "app_data", Context.MODE_PRIVATE
                                ).getString("to", "Spanish") as String
                                val to = toLanguage.toLanguageCode()
                                // fragment.history holds the row being saved; the next lines read
                                // it back with !! to pass it to the insert.
                                fragment.history = History(
                                    0L,
                                    fromLanguage,
                                    toLanguage,
                                    from,
                                    to,
                                    TranslateEverythingFragment.inputText!!,
                                    translatedText,
                                    false,
                                    false,
                                    false,
                                    ""
                                )

                                //saving the translation into history and keeping its inserted id
                                val historyViewModel = fragment.languageViewModelLazy.value
                                val history = fragment.history!!
                                // The insert runs in a coroutine, so its id is handed back through
                                // LiveData.
                                val insertedId: LiveData<Long>? = historyViewModel.insertHistoryAndGetId(history)
                                // This is updated right after the insert starts, so a later
                                // identical result is treated as a repeat.
                                fragment.previousTranslation = translatedText
                                // This is bound to the fragment's lifecycle and removes itself once
                                // the id arrives. The kind 2 branch receives the id.
                                insertedId?.observe(
                                    fragment,
                                    object : Observer<Long> {
                                        override fun onChanged(value: Long) {
                                            // Because the observer is removed first, only the
                                            // first emitted id is handled.
                                            insertedId.removeObserver(this)
                                            FragmentResultObserver(fragment, 2).onChanged(value)
                                        }
                                    }
                                )

                                //adding current used language into recently used list
                                val recentlyUsedViewModel = fragment.recentlyUsedViewModel
                                // Both fields come from the target language: its stored name and
                                // that name's code.
                                val recentlyUsed = RecentlyUsed(
                                    fragment.prefs.context.getSharedPreferences(
                                        "app_data",
                                        Context.MODE_PRIVATE
                                    )
                                        .getString("to", "Spanish") as String,
                                    (fragment.prefs.context.getSharedPreferences(
                                        "app_data",
                                        Context.MODE_PRIVATE
                                    )
                                        .getString("to", "Spanish") as String)
                                        .toLanguageCode()
                                )
                                // The insert runs on the IO dispatcher in the view model's scope,
                                // so this method returns before the insert finishes.
                                recentlyUsedViewModel.viewModelScope.launch(Dispatchers.IO) {
                                    recentlyUsedViewModel.insert(recentlyUsed)
                                }
                            }
                        }

                        // Posting Empty replaces the stored Success, and the Empty branch below
                        // does nothing, so a fresh delivery of the latest value does not repeat
                        // this work.
                        fragment.viewModel.translationState.postValue(TranslationResult.Empty)
                    }

                    is TranslationResult.Empty -> {

                    }

                    is TranslationResult.Loading -> {

                    }

                    is TranslationResult.Error -> {
                        // The toast is skipped when the fragment has no context, such as after it
                        // is detached.
                        fragment.context?.let { context ->
                            Toast.makeText(
                                context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    else -> {

                    }
                }
            }

            // Kind 1 expects a nullable list of the languages whose models are downloaded.
            1 -> {
                // The unchecked cast in kind 1 does not check element types at runtime, so a wrong
                // element type only fails when the list is read.
                val fragment = target as TranslateEverythingFragment
                @Suppress("UNCHECKED_CAST")
                val downloadedModels = newValue as List<LanguageItem>?
                if (downloadedModels.isNullOrEmpty().not()) {
                    // Clearing and refilling keeps the same list object while replacing all of its
                    // contents.
                    fragment.modalDownloadedList.clear()
                    fragment.modalDownloadedList.addAll(downloadedModels!!)
                    Log.d(
                        "downloadedModels list is= ", "fetchDownloadedModal:${fragment.modalDownloadedList} "
                    )
                } else {
                    Log.d(
                        "downloadedModels list is empty = ", "fetchDownloadedModal:${fragment.modalDownloadedList} "
                    )
                }
            }

            2 -> {
                val fragment = target as TranslateEverythingFragment
                // Kind 2 takes the row id returned by the history insert.
                val insertedId = newValue as Long
                fragment.lastUpdateTime = insertedId
                Log.d("this.insertedId", "this.insertedId$insertedId")
            }

            else -> @Suppress("UNCHECKED_CAST") (target as Observer<Any?>).onChanged(newValue)
        }
    }
}
