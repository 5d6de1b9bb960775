package com.obbetor.alllanguagetranslator.presentation.fragments.phrase

import navigation.NavigationUtils
import common.Assertions
import common.ItemViewBinding
import app.ads.NativeAdLoader
import ads.ServiceLocator
import app.phrase.HomeItemsAdapter
import app.phrase.MainItem
import app.phrase.PhraseBookBackAction
import app.phrase.PhraseBookNavigator
import app.phrase.PhraseBookSelectAction
import app.phrase.PhraseItem
import app.phrase.PhraseLanguageAction
import app.phrase.Tabs
import app.phrase.TextViewAction
import unnamed.MultiActionClickListener
import app.tts.DebouncedClickListener
import app.tts.addBackPressedCallback
import prefs.PrefsHolder
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adbinding.FragmentFeatureBinding
import base.BaseFragment
import viewmodel.PremiumViewModel

/**
 * Phrase book home screen: a single-column list of phrase categories, from/to language labels with
 * a swap button, and an optional native ad.
 */
class PhraseBookFragment : BaseFragment() {


    private var binding: ItemViewBinding? = null
    val viewModel: Lazy<PremiumViewModel> = activityViewModels()

    /**
     * Both services are created on first access with synchronized initialization. The declared
     * type is Lazy<*>, so every use casts the value, to TextToSpeech and PrefsHolder respectively.
     */
    private val textToSpeech: Lazy<*> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceLocator(this, 18))
    private val preferences: Lazy<*> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceLocator(this, 17))
    /**
     * Refilled in every onViewCreated. It is cleared first so that recreating the view does not
     * append a second copy of each category.
     */
    private val categories = ArrayList<PhraseItem>()


    companion object {
        const val DEFAULT_ID = 0

        // Leaves the phrase book once the back interstitial is over. A system back press has
        // already left it (and may have destroyed it), so only a screen still shown is popped.
        @JvmStatic
        fun navigateBack(fragment: PhraseBookFragment) {
            if (!fragment.isAdded) return
            val currentId = NavigationUtils.findNavController(fragment).currentBackStackEntry!!.destination.id
            NavigationUtils.findNavController(fragment).popBackStack(com.obbetor.alllanguagetranslator.R.id.phraseBookFragment, true)
            // Both branches report the same analytics event.
            if (currentId == com.obbetor.alllanguagetranslator.R.id.homeFragment) {
                fragment.logEvent("home_phrasebook_frag_back_2home_press")
            } else {
                fragment.logEvent("home_phrasebook_frag_back_2home_press")
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false; the root is returned as is at the end of this method.
        val view: View =
            inflater.inflate(2131558520, container, false)
        val addPhrase =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.iv_back, view) as ImageView?
        if (addPhrase == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.iv_back)
            ))
        }
        val btnSwap =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.btnSwap, view) as ImageView?
        if (btnSwap == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.btnSwap)
            ))
        }
        // adContainer is not cast. It is bound as a nested FragmentFeatureBinding, so its children
        // must match what that binding expects.
        val adContainer = NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.adContainer, view)
        if (adContainer == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.adContainer)
            ))
        }
        val nativeLayout = FragmentFeatureBinding.bind(adContainer)
        val rvPhraseCategory =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.rv_phrase_category, view) as RecyclerView?
        if (rvPhraseCategory == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.rv_phrase_category)
            ))
        }
        // This view and tvHeader are found by the emptyLayout and emptyTextView ids that the
        // history screens also use.
        val phraseLayout =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.emptyLayout, view) as ConstraintLayout?
        if (phraseLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.emptyLayout)
            ))
        }
        val tvHeader =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.emptyTextView, view) as TextView?
        if (tvHeader == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.emptyTextView)
            ))
        }
        val tvFrom =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.tvLangFrom, view) as TextView?
        if (tvFrom == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.tvLangFrom)
            ))
        }
        val tvTo =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.tvLangTo, view) as TextView?
        if (tvTo == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.tvLangTo)
            ))
        }
        // Unlike the history screens, the root here must be a LinearLayout or the cast throws.
        this.binding =
            ItemViewBinding(view as LinearLayout, addPhrase, btnSwap, nativeLayout, rvPhraseCategory, phraseLayout, tvHeader, tvFrom, tvTo, 3)
        return view
    }


    /**
     * Dropping the binding releases the destroyed view hierarchy. Any this.binding!! between now
     * and the next onCreateView throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    /**
     * Reading value here creates the TextToSpeech instance if it was never used. Speech is stopped
     * only if something is currently being spoken.
     */
    override fun onPause() {
        super.onPause()
        val tts = this.textToSpeech.value as TextToSpeech
        if (tts.isSpeaking) {
            tts.stop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The TTS language is applied from PrefsHolder each time the view is created.
        val textToSpeech = textToSpeech.value as TextToSpeech
        Assertions.setTtsLanguage(textToSpeech, preferences.value as PrefsHolder)
        // Clearing is required because the fragment instance, and with it this list, outlives its
        // view.
        categories.clear()
        // Each category has a label, two resource ids and a MainItem whose Tabs list gives its
        // sub-tabs in order. Some tab strings appear in several categories. The ten categories are
        // added in the order they are handed to the adapter.
        categories.add(
            PhraseItem(
                "Essentials",
                2131099813,
                2131231859,
                MainItem(
                    getString(2132017445), Tabs(
                        listOf(
                            getString(2132017534),
                            getString(2132017558),
                            getString(2132017660),
                            getString(2132017297),
                            getString(2132017407)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "Travel",
                2131100608,
                2131232037,
                MainItem(
                    getString(2132017945), Tabs(
                        listOf(
                            getString(2132017195),
                            getString(2132017283),
                            getString(2132017314),
                            getString(2132017548),
                            getString(2132017583),
                            getString(2132017925),
                            getString(2132017944)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "Medical",
                2131100495,
                2131231850,
                MainItem(
                    getString(2132017657), Tabs(
                        listOf(
                            getString(2132017525),
                            getString(2132017304),
                            getString(2132017256)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "At Hotel",
                2131099708,
                2131231620,
                MainItem(
                    getString(2132017285), Tabs(
                        listOf(
                            getString(2132017343),
                            getString(2132017848)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "At Restaurant",
                2131099709,
                2131231968,
                MainItem(
                    getString(2132017286), Tabs(
                        listOf(
                            getString(2132017297),
                            getString(2132017415),
                            getString(2132017256)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "At Bar",
                2131099707,
                2131231383,
                MainItem(
                    getString(2132017284), Tabs(
                        listOf(
                            getString(2132017297),
                            getString(2132017256),
                            getString(2132017892)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "At Store",
                2131099710,
                2131231384,
                MainItem(
                    getString(2132017287), Tabs(
                        listOf(
                            getString(2132017789),
                            getString(2132017831)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "At Work",
                2131099711,
                2131231385,
                MainItem(
                    getString(2132017288), Tabs(
                        listOf(
                            getString(2132017525),
                            getString(2132017341),
                            getString(2132017372),
                            getString(2132017434),
                            getString(2132017584),
                            getString(2132017658),
                            getString(2132017793)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "Signs",
                2131100581,
                2131232001,
                MainItem(
                    getString(2132017890), Tabs(
                        listOf(
                            getString(2132017889),
                            getString(2132017921)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "TimeDate",
                2131099765,
                2131232027,
                MainItem(
                    getString(2132017932), Tabs(
                        listOf(
                            getString(2132017933),
                            getString(2132017398),
                            getString(2132017662),
                            getString(2132017758)
                        )
                    )
                )
            )
        )

        // Requires a current back-stack entry. Its destination id is handed to the back button's
        // click listener.
        val currentId = NavigationUtils.findNavController(this).currentBackStackEntry!!.destination.id
        // Valid between onCreateView and onDestroyView; the later this.binding!! reads rely on the
        // same window.
        val binding1: ItemViewBinding = this.binding!!
        (binding1.ivBack as ImageView).setOnClickListener(MultiActionClickListener(this, currentId, 3))

        val onSettingsSelected = PhraseBookNavigator(this)
        // A GridLayoutManager with a span count of 1 lays the categories out as a single column.
        val settingsAdapter = HomeItemsAdapter(categories, onSettingsSelected)
        (binding1.rvCategories as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 1)
        (binding1.rvCategories as RecyclerView).adapter = settingsAdapter

        val binding11: ItemViewBinding = this.binding!!
        // Labels are read straight from the app_data preferences with mode 0. If nothing is saved
        // under from_phrase or to_phrase, they show English and Spanish.
        val getPhrase = preferences.value as PrefsHolder

        // fromTap (index 0) is wired to tvLangFrom and toTap (index 1) to tvLangTo. The swap
        // button gets a longer debounce value (1000L) than the labels (600L).
        val fromTap = PhraseBookSelectAction(this, 0)
        val toTap = PhraseBookSelectAction(this, 1)

        // Language labels come from the saved phrase book selection.
        val prefsContext = getPhrase.context
        (binding11.tvLangFrom as TextView).text =
            prefsContext.getSharedPreferences("app_data", 0).getString("from_phrase", "English") as String
        (binding11.tvLangTo as TextView).text =
            prefsContext.getSharedPreferences("app_data", 0).getString("to_phrase", "Spanish") as String

        (binding11.tvLangFrom as TextView).setOnClickListener(
            DebouncedClickListener(
                600L,
                TextViewAction(fromTap, binding11, 0)
            )
        )
        (binding11.tvLangTo as TextView).setOnClickListener(
            DebouncedClickListener(
                600L,
                TextViewAction(toTap, binding11, 1)
            )
        )
        (binding11.btnSwap as ImageView).setOnClickListener(
            DebouncedClickListener(
                1000L,
                PhraseLanguageAction(1, binding11, getPhrase)
            )
        )

        // When native_inner is off, the ad container is set to GONE so it takes no layout space.
        if (RemoteConfig.native_inner) {
            val binding: ItemViewBinding = this.binding!!
            val context = requireContext()
            val nativeAdLoader = NativeAdLoader(context)
            val nativeLayout = binding.nativeLayout as FragmentFeatureBinding

            NativeAdLoader.applyNativeConfig(
                nativeAdLoader,
                "phrase_book_native",
                nativeLayout.nativeContainerMain as ConstraintLayout,
                nativeLayout.admobNativeContainerMain as FrameLayout,
                271,
                getString(2132017731)
            ) {}
        } else {
            val binding: ItemViewBinding = this.binding!!
            ((binding.nativeLayout as FragmentFeatureBinding).nativeContainerMain as View).visibility = View.GONE
        }

        // Registered last, after all views are wired, and scoped to viewLifecycleOwner.
        requireActivity().addBackPressedCallback(
            viewLifecycleOwner,
            NavigationUtils.findNavController(this),
            2131362874,
            PhraseBookBackAction(this, 2)
        )

    }
}
