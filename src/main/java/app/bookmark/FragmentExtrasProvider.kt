/*
 * Supplies CreationExtras lazily as a Function0: invoke defers to createExtras, which reads the
 * host activity's default view model creation extras only at call time. Every caseIndex value,
 * negative included, yields those same activity extras.
 */
package app.bookmark

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentExtrasProvider(fragment: Fragment, caseIndex: Int) : Function0<CreationExtras> {
    val fragment: Fragment
    val caseIndex: Int

    /**
     * Nothing is read at construction; the activity is looked up only when invoke runs, so the
     * fragment must be attached by then.
     */
    override fun invoke(): CreationExtras = when (this.caseIndex) {
        0 -> this.createExtras()
        1 -> this.createExtras()
        2 -> this.createExtras()
        3 -> this.createExtras()
        4 -> this.createExtras()
        5 -> this.createExtras()
        6 -> this.createExtras()
        7 -> this.createExtras()
        8 -> this.createExtras()
        9 -> this.createExtras()
        10 -> this.createExtras()
        else -> this.createExtras()
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached to an
     * activity, and the extras are fetched again on every call.
     */
    fun createExtras(): CreationExtras = when (this.caseIndex) {
        0 -> this.fragment.requireActivity().defaultViewModelCreationExtras
        1 -> this.fragment.requireActivity().defaultViewModelCreationExtras
        2 -> this.fragment.requireActivity().defaultViewModelCreationExtras
        3 -> this.fragment.requireActivity().defaultViewModelCreationExtras
        4 -> this.fragment.requireActivity().defaultViewModelCreationExtras
        5 -> this.fragment.requireActivity().defaultViewModelCreationExtras
        6 -> this.fragment.requireActivity().defaultViewModelCreationExtras
        7 -> this.fragment.requireActivity().defaultViewModelCreationExtras
        8 -> this.fragment.requireActivity().defaultViewModelCreationExtras
        9 -> this.fragment.requireActivity().defaultViewModelCreationExtras
        10 -> this.fragment.requireActivity().defaultViewModelCreationExtras
        else -> this.fragment.requireActivity().defaultViewModelCreationExtras
    }

    init {
        this.fragment = fragment
        this.caseIndex = caseIndex
    }
}
