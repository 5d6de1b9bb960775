/*
 * Shows one phrase-book entry as a tabbed pager of phrase lists in the user's source and target
 * languages. onCreateView reads the PhraseItem argument and takes its tab names and id. It loads
 * the first tab's two string arrays through getTabLists and hands everything to TabsPagerAdapter,
 * which also listens for tab changes. getTabLists reads the language pair from the "app_data"
 * preferences on every call and builds names from phraseId, so phraseId must be set before it
 * runs. The on-screen back button and the system back press both go through backToHome.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.phrase

import app.ads.InterstitialAdHelper
import app.ads.NativeAdLoader
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import databinding.PhraseDetailBinding
import org.koin.android.ext.android.inject
import app.phrase.PhraseItem
import app.phrase.OptionViewHolder
import app.phrase.TabsPagerAdapter
import prefs.PrefsHolder
import app.tts.addBackPressedCallback
import common.Assertions
import unnamed.ItemListener

class PhraseDetailFragment : BaseFragment(), ItemListener {

    private lateinit var binding: PhraseDetailBinding
    lateinit var tabAdapter: TabsPagerAdapter
    private val appPrefsHolder: PrefsHolder by inject()
    val textToSpeech: TextToSpeech by inject()
    /**
     * Set from the argument's mainTitle in onCreateView and used as the prefix of every resource
     * name built by getTabLists.
     */
    private var phraseId = ""

    companion object {
        /**
         * Tab whose lists onCreateView loads before building the adapter.
         */
        const val DEFAULT_TAB_INDEX = 0

    }

    // Shows an interstitial on the way back when hosted by MainActivity
    fun backToHome() {
        val hostActivity = activity
        if (hostActivity != null) {
            logEvent("back to home from phraseDetails")
            // Navigation back happens only when the host is MainActivity; any other host leaves
            // the fragment in place.
            // A system back press has already left this screen, so the callbacks pop it only if
            // it is still on the back stack.
            if (hostActivity is MainActivity) {
                val navController = findNavController()
                // Both callbacks passed here do the same inclusive pop of R.id.phraseDetail, so
                // the screen is removed whichever one the helper invokes.
                InterstitialAdHelper.showInterstitialWithCallbacks(
                    hostActivity,
                    hostActivity.getString(R.string.admob_interstitial_id),
                    true,
                    { navController.popBackStack(R.id.phraseDetail, true) },
                    { navController.popBackStack(R.id.phraseDetail, true) }
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PhraseDetailBinding.inflate(inflater, container, false)
        binding.backButton.setOnClickListener {
            backToHome()
        }

        // Routes the system back press to the same backToHome as the button; the callback is bound
        // to viewLifecycleOwner, so it goes away with this view.
        requireActivity().addBackPressedCallback(viewLifecycleOwner, findNavController(), R.id.phraseDetail) {
            backToHome()
        }
        Assertions.setTtsLanguage(textToSpeech, appPrefsHolder)
        appPrefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("from_phrase", "English") as String
        appPrefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("to_phrase", "Spanish") as String
        // Uses the typed getParcelable on API 33 and above and the deprecated form below it; the
        // trailing !! makes a missing "phraseItemKey" argument throw NullPointerException.
        val phraseItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable<PhraseItem>("phraseItemKey", PhraseItem::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable<PhraseItem>("phraseItemKey")
        }!!
        val itemList = phraseItem.title
        val tabNames = itemList.tabsLst.tabsLst
        phraseId = phraseItem.mainTitle.toString()
        val lists = getTabLists(DEFAULT_TAB_INDEX)
        val fromList = lists.first
        val toList = lists.second
        // Same preference keys and defaults as getTabLists, so the adapter gets the language pair
        // the lists were loaded for.
        val fromKey = appPrefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("from_phrase", "English") as String

        val toKey = appPrefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("to_phrase", "Spanish") as String

        val theme: Int = appPrefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getInt("theme", -1)


        tabAdapter = TabsPagerAdapter(
            requireContext(), phraseId, fromKey, toKey,
            this, tabNames, fromList, toList, OptionViewHolder(
                this
            )
        )

        // Initialize the adapter for the view pager
        binding.viewPager.adapter = tabAdapter

        // Set up the tab layout with the view pager
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The adapter also receives tab selection events.
        binding.tabLayout.addOnTabSelectedListener(tabAdapter)

        // Customize margins of the tab layout

        val tabStrip = binding.tabLayout.getChildAt(0) as LinearLayout
        // Runs after setupWithViewPager so the strip already holds one view per tab; it relies on
        // the TabLayout's first child being that LinearLayout strip.
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)
            val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = resources.getDimensionPixelSize(R.dimen._9sdp)
            layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen._9sdp)
            tabView.layoutParams = layoutParams
            tabView.requestLayout()
        }

        // Set up ads
        if (RemoteConfig.native_inner) {

            NativeAdLoader.applyNativeConfig(
                    NativeAdLoader(requireContext()),
                    "phrase_book_detail_native",
                    binding.nativeContainer.nativeContainerMain,
                    binding.nativeContainer.admobNativeContainerMain,
                    271,
                    getString(R.string.native_detail_banner)
                ) {}
        } else {
            // With the remote flag off, the ad container is removed from layout and takes no
            // space.
            binding.nativeContainer.nativeContainerMain.visibility = View.GONE
        }

        // Set the title text
        val tabValue = itemList.title
        // Only commas are stripped, so "Time,Date" becomes "TimeDate" and shows the localized
        // time_date string; any other title is shown with its commas removed but spaces kept.
        val result = tabValue.replace(",", "")
        if (result == "TimeDate") {
            binding.titleText.text = getString(R.string.time_date)
        } else {
            binding.titleText.text = result
        }

        return binding.root

    }


    /**
     * Builds array names as phraseId + language + tabIndex for both languages, removes whitespace,
     * hyphens and commas, and resolves them by name. For example, phraseId "Time Date", language
     * "Chinese-Simplified" and tab 0 give "TimeDateChineseSimplified0". getIdentifier returns 0
     * when no array has that name, and that side becomes an empty list, so a missing language or
     * tab yields no rows instead of an exception.
     */
    fun getTabLists(tabIndex: Int): Pair<List<String>, List<String>> {
        val fromKey = appPrefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("from_phrase", "English") as String

        val toKey = appPrefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("to_phrase", "Spanish") as String
        val formFrom = "$phraseId$fromKey$tabIndex"
        val formTo = "$phraseId$toKey$tabIndex"

        val cleanKeyfrom = formFrom.replace("[\\s\\-,]".toRegex(), "")
        val cleanKeyto = formTo.replace("[\\s\\-,]".toRegex(), "")
        Log.d("fromKeyfromKey== $fromKey", "getTabNamefrom:$cleanKeyfrom")

        val resId1 = resources.getIdentifier(cleanKeyfrom, "array", requireContext().packageName)
        val resId2 = resources.getIdentifier(cleanKeyto, "array", requireContext().packageName)

        val fromList = if (resId1 != 0) resources.getStringArray(resId1) else emptyArray<String>()
        val toList = if (resId2 != 0) resources.getStringArray(resId2) else emptyArray<String>()

        return Pair(fromList.toList(), toList.toList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
