/*
 * Acts as a lazy view model producer: invoke calls createViewModel, which asks storeProducer for a
 * ViewModelStoreOwner, takes its ViewModelStore and picks CreationExtras. It passes both to Koin's
 * resolveViewModel with the fragment's Koin scope, no qualifier and no parameters. The branches
 * differ in only two ways: the view model class, and where the extras come from. Branches 0, 2, 4,
 * 6, 7, 11 and 12 always use the fragment's own default extras, while 1, 3, 5, 8, 9, 10 and else
 * use the owner's extras when it is a ComponentActivity and the fragment's otherwise. Nothing is
 * cached here, so each invoke calls storeProducer and resolveViewModel again.
 */
package app.bookmark

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import viewmodel.ConversationViewModel
import viewmodels.HistoryViewModel
import viewmodel.RecentlyUsedViewModel
import viewmodel.TranslateViewModel

/**
 * Lazily supplies a Koin-resolved view model for fragment. caseIndex picks the class: 0, 2, 4, 7
 * and 12 give HistoryViewModel; 6 gives TranslateViewModel; 9 and 11 give RecentlyUsedViewModel; 1,
 * 3, 5, 8, 10 and every other value, negative included, give ConversationViewModel.
 */
class FragmentViewModelProvider(
    fragment: Fragment,
    storeProducer: Function0<ViewModelStoreOwner>,
    caseIndex: Int
) : Function0<ViewModel> {
    /**
     * Selects both the view model class and the extras rule in createViewModel; it is fixed at
     * construction, so one instance always resolves the same class.
     */
    val caseIndex: Int
    /**
     * Supplies the default or fallback creation extras and the Koin scope for every branch; it is
     * the store owner only if storeProducer returns it.
     */
    val fragment: Fragment
    /**
     * Invoked once per createViewModel call and never at construction; its owner provides the
     * ViewModelStore and, in the owner-extras branches, possibly the extras.
     */
    val storeProducer: Function0<ViewModelStoreOwner>

    init {
        this.fragment = fragment
        this.storeProducer = storeProducer
        this.caseIndex = caseIndex
    }

    /**
     * The opt-in is required to call the Koin functions in this method that are marked
     * KoinInternalApi.
     */
    @OptIn(KoinInternalApi::class)
    fun createViewModel(): ViewModel {
        // Declared without a value and assigned exactly once in whichever branch runs; Kotlin's
        // definite assignment accepts this because every branch returns.
        val viewModelStore: ViewModelStore
        // Used only by the branches that always take the fragment's own extras.
        val defaultCreationExtras: CreationExtras
        // Starts null so the fallback check in the owner-extras branches can tell whether the
        // ComponentActivity cast produced extras.
        var extras: CreationExtras? = null
        // Every branch returns, so control never leaves the when; an unlisted value such as -1 or
        // 13 reaches else and resolves ConversationViewModel with the owner-extras rule.
        when (this.caseIndex) {
            0 -> {
                // The store that will hold the instance comes from this owner, not from fragment,
                // unless storeProducer happens to return fragment.
                val viewModelProvider = this.storeProducer.invoke()
                viewModelStore = viewModelProvider.viewModelStore
                defaultCreationExtras = this.fragment.defaultViewModelCreationExtras
                // No qualifier and no parameters are passed, so the unqualified HistoryViewModel
                // definition visible from the fragment's Koin scope is the one resolved.
                return resolveViewModel(
                    HistoryViewModel::class,
                    viewModelStore,
                    extras = defaultCreationExtras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            1 -> {
                // The owner is fetched first because its type decides the extras below, besides
                // supplying the store.
                val componentCallbacks = this.storeProducer.invoke()
                viewModelStore = componentCallbacks.viewModelStore
                // The as? cast yields null instead of throwing when the owner is not an activity,
                // for example a parent Fragment.
                val activity = componentCallbacks as? ComponentActivity
                if (activity != null) {
                    extras = activity.defaultViewModelCreationExtras
                }
                // Activity extras are non-null, so this fallback fires only when the owner is not
                // a ComponentActivity: with a Fragment owner the cast gives null, extras stays
                // null, and the fragment's extras are used.
                if (extras == null) {
                    extras = this.fragment.defaultViewModelCreationExtras
                }
                // extras is non-null here; the compiler smart-casts it because it is a local var
                // not captured by any lambda.
                return resolveViewModel(
                    ConversationViewModel::class,
                    viewModelStore,
                    extras = extras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            // Same steps as branch 0; both resolve HistoryViewModel from the storeProducer store
            // with the fragment's extras.
            2 -> {
                val viewModelProvider = this.storeProducer.invoke()
                viewModelStore = viewModelProvider.viewModelStore
                defaultCreationExtras = this.fragment.defaultViewModelCreationExtras
                return resolveViewModel(
                    HistoryViewModel::class,
                    viewModelStore,
                    extras = defaultCreationExtras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            // Same owner-extras steps as branch 1, again for ConversationViewModel.
            3 -> {
                val componentCallbacks = this.storeProducer.invoke()
                viewModelStore = componentCallbacks.viewModelStore
                val activity = componentCallbacks as? ComponentActivity
                if (activity != null) {
                    extras = activity.defaultViewModelCreationExtras
                }
                if (extras == null) {
                    extras = this.fragment.defaultViewModelCreationExtras
                }
                return resolveViewModel(
                    ConversationViewModel::class,
                    viewModelStore,
                    extras = extras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            // Matches branch 0.
            4 -> {
                val viewModelProvider = this.storeProducer.invoke()
                viewModelStore = viewModelProvider.viewModelStore
                defaultCreationExtras = this.fragment.defaultViewModelCreationExtras
                return resolveViewModel(
                    HistoryViewModel::class,
                    viewModelStore,
                    extras = defaultCreationExtras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            // Matches branch 1.
            5 -> {
                val componentCallbacks = this.storeProducer.invoke()
                viewModelStore = componentCallbacks.viewModelStore
                val activity = componentCallbacks as? ComponentActivity
                if (activity != null) {
                    extras = activity.defaultViewModelCreationExtras
                }
                if (extras == null) {
                    extras = this.fragment.defaultViewModelCreationExtras
                }
                return resolveViewModel(
                    ConversationViewModel::class,
                    viewModelStore,
                    extras = extras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            // The only case that resolves TranslateViewModel.
            6 -> {
                // Follows the fragment-extras shape of branch 0, differing only in the class.
                val viewModelProvider = this.storeProducer.invoke()
                viewModelStore = viewModelProvider.viewModelStore
                defaultCreationExtras = this.fragment.defaultViewModelCreationExtras
                return resolveViewModel(
                    TranslateViewModel::class,
                    viewModelStore,
                    extras = defaultCreationExtras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            // Matches branch 0.
            7 -> {
                val viewModelProvider = this.storeProducer.invoke()
                viewModelStore = viewModelProvider.viewModelStore
                defaultCreationExtras = this.fragment.defaultViewModelCreationExtras
                return resolveViewModel(
                    HistoryViewModel::class,
                    viewModelStore,
                    extras = defaultCreationExtras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            8 -> {
                val componentCallbacks = this.storeProducer.invoke()
                viewModelStore = componentCallbacks.viewModelStore
                val activity = componentCallbacks as? ComponentActivity
                if (activity != null) {
                    extras = activity.defaultViewModelCreationExtras
                }
                if (extras == null) {
                    extras = this.fragment.defaultViewModelCreationExtras
                }
                return resolveViewModel(
                    ConversationViewModel::class,
                    viewModelStore,
                    extras = extras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            // RecentlyUsedViewModel through the owner-extras rule; branch 11 resolves the same
            // class but always with the fragment's extras, so with an activity owner 9 and 11 pass
            // different extras.
            9 -> {
                val componentCallbacks = this.storeProducer.invoke()
                viewModelStore = componentCallbacks.viewModelStore
                val activity = componentCallbacks as? ComponentActivity
                if (activity != null) {
                    extras = activity.defaultViewModelCreationExtras
                }
                if (extras == null) {
                    extras = this.fragment.defaultViewModelCreationExtras
                }
                return resolveViewModel(
                    RecentlyUsedViewModel::class,
                    viewModelStore,
                    extras = extras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            // Matches branch 1.
            10 -> {
                val componentCallbacks = this.storeProducer.invoke()
                viewModelStore = componentCallbacks.viewModelStore
                val activity = componentCallbacks as? ComponentActivity
                if (activity != null) {
                    extras = activity.defaultViewModelCreationExtras
                }
                if (extras == null) {
                    extras = this.fragment.defaultViewModelCreationExtras
                }
                return resolveViewModel(
                    ConversationViewModel::class,
                    viewModelStore,
                    extras = extras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            11 -> {
                val viewModelProvider = this.storeProducer.invoke()
                viewModelStore = viewModelProvider.viewModelStore
                defaultCreationExtras = this.fragment.defaultViewModelCreationExtras
                return resolveViewModel(
                    RecentlyUsedViewModel::class,
                    viewModelStore,
                    extras = defaultCreationExtras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            // Last HistoryViewModel branch, same shape as branch 0.
            12 -> {
                val viewModelProvider = this.storeProducer.invoke()
                viewModelStore = viewModelProvider.viewModelStore
                defaultCreationExtras = this.fragment.defaultViewModelCreationExtras
                return resolveViewModel(
                    HistoryViewModel::class,
                    viewModelStore,
                    extras = defaultCreationExtras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
            else -> {
                // Reached for every value outside 0 to 12; identical in effect to branch 1.
                val componentCallbacks = this.storeProducer.invoke()
                viewModelStore = componentCallbacks.viewModelStore
                val activity = componentCallbacks as? ComponentActivity
                if (activity != null) {
                    extras = activity.defaultViewModelCreationExtras
                }
                if (extras == null) {
                    extras = this.fragment.defaultViewModelCreationExtras
                }
                return resolveViewModel(
                    ConversationViewModel::class,
                    viewModelStore,
                    extras = extras,
                    qualifier = null,
                    scope = this.fragment.getKoinScope(),
                    parameters = null
                )
            }
        }
    }

    /**
     * Each listed value and else all call createViewModel, so the result depends on caseIndex only
     * through createViewModel, and every invoke performs a new resolution.
     */
    override fun invoke(): ViewModel = when (this.caseIndex) {
        0 -> this.createViewModel()
        1 -> this.createViewModel()
        2 -> this.createViewModel()
        3 -> this.createViewModel()
        4 -> this.createViewModel()
        5 -> this.createViewModel()
        6 -> this.createViewModel()
        7 -> this.createViewModel()
        8 -> this.createViewModel()
        9 -> this.createViewModel()
        10 -> this.createViewModel()
        11 -> this.createViewModel()
        12 -> this.createViewModel()
        else -> this.createViewModel()
    }
}
