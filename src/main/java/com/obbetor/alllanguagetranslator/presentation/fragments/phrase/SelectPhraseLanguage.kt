/*
 * Lets the user pick the phrase-book language for one side of the pair, where the side is the
 * direction string held in the activity-scoped PremiumViewModel. onCreateView reads the current
 * language for that side from the "app_data" preferences and shows it. It then lists the other
 * supported languages through LanguageAdapter, with a PhraseLanguageHost wrapping this fragment. A
 * native ad is shown below the list when the remote flag allows it.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.phrase

import app.ads.NativeAdLoader
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import databinding.SelectPhraseLanguageBinding
import org.koin.android.ext.android.inject
import app.phrase.LanguageAdapter
import app.phrase.PhraseLanguageHost
import prefs.PrefsHolder
import viewmodel.PremiumViewModel

class SelectPhraseLanguage : BaseFragment() {

    /**
     * Current language for the chosen side; it is assigned only in the "From" or "To" branch of
     * onCreateView, before the list is built.
     */
    private lateinit var removeLanguage: String
    /**
     * Scoped to the host activity, so the instance is shared with the activity's other fragments;
     * its direction string decides which preference key is read.
     */
    val viewModel: Lazy<PremiumViewModel> = activityViewModels()

    private lateinit var binding: SelectPhraseLanguageBinding
    val appPrefsHolder: PrefsHolder by inject()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SelectPhraseLanguageBinding.inflate(inflater, container, false)



        // The comparison is case-sensitive. "From" reads from_phrase, defaulting to English, and
        // "To" reads to_phrase, defaulting to Spanish.
        if (viewModel.value.direction == "From"){
            val fromKey = appPrefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getString("from_phrase", "English") as String
            binding.selectedLanguage.setText(fromKey)
            removeLanguage = fromKey
        }else if (viewModel.value.direction == "To"){
            val toKey = appPrefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getString("to_phrase", "Spanish") as String
            binding.selectedLanguage.setText(toKey)
            removeLanguage = toKey
        }
        binding.backButton.setOnClickListener {
            findNavController().popBackStack()
        }

        val languages = listOf(
            "English",
            "Arabic",
            "Chinese-Simplified",
            "Dutch",
            "French",
            "German",
            "Indonesian",
            "Italian",
            "Japanese",
            "Russian",
            "Spanish",
            "Swedish",
            "Turkish"
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The stored name must match one of these 13 spellings exactly, such as
        // "Chinese-Simplified". When it does, that entry is dropped and the other 12 are listed;
        // otherwise no adapter is set and the list stays empty.
        if (languages.contains(removeLanguage)) {
            val mutableList = ArrayList(languages)
            mutableList.remove(removeLanguage)
            val adapter =
                LanguageAdapter(requireContext(), mutableList, PhraseLanguageHost(this@SelectPhraseLanguage))
            binding.recyclerView.adapter = adapter
        }


        if (RemoteConfig.native_inner) {
            NativeAdLoader.applyNativeConfig(
                    NativeAdLoader(requireContext()),
                    "language_change_native",
                    binding.nativeContainer.nativeContainerMain,
                    binding.nativeContainer.admobNativeContainerMain,
                    271,
                    getString(R.string.native_detail_banner)
                ) {}
        } else {
            binding.nativeContainer.nativeContainerMain.visibility = View.GONE
        }

        return binding.root
    }
}
