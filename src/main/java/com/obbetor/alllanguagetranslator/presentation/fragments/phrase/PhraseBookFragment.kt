/*
 * Runs the phrase book screen. onCreateView inflates fragment_phrase_book and checks every
 * required view, binding the ad container as its own nested binding; it wraps them all in an
 * ItemViewBinding whose root is a LinearLayout. onViewCreated builds ten fixed categories, shows
 * them in a single-column grid and fills the from and to language labels from saved preferences.
 * It also wires debounced taps for choosing and swapping languages, then either loads a native ad
 * or hides its container depending on a remote flag. The text-to-speech engine and the preferences
 * are created lazily and shared by onViewCreated and onPause, which stops any speech in progress;
 * navigateBack pops the screen and logs an event only while the fragment is still added.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.phrase

import com.obbetor.alllanguagetranslator.R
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

class PhraseBookFragment : BaseFragment() {


    /**
     * Non-null only between onCreateView and onDestroyView, and every !! read of it relies on that
     * window.
     */
    private var binding: ItemViewBinding? = null
    /**
     * Exposed as the Lazy delegate itself, so callers read .value, and the activity-scoped view
     * model is only fetched on that first read.
     */
    val viewModel: Lazy<PremiumViewModel> = activityViewModels()

    /**
     * SYNCHRONIZED means the initializer runs at most once, even if two threads read value
     * together. The star type forces a cast to TextToSpeech at each use.
     */
    private val textToSpeech: Lazy<*> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceLocator(this, 18))
    /**
     * Same lazy pattern. Each use casts the value to PrefsHolder, so a mismatched type fails at
     * that point with ClassCastException.
     */
    private val preferences: Lazy<*> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceLocator(this, 17))
    /**
     * Held by the fragment, which can outlive its view on the back stack. onViewCreated clears it
     * first, so a second view creation yields ten entries, not twenty.
     */
    private val categories = ArrayList<PhraseItem>()


    companion object {
        const val DEFAULT_ID = 0

        // Leaves the phrase book once the back interstitial is over. A system back press has
        // already left it (and may have destroyed it), so only a screen still shown is popped.
        @JvmStatic
        fun navigateBack(fragment: PhraseBookFragment) {
            if (!fragment.isAdded) return
            // Read before popping, because the pop changes the current entry. The !! throws if the
            // back stack has no current entry.
            val currentId = NavigationUtils.findNavController(fragment).currentBackStackEntry!!.destination.id
            // Passing true (inclusive) removes phraseBookFragment itself along with anything above
            // it on the back stack.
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
        val view: View =
            inflater.inflate(R.layout.fragment_phrase_book, container, false)
        // For each lookup below, an absent view gives a NullPointerException naming its id. Where
        // there is a nullable cast, a view of another type gives a ClassCastException instead.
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
        // There is no cast here: any view type is accepted, since the view is only handed to the
        // nested binding.
        val adContainer = NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.adContainer, view)
        if (adContainer == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.adContainer)
            ))
        }
        // This FragmentFeatureBinding comes from the adbinding package, not the history screen's
        // class of the same name. onViewCreated later reads its nativeContainerMain and
        // admobNativeContainerMain.
        val nativeLayout = FragmentFeatureBinding.bind(adContainer)
        val rvPhraseCategory =
            NavigationUtils.findChildViewById(com.obbetor.alllanguagetranslator.R.id.rv_phrase_category, view) as RecyclerView?
        if (rvPhraseCategory == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                view.getResources().getResourceName(com.obbetor.alllanguagetranslator.R.id.rv_phrase_category)
            ))
        }
        // Found by the emptyLayout id, and tvHeader below by the emptyTextView id, so the layout
        // ids and the local names differ here.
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
        // The root must be a LinearLayout or this cast throws. The inflated view is returned
        // directly rather than read back through binding.
        this.binding =
            ItemViewBinding(view as LinearLayout, addPhrase, btnSwap, nativeLayout, rvPhraseCategory, phraseLayout, tvHeader, tvFrom, tvTo, 3)
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Any later !! read of binding throws, so no callback may reach these views after the view
        // is destroyed.
        this.binding = null
    }

    override fun onPause() {
        super.onPause()
        // Reading value creates the engine if it was not created yet. Speech is stopped only when
        // something is actually playing.
        val tts = this.textToSpeech.value as TextToSpeech
        if (tts.isSpeaking) {
            tts.stop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first read of the lazy engine normally happens here. The engine and the preferences
        // holder then go to Assertions.setTtsLanguage before any category can be tapped.
        val textToSpeech = textToSpeech.value as TextToSpeech
        Assertions.setTtsLanguage(textToSpeech, preferences.value as PrefsHolder)
        // Clearing before the ten add calls keeps the list at exactly ten entries, in the order
        // below, which is also the order shown in the grid.
        categories.clear()
        // Each PhraseItem takes an English key literal, a background color, an icon and a
        // MainItem. The MainItem's title and tab labels are resolved through getString at this
        // point, so they follow the current locale while the key does not.
        categories.add(
            PhraseItem(
                "Essentials",
                R.color.phrase_bg_essentials,
                R.drawable.ic_phrase_essentials,
                MainItem(
                    getString(R.string.phrase_title_essentials), Tabs(
                        listOf(
                            getString(R.string.phrase_tab_greetings),
                            getString(R.string.phrase_tab_introductions),
                            getString(R.string.phrase_tab_money),
                            getString(R.string.phrase_tab_basics),
                            getString(R.string.phrase_tab_directions)
                        )
                    )
                )
            )
        )
        // Seven tabs, the most of any category along with At Work. The fewest is two, as in At
        // Hotel, At Store and Signs.
        categories.add(
            PhraseItem(
                "Travel",
                R.color.phrase_bg_travel,
                R.drawable.ic_phrase_travel,
                MainItem(
                    getString(R.string.phrase_title_travel), Tabs(
                        listOf(
                            getString(R.string.phrase_tab_accommodation),
                            getString(R.string.phrase_tab_arrival),
                            getString(R.string.phrase_tab_bus),
                            getString(R.string.phrase_tab_help),
                            getString(R.string.phrase_tab_luggage),
                            getString(R.string.phrase_tab_taxi),
                            getString(R.string.phrase_tab_transportation)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "Medical",
                R.color.phrase_bg_medical,
                R.drawable.ic_phrase_medical,
                MainItem(
                    getString(R.string.phrase_title_medical), Tabs(
                        listOf(
                            getString(R.string.phrase_tab_general),
                            getString(R.string.phrase_tab_body),
                            getString(R.string.phrase_tab_allergies)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "At Hotel",
                R.color.phrase_bg_at_hotel,
                R.drawable.ic_phrase_at_hotel,
                MainItem(
                    getString(R.string.phrase_title_at_hotel), Tabs(
                        listOf(
                            getString(R.string.phrase_tab_check_in),
                            getString(R.string.phrase_tab_room_service)
                        )
                    )
                )
            )
        )
        // Tab strings such as phrase_tab_basics and phrase_tab_allergies are reused across
        // categories, so changing one resource changes every category that lists it.
        categories.add(
            PhraseItem(
                "At Restaurant",
                R.color.phrase_bg_at_restaurant,
                R.drawable.ic_phrase_at_restaurant,
                MainItem(
                    getString(R.string.phrase_title_at_restaurant), Tabs(
                        listOf(
                            getString(R.string.phrase_tab_basics),
                            getString(R.string.phrase_tab_drinks),
                            getString(R.string.phrase_tab_allergies)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "At Bar",
                R.color.phrase_bg_at_bar,
                R.drawable.ic_phrase_at_bar,
                MainItem(
                    getString(R.string.phrase_title_at_bar), Tabs(
                        listOf(
                            getString(R.string.phrase_tab_basics),
                            getString(R.string.phrase_tab_allergies),
                            getString(R.string.phrase_tab_snacks)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "At Store",
                R.color.phrase_bg_at_store,
                R.drawable.ic_phrase_at_store,
                MainItem(
                    getString(R.string.phrase_title_at_store), Tabs(
                        listOf(
                            getString(R.string.phrase_tab_paying),
                            getString(R.string.phrase_tab_returns)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "At Work",
                R.color.phrase_bg_at_work,
                R.drawable.ic_phrase_at_work,
                MainItem(
                    getString(R.string.phrase_title_at_work), Tabs(
                        listOf(
                            getString(R.string.phrase_tab_general),
                            getString(R.string.phrase_tab_business),
                            getString(R.string.phrase_tab_computer),
                            getString(R.string.phrase_tab_email),
                            getString(R.string.phrase_tab_management),
                            getString(R.string.phrase_tab_meetings),
                            getString(R.string.phrase_tab_phone_calls)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "Signs",
                R.color.phrase_bg_signs,
                R.drawable.ic_phrase_signs,
                MainItem(
                    getString(R.string.phrase_title_signs), Tabs(
                        listOf(
                            getString(R.string.phrase_tab_safety_signs),
                            getString(R.string.phrase_tab_street_signs)
                        )
                    )
                )
            )
        )
        categories.add(
            PhraseItem(
                "TimeDate",
                R.color.phrase_bg_time_date,
                R.drawable.ic_phrase_time_date,
                MainItem(
                    getString(R.string.phrase_title_time_date), Tabs(
                        listOf(
                            getString(R.string.phrase_tab_time_of_day),
                            getString(R.string.phrase_tab_days),
                            getString(R.string.phrase_tab_months),
                            getString(R.string.phrase_tab_numbers)
                        )
                    )
                )
            )
        )

        // Captured once, when the view is created, and handed to the back image's listener; later
        // navigation does not update it. The !! throws if the back stack has no current entry.
        val currentId = NavigationUtils.findNavController(this).currentBackStackEntry!!.destination.id
        val binding1: ItemViewBinding = this.binding!!
        (binding1.ivBack as ImageView).setOnClickListener(MultiActionClickListener(this, currentId, 3))

        // This object is the adapter's selection callback, and the adapter receives the categories
        // list built above.
        val onSettingsSelected = PhraseBookNavigator(this)
        // A GridLayoutManager with a span count of 1 lays the categories out in a single column.
        val settingsAdapter = HomeItemsAdapter(categories, onSettingsSelected)
        (binding1.rvCategories as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 1)
        (binding1.rvCategories as RecyclerView).adapter = settingsAdapter

        val binding11: ItemViewBinding = this.binding!!
        // The same PrefsHolder backs the language labels and the swap action below.
        val getPhrase = preferences.value as PrefsHolder

        // fromTap and toTap differ only in their second argument, and each is wrapped in a
        // TextViewAction given the matching 0 or 1.
        val fromTap = PhraseBookSelectAction(this, 0)
        // The labels below read from_phrase and to_phrase from the app_data preferences, mode 0
        // being MODE_PRIVATE. With neither key saved, the screen shows English and Spanish.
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

        // When native_inner is true, a native ad is loaded into the nested containers; otherwise
        // the main ad container is hidden.
        if (RemoteConfig.native_inner) {
            val binding: ItemViewBinding = this.binding!!
            val context = requireContext()
            // A new loader is created on every view creation, using the fragment's context.
            val nativeAdLoader = NativeAdLoader(context)
            val nativeLayout = binding.nativeLayout as FragmentFeatureBinding

            // Uses the placement name phrase_book_native and the ad unit id from the native_ad_id
            // string; the trailing lambda is empty.
            NativeAdLoader.applyNativeConfig(
                nativeAdLoader,
                "phrase_book_native",
                nativeLayout.nativeContainerMain as ConstraintLayout,
                nativeLayout.admobNativeContainerMain as FrameLayout,
                271,
                getString(R.string.native_ad_id)
            ) {}
        } else {
            // GONE, unlike INVISIBLE, also removes the space the ad container would otherwise take
            // in the layout.
            val binding: ItemViewBinding = this.binding!!
            ((binding.nativeLayout as FragmentFeatureBinding).nativeContainerMain as View).visibility = View.GONE
        }

        // Unlike the history screens, this passes a PhraseBookBackAction as the action instead of
        // an empty lambda, and the registration follows viewLifecycleOwner.
        requireActivity().addBackPressedCallback(
            viewLifecycleOwner,
            NavigationUtils.findNavController(this),
            R.id.phraseBookFragment,
            PhraseBookBackAction(this, 2)
        )

    }
}
