/*
 * Lets the user pick the source ("from") or target ("to") language, chosen by the isFrom argument,
 * and stores the choice in the "app_data" shared preferences. onCreateView binds the layout by
 * hand. onViewCreated builds listAll with download flags, attaches the recent-languages adapter,
 * starts a view-scoped collector, and wires search, the radios and the native ad.
 * bindRecentLanguages fills visibleLanguages and creates adapter; filterLanguages and resetSearch
 * redisplay from visibleLanguages; selectLanguage writes the prefs and pops back. binding and both
 * adapters live only while the view does, and the search functions need adapter, so
 * bindRecentLanguages must run before them.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.home

import navigation.NavigationUtils
import download.DownloadListenerHolder
import app.ads.NativeAdLoader
import prefs.PrefsHolder
import app.translate.ui.LanguageItem
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import ads.ServiceLocator
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import d3.FragmentSelectLanguageBinding
import app.translate.ui.DownloadFailureHandler
import app.translate.ui.LanguageListAction
import app.translate.ui.DownloadLanguageAction
import app.translate.ui.LanguageToggleListener
import app.translate.ui.RadioClickListener
import app.translate.ui.RadioModeChangeListener
import app.translate.ui.SelectLanguageLifecycleCollector
import app.adapters.AvailableAdapter
import app.adapters.LanguageListAdapter
import kotlinx.coroutines.launch
import app.phrase.SetupViewsListener
import app.ui.CallbackObserver
import adbinding.FragmentFeatureBinding
import base.BaseFragment
import app.tts.DebouncedClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import provider.Queues
import viewmodel.ConversationViewModel
import viewmodel.PremiumViewModel
import viewmodel.RecentlyUsedViewModel

class SelectLanguageFragment : BaseFragment() {
    @JvmField
    var serviceHandle: Any? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; the many binding!! reads throw if they run
     * outside that window.
     */
    @JvmField
    var binding: FragmentSelectLanguageBinding? = null

    /**
     * Created and attached by bindRecentLanguages, then cleared in onDestroyView; filterLanguages
     * and resetSearch submit to it with !!.
     */
    @JvmField
    var adapter: AvailableAdapter? = null

    /**
     * Attached to recentRecyclerView in onViewCreated; updateSelectedRecent redraws its rows after
     * the stored selection changes.
     */
    @JvmField
    var recentAdapter: LanguageListAdapter? = null

    /**
     * Holds viewLifecycleOwner from onViewCreated until onDestroyView; observeRecent uses it as a
     * guard for whether a view exists.
     */
    @JvmField
    var lifecycleOwner: LifecycleOwner? = null

    /**
     * Selects the allowSwap branch of selectLanguage; nothing shown here sets it.
     */
    @JvmField
    var allowSwap = false

    @JvmField
    var workManager: WorkManager? = null

    /**
     * Every LanguageItem.languages entry, copied with its isDownloaded flag; assigned in
     * onViewCreated and read by bindRecentLanguages.
     */
    lateinit var listAll: ArrayList<LanguageItem>

    /**
     * Scoped to the hosting activity, so other fragments of that activity get the same instance;
     * handed to each AvailableAdapter.
     */
    val viewModel: PremiumViewModel by activityViewModels()

    /**
     * onViewCreated calls refresh() before observeRecent starts observing its status.
     */
    @JvmField
    val connectivity = Queues.manager()

    @JvmField
    val listViewModelLazy: Lazy<ConversationViewModel> = viewModel()

    @JvmField
    val recentLazy: Lazy<RecentlyUsedViewModel> = viewModel()

    /**
     * Built once, under a lock, from ServiceLocator(this, 14); getAppPrefs casts the result to
     * PrefsHolder, so a value of any other type throws ClassCastException.
     */
    @JvmField
    val appPrefsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceLocator(this, 14))

    /**
     * The base list for searching: bindRecentLanguages refills it, filterLanguages filters it and
     * resetSearch shows it whole.
     */
    @JvmField
    val visibleLanguages = arrayListOf<LanguageItem>()

    fun getAppPrefs(): PrefsHolder = appPrefsLazy.value as PrefsHolder

    /**
     * A missing argument bundle or key yields false, so the screen then edits the "to" language.
     */
    fun isFrom(): Boolean = arguments?.getBoolean("isFrom") ?: false

    /**
     * viewLifecycleOwner throws when no view exists, so the early return keeps this from running
     * before onViewCreated or after onDestroyView.
     */
    fun observeRecent() {
        if (lifecycleOwner == null) {
            return
        }
        connectivity.status.observe(viewLifecycleOwner, CallbackObserver(6, LanguageListAction(this, 4)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("select_language_created")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        val view = inflater.inflate(R.layout.fragment_select_language, container, false)
        // Holds the id currently looked up so a missing view can be reported
        var missingId = R.id.headerIcon
        val headerIcon = NavigationUtils.findChildViewById(R.id.headerIcon, view) as ImageView?
        if (headerIcon != null) {
            missingId = R.id.icBack
            val icBack = NavigationUtils.findChildViewById(R.id.icBack, view) as ImageView?
            if (icBack != null) {
                missingId = R.id.nativeAdLayout
                val nativeView = NavigationUtils.findChildViewById(R.id.nativeAdLayout, view)
                if (nativeView != null) {
                    // The ad area is an included layout, so it gets its own binding object that
                    // the ad code later reads containers from.
                    val nativeAdLayout = FragmentFeatureBinding.bind(nativeView)
                    missingId = R.id.emptyView
                    val emptyView = NavigationUtils.findChildViewById(R.id.emptyView, view) as LinearLayout?
                    if (emptyView != null) {
                        missingId = R.id.radioGroup
                        val radioGroup = NavigationUtils.findChildViewById(R.id.radioGroup, view) as RadioGroup?
                        if (radioGroup != null) {
                            missingId = R.id.fromRadio
                            val fromRadio = NavigationUtils.findChildViewById(R.id.fromRadio, view) as RadioButton?
                            if (fromRadio != null) {
                                missingId = R.id.toRadio
                                val toRadio = NavigationUtils.findChildViewById(R.id.toRadio, view) as RadioButton?
                                if (toRadio != null) {
                                    missingId = R.id.recyclerView
                                    val recyclerView =
                                        NavigationUtils.findChildViewById(R.id.recyclerView, view) as RecyclerView?
                                    if (recyclerView != null) {
                                        missingId = R.id.recentRecyclerView
                                        val recentRecyclerView =
                                            NavigationUtils.findChildViewById(R.id.recentRecyclerView, view) as RecyclerView?
                                        if (recentRecyclerView != null) {
                                            missingId = R.id.scrollView
                                            val scrollView =
                                                NavigationUtils.findChildViewById(R.id.scrollView, view) as NestedScrollView?
                                            if (scrollView != null) {
                                                missingId = R.id.searchView
                                                val searchView =
                                                    NavigationUtils.findChildViewById(R.id.searchView, view) as SearchView?
                                                if (searchView != null) {
                                                    missingId = R.id.titleText
                                                    val titleText =
                                                        NavigationUtils.findChildViewById(R.id.titleText, view) as TextView?
                                                    if (titleText != null) {
                                                        missingId = R.id.subtitleText
                                                        val subtitleText =
                                                            NavigationUtils.findChildViewById(R.id.subtitleText, view) as TextView?
                                                        if (subtitleText != null) {
                                                            // Reached only when all thirteen lookups succeed;
                                                            // the root is cast to ConstraintLayout, which throws
                                                            // if the layout's root is of another type.
                                                            binding = FragmentSelectLanguageBinding(
                                                                view as ConstraintLayout, headerIcon, icBack,
                                                                nativeAdLayout, emptyView, radioGroup, fromRadio,
                                                                toRadio, recyclerView, recentRecyclerView,
                                                                scrollView, searchView, titleText, subtitleText
                                                            )
                                                            Log.d("from== ${isFrom()}", "onCreateView: ")
                                                            return binding!!.root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null; missingId then still holds that view's id,
        // and getResourceName turns it into a readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment object can outlive its view, so every view-bound reference is dropped here.
        lifecycleOwner = null
        adapter = null
        recentAdapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before observeRecent, which returns early while this is null.
        lifecycleOwner = viewLifecycleOwner
        try {
            // Stored in a global holder, so it keeps pointing at this fragment until something
            // else replaces it; an exception here is logged and setup continues.
            DownloadListenerHolder.listener = DownloadFailureHandler(this, 0)
        } catch (e: Exception) {
            Log.e("crash", "serviceLocator: ")
        }
        connectivity.refresh()
        observeRecent()
        val recentBinding = binding!!
        val recent = LanguageListAdapter(getAppPrefs(), LanguageListAction(this, 3))
        recentAdapter = recent
        recentBinding.recentRecyclerView.adapter = recent
        // The collector runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { SelectLanguageLifecycleCollector(this@SelectLanguageFragment, recentBinding).collectLanguages(this) }
        binding!!.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to the SearchView; filtering happens on each
            // text change instead.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                filterLanguages(this@SelectLanguageFragment, newText.orEmpty())
                return true
            }
        })
        Log.d("updateListAll", "updateListAll")
        // Marks each language as downloaded when the conversation model already lists its code
        listAll = LanguageItem.languages.map { language ->
            val conversationViewModel = listViewModelLazy.value
            val languageCode = language.code
            val downloadedLanguages: List<LanguageItem>? =
                @Suppress("UNCHECKED_CAST")
                (conversationViewModel.repository.downloadedLanguages.value as List<LanguageItem>?)
            // Null and empty lists both mean nothing is downloaded. The test is a case-sensitive
            // substring match of the downloaded code inside this code, so a downloaded code "pt"
            // would also flag a code "pt-BR".
            val isDownloaded = !downloadedLanguages.isNullOrEmpty() &&
                downloadedLanguages.any { languageCode.contains(it.code, false) }
            language.copy(isDownloaded = isDownloaded)
        } as ArrayList<LanguageItem>
        // A remote flag chooses between loading a native ad into the included layout and hiding
        // its container; the trailing empty lambda ignores the loader's callback.
        if (RemoteConfig.native_inner) {
            val adBinding = binding!!
            val context = requireContext()
            val nativeAdLoader = NativeAdLoader(context)
            val nativeAdLayout = adBinding.nativeAdLayout
            NativeAdLoader.applyNativeConfig(
                nativeAdLoader,
                "",
                nativeAdLayout.nativeContainerMain,
                nativeAdLayout.admobNativeContainerMain,
                271,
                getString(R.string.native_ad_id)
            ) {}
        } else {
            binding!!.nativeAdLayout.nativeContainerMain.visibility = View.GONE
        }
        getAppPrefs().context.getSharedPreferences("app_data", 0).getString("from", "English") as String
        getAppPrefs().context.getSharedPreferences("app_data", 0).getString("to", "Spanish") as String
        binding!!.toRadio.setOnClickListener(RadioClickListener(this, 0))
        binding!!.fromRadio.setOnClickListener(RadioClickListener(this, 1))

        val firstBinding = binding!!
        val firstPrefs = getAppPrefs()
        val firstIsFrom = isFrom()
        val onFirstChecked = LanguageListAction(this, 0)
        val onFirstBack = LanguageToggleListener(this, 0)
        firstBinding.icBack.setOnClickListener(DebouncedClickListener(600L) { onFirstBack.onClick(firstBinding.icBack) })
        val firstContext = firstPrefs.context
        // Both radio labels show the stored names, with "English" and "Spanish" when a key has
        // never been written.
        firstBinding.fromRadio.text = firstContext
            .getSharedPreferences("app_data", 0)
            .getString("from", "English") as String
        firstBinding.toRadio.text = firstContext
            .getSharedPreferences("app_data", 0)
            .getString("to", "Spanish") as String
        // The radio is checked before the checked-change listener is attached, so this first check
        // is not reported to that listener.
        updateRadioSelection(firstBinding, firstIsFrom)
        firstBinding.radioGroup.setOnCheckedChangeListener(
            RadioModeChangeListener(firstBinding, firstPrefs, onFirstChecked)
        )

        // This block repeats the setup above with other handlers. A view keeps one click listener
        // and a RadioGroup one checked-change listener, so the handlers set here are the ones that
        // stay attached.
        val secondBinding = binding!!
        val secondPrefs = getAppPrefs()
        val secondIsFrom = isFrom()
        val onSecondChecked = LanguageListAction(this, 1)
        val onSecondBack = LanguageToggleListener(this, 1)
        secondBinding.icBack.setOnClickListener(DebouncedClickListener(600L) { onSecondBack.onClick(secondBinding.icBack) })
        val secondContext = secondPrefs.context
        secondBinding.fromRadio.text = secondContext
            .getSharedPreferences("app_data", 0)
            .getString("from", "English") as String
        secondBinding.toRadio.text = secondContext
            .getSharedPreferences("app_data", 0)
            .getString("to", "Spanish") as String
        updateRadioSelection(secondBinding, secondIsFrom)
        secondBinding.radioGroup.setOnCheckedChangeListener(SetupViewsListener(secondBinding, onSecondChecked))
    }

    companion object {
        @JvmField
        var isRunning = false

        /** Checks the "from" radio when this screen edits the source language, else "to". */
        @JvmStatic
        fun updateRadioSelection(binding: FragmentSelectLanguageBinding, isFrom: Boolean) {
            binding.radioGroup.check(if (isFrom) binding.fromRadio.id else binding.toRadio.id)
        }

        /**
         * Called on every query change; the empty-result branch hides both the list and the ad, so
         * a query such as "xyz" that matches no name shows only emptyView.
         */
        @JvmStatic
        fun filterLanguages(
            fragment: SelectLanguageFragment,
            query: String
        ) {
            // The match is a case-insensitive substring test on the name, so an empty query keeps
            // every visible language. distinct() drops any repeated entries.
            val filteredList: List<LanguageItem> =
                fragment.visibleLanguages.filter { item ->
                    item.name.contains(query, true)
                }.distinct()
            if (filteredList.isEmpty()) {
                fragment.binding!!.recyclerView.visibility = View.GONE
                fragment.binding!!.emptyView.visibility = View.VISIBLE
                fragment.binding!!.nativeAdLayout.nativeContainerMain.visibility = View.GONE
                return
            }
            fragment.binding!!.recyclerView.visibility = View.VISIBLE
            fragment.binding!!.emptyView.visibility = View.GONE
            fragment.adapter!!.submitList(filteredList)
            fragment.binding!!.nativeAdLayout.nativeContainerMain.visibility = View.VISIBLE
        }

        /**
         * isFrom picks the key being edited (targetKey) and the other side (oppositeKey); both
         * stored names are read first so the branches can compare item against them.
         */
        @JvmStatic
        fun selectLanguage(
            fragment: SelectLanguageFragment,
            item: String
        ) {
            val isFrom = fragment.isFrom()
            val targetKey = if (isFrom) "from" else "to"
            val oppositeKey = if (isFrom) "to" else "from"
            val fromLanguage = fragment.getAppPrefs().context
                .getSharedPreferences("app_data", 0)
                .getString("from", "English") as String
            val toLanguage = fragment.getAppPrefs().context
                .getSharedPreferences("app_data", 0)
                .getString("to", "Spanish") as String
            val oppositeValue = if (isFrom) toLanguage else fromLanguage
            // A missing key reads as the same "English"/"Spanish" default shown on the radios.
            // Example: from=English, to=Spanish, choosing Spanish for "from"
            // stores from=Spanish and to=English.
            if (item == oppositeValue) {
                // Choosing the other side's language swaps the pair
                val oppositeEntry = if (isFrom) fromLanguage else toLanguage
                val targetEditor = fragment.getAppPrefs().context
                    .getSharedPreferences("app_data", 0)
                    .edit()
                targetEditor.putString(targetKey, item).apply()
                targetEditor.apply()
                val oppositeEditor = fragment.getAppPrefs().context
                    .getSharedPreferences("app_data", 0)
                    .edit()
                oppositeEditor.putString(oppositeKey, oppositeEntry).apply()
                oppositeEditor.apply()
            } else if (fragment.allowSwap) {
                if (item == if (isFrom) fromLanguage else toLanguage) {
                    val swappedOtherValue = if (isFrom) toLanguage else fromLanguage
                    val targetEditor = fragment.getAppPrefs().context
                        .getSharedPreferences("app_data", 0)
                        .edit()
                    targetEditor.putString(targetKey, swappedOtherValue).apply()
                    targetEditor.apply()
                    val oppositeEditor = fragment.getAppPrefs().context
                        .getSharedPreferences("app_data", 0)
                        .edit()
                    oppositeEditor.putString(oppositeKey, item).apply()
                    oppositeEditor.apply()
                } else {
                    val oppositeEditor = fragment.getAppPrefs().context
                        .getSharedPreferences("app_data", 0)
                        .edit()
                    oppositeEditor.putString(oppositeKey, item).apply()
                    oppositeEditor.apply()
                }
            } else {
                // Default path: only the edited side changes, and the other key keeps its value.
                val targetEditor = fragment.getAppPrefs().context
                    .getSharedPreferences("app_data", 0)
                    .edit()
                targetEditor.putString(targetKey, item).apply()
                targetEditor.apply()
            }
            // Pops only while this screen is still the current destination, so a second call after
            // navigation has moved on does not pop another screen.
            if (NavigationUtils.findNavController(fragment).currentDestination?.id == R.id.selectLanguageFragment) {
                NavigationUtils.findNavController(fragment).popBackStack()
            }
        }

        /**
         * Marks which recent entry matches the language currently on the chosen side and redraws
         * the old and new rows.
         */
        @JvmStatic
        fun updateSelectedRecent(
            fragment: SelectLanguageFragment,
            languages: List<RecentlyUsed>,
            selectedID: Int
        ) {
            // Any id other than fromRadio's reads the "to" language.
            val selectedLanguage = if (selectedID == R.id.fromRadio) {
                fragment.getAppPrefs().context
                    .getSharedPreferences("app_data", 0)
                    .getString("from", "English") as String
            } else {
                fragment.getAppPrefs().context
                    .getSharedPreferences("app_data", 0)
                    .getString("to", "Spanish") as String
            }
            val previousPos = fragment.getAppPrefs().context
                .getSharedPreferences("app_data", 0)
                .getInt("selected_recent", 0)
            // indexOfFirst gives -1 when the language is not in the recent list, and that -1 is
            // what gets stored.
            val selectedPos = languages.indexOfFirst { recentlyUsed ->
                recentlyUsed.languageName == selectedLanguage
            }

            val editor = fragment.getAppPrefs().context
                .getSharedPreferences("app_data", 0)
                .edit()
            editor.putInt("selected_recent", selectedPos).apply()
            editor.apply()
            // The new row and the previous row are both redrawn so the highlight moves.
            // "selected_recent" defaults to 0 when it has never been written.
            fragment.recentAdapter!!.notifyItemChanged(selectedPos)
            fragment.recentAdapter!!.notifyItemChanged(previousPos)
        }

        /**
         * Drops any active filter by showing all of visibleLanguages again, whatever the query
         * was.
         */
        @JvmStatic
        fun resetSearch(fragment: SelectLanguageFragment) {
            val filteredList: List<LanguageItem> = fragment.visibleLanguages
            if (filteredList.isEmpty()) {
                fragment.binding!!.recyclerView.visibility = View.GONE
                fragment.binding!!.emptyView.visibility = View.VISIBLE
                fragment.binding!!.nativeAdLayout.nativeContainerMain.visibility = View.GONE
            } else {
                fragment.binding!!.recyclerView.visibility = View.VISIBLE
                fragment.binding!!.emptyView.visibility = View.GONE
                fragment.adapter!!.submitList(filteredList)
                fragment.binding!!.nativeAdLayout.nativeContainerMain.visibility = View.VISIBLE
            }
            // Collapsing the SearchView and clearing focus ends the search UI along with the
            // filter.
            fragment.binding!!.searchView.isIconified = true
            fragment.binding!!.searchView.clearFocus()
        }

        @JvmStatic
        fun bindRecentLanguages(
            fragment: SelectLanguageFragment,
            recentList: List<RecentlyUsed>?
        ) {
            // A new adapter is created and attached on every call. visibleLanguages is cleared
            // and refilled on each call.
            val adapter = AvailableAdapter(
                fragment.viewModel,
                fragment.getAppPrefs(),
                LanguageListAction(fragment, 2),
                DownloadLanguageAction(fragment, 0)
            )
            fragment.adapter = adapter
            fragment.binding!!.recyclerView.adapter = adapter
            // This list is a field of the fragment, so clearing it here also empties what later
            // searches filter.
            val targetList = fragment.visibleLanguages
            targetList.clear()
            // Without a recent list, the full listAll is shown and becomes the search base.
            if (recentList == null) {
                fragment.adapter!!.submitList(fragment.listAll)
                targetList.addAll(fragment.listAll)
                return
            }
            // Recently used languages are left out of the full list
            val recentCodes = recentList.map { it.languageCode }
            val language = fragment.listAll
                .filter { it.code !in recentCodes }
            // For example, if listAll has codes en, es and fr and the recent list holds en, then
            // es and fr are shown and searched.
            fragment.adapter!!.submitList(language)
            targetList.addAll(language)
        }
    }
}
