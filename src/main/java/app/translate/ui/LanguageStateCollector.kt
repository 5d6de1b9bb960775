package app.translate.ui

import androidx.lifecycle.viewModelScope
import collectors.LanguageFlowCollector
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
import d3.FragmentSelectLanguageBinding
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
        a9.i0_2.b,
        emptyList()
    )

    val collector = LanguageFlowCollector(1, binding, fragment)
    // This suspends until the calling coroutine is cancelled.
    uiState.collect(collector)
}
