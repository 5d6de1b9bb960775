package app.translate.ui

import androidx.lifecycle.viewModelScope
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
import d3.FragmentSelectLanguageBinding
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import viewmodel.RecentlyUsedViewModel

internal suspend fun collectLanguageState(
    fragment: SelectLanguageFragment,
    binding: FragmentSelectLanguageBinding
) {
    val viewModel = fragment.recentLazy.value as RecentlyUsedViewModel
    // The state starts as an empty list in viewModelScope, so the collector may first see an empty
    // list before the repository emits.
    val uiState = viewModel.repository.languages.stateIn(
        viewModel.viewModelScope,
        SharingStarted.Eagerly,
        emptyList()
    )

    // This suspends until the calling coroutine is cancelled. Each list of recents is shown in
    // the recent list and the full list is rebuilt without them.
    uiState.collect { recent ->
        binding.recentRecyclerView.visibility = if (recent.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        fragment.recentAdapter?.submitList(recent)
        SelectLanguageFragment.bindRecentLanguages(fragment, recent)
    }
}
