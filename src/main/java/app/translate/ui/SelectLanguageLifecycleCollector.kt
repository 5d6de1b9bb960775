package app.translate.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import d3.FragmentSelectLanguageBinding
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
import kotlinx.coroutines.CoroutineScope

/** Collects the language state whenever the fragment's view is at least [Lifecycle.State.CREATED]. */
internal class SelectLanguageLifecycleCollector(
    private val fragment: SelectLanguageFragment,
    private val state: FragmentSelectLanguageBinding
) {
    suspend fun collectLanguages(scope: CoroutineScope) {
        // repeatOnLifecycle suspends until the view lifecycle is destroyed, and re-runs the block
        // whenever it reaches CREATED again.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
           // Collection runs in the repeat block, so it is cancelled with that block, not with
           // the outer scope.
           collectLanguageState(fragment, state)
        }
    }
}
