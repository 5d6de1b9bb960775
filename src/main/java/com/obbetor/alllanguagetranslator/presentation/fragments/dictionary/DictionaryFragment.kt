/*
 * Shows a dictionary screen where the user picks a source and target language and types into an
 * input field. On view creation it reads the saved "from" and "to" names from the "app_data"
 * preferences into the two language labels. It wires each label to open a LanguagePicker sheet for
 * its side, and lets the swap button exchange both labels and the PrefsHolder language fields. It
 * then attaches two text watchers to the input field. It relies on binding being set in
 * onCreateView before onViewCreated runs.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.dictionary

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obbetor.alllanguagetranslator.presentation.viewmodels.LanguageViewModel
import databinding.FragmentDictionaryBinding
import dictionary.DictionaryDefaults
import dictionary.DictionaryTextWatcher
import dictionary.LanguagePicker
import prefs.PrefsHolder
import app.tts.DebouncedClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import watchers.FragmentTextWatcher

class DictionaryFragment : Fragment() {

    var binding: FragmentDictionaryBinding? = null
    var adapter: RecyclerView.Adapter<*>? = null

    /**
     * Built on first access from the application context; requireContext throws if it is read
     * before the fragment is attached, so the first read must come after attachment, as it does in
     * onViewCreated.
     */
    private val sharedPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PrefsHolder(requireContext().applicationContext)
    }
    private val viewModel by viewModel<LanguageViewModel>()


    private val defaultValues by lazy {
        DictionaryDefaults(
            from = "English",
            to = "Spanish"
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in a field because onViewCreated and the click lambdas read it later through
        // binding!!. Passing false for attachToParent leaves adding the root to the container to
        // the fragment framework.
        binding = FragmentDictionaryBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val homeScreen = binding!!
        // This is the first access to sharedPrefs, so the PrefsHolder is created here while the
        // fragment is attached.
        val sharedPref = sharedPrefs

        // Opens the language sheet for the source language
        val pickerFromChoice = {
            LanguagePicker(
                binding!!.fromLangTxt.text.toString(),
                binding!!.toLangTxt.text.toString(),
                "from_side"
            ).show(
                childFragmentManager,
                "languagesBottomSheet"
            )
        }

        // Opens the language sheet for the target language
        val pickerToChoice = {
            LanguagePicker(
                binding!!.fromLangTxt.text.toString(),
                binding!!.toLangTxt.text.toString(),
                "to_side"
            ).show(
                childFragmentManager,
                "languagesBottomSheet"
            )
        }

        // Both stored names below are read through the Context held by PrefsHolder, from the
        // private "app_data" file.
        val context = sharedPref.context

        // Falls back to English and Spanish when a key is absent, so a first launch shows English
        // to Spanish.
        val fromLang = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("from", "English") as String
        homeScreen.fromLangTxt.text = fromLang
        val toLang = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("to", "Spanish") as String
        homeScreen.toLangTxt.text = toLang

        with(homeScreen) {

            // Both labels pass 600L to DebouncedClickListener and open a picker under the same
            // tag. Only the side string, "from_side" or "to_side", tells the sheet which label it
            // is changing.
            fromLangTxt.setOnClickListener(
                DebouncedClickListener(600L) {
                    pickerFromChoice()
                })
            toLangTxt.setOnClickListener(
                DebouncedClickListener(600L) {
                    pickerToChoice()
                })
            swapBtn.setOnClickListener {
                // Reads the current pair again on each tap rather than reusing fromLang and
                // toLang, which only hold the values from view creation.
                val fromLanguage =
                    sharedPref.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                        .getString("from", "English") ?: "English"
                val toLanguage =
                    sharedPref.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                        .getString("to", "Spanish") ?: "Spanish"
                // Example: with from English and to Spanish stored, a tap shows Spanish on the
                // left and English on the right.
                fromLangTxt.text = toLanguage
                toLangTxt.text = fromLanguage

                // All four old values are captured before any write, because assigning from2 or
                // simpleFrom first would lose the value the other side needs.
                val swapFrom = sharedPref.from2
                val swapSimpleFrom = sharedPref.simpleFrom
                val swapTo = sharedPref.to2
                val swapSimpleTo = sharedPref.simpleTo

                // Writes the swapped names into PrefsHolder's from and to. It also exchanges from2
                // with to2 and simpleFrom with simpleTo as pairs.
                with(sharedPref) {
                    this.from = toLanguage
                    this.to = fromLanguage

                    this.from2 = swapTo
                    this.simpleFrom = swapSimpleTo
                    this.to2 = swapFrom
                    this.simpleTo = swapSimpleFrom
                }
            }
            micBtn.setOnClickListener(
                DebouncedClickListener(600L) {
                    // The mic button only moves focus to the input field.
                    edittxt.requestFocus()
                }
            )
        }

        // TextView calls its watchers in the order they were added, so FragmentTextWatcher, built
        // with this fragment and 2, sees each change before DictionaryTextWatcher.
        binding!!.edittxt.addTextChangedListener(FragmentTextWatcher(this, 2))

        binding!!.edittxt.addTextChangedListener(DictionaryTextWatcher(this))
    }
}
