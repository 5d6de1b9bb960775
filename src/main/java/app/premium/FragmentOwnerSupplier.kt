/*
 * Hands out objects from the fragment's host activity according to kind. Kinds 0, 2, 4, 6, 8 and
 * 11 give its ViewModelStore, and kind 10 gives the activity itself. Kinds 1, 3, 5, 7, 9 and any
 * unlisted value give its default ViewModel factory.
 */
package app.premium

import androidx.fragment.app.Fragment

class FragmentOwnerSupplier(
    private val fragment: Fragment,
    private val kind: Int
) : () -> Any {
    /**
     * The return type is Any, so callers must cast the result to the type that matches the kind.
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelProviderFactory
            2 -> fragment.requireActivity().viewModelStore
            3 -> fragment.requireActivity().defaultViewModelProviderFactory
            4 -> fragment.requireActivity().viewModelStore
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            6 -> fragment.requireActivity().viewModelStore
            7 -> fragment.requireActivity().defaultViewModelProviderFactory
            8 -> fragment.requireActivity().viewModelStore
            9 -> fragment.requireActivity().defaultViewModelProviderFactory
            10 -> fragment.requireActivity()
            11 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
