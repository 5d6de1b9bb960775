package app.phrase

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Supplies the hosting activity's default ViewModel creation extras. */
class ViewModelExtrasProvider(
    val fragment: Fragment,
    val kind: Int
) : () -> CreationExtras {
    /**
     * Throws IllegalStateException when called while the fragment is not attached to an activity.
     */
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
