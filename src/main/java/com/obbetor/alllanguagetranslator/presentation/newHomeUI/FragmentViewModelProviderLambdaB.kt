package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.obbetor.alllanguagetranslator.presentation.viewmodels.SettingsViewModel

class FragmentViewModelProviderLambdaB(
    private val fragment: Fragment,
    private val qualifier: yd.a_2?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    /**
     * Builds SettingsViewModel in the store of the owner returned by ownerProducer.
     */
    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // Without extrasProducer, the fragment's default extras are used even when the owner is a
        // different object with its own extras.
        val extras =extrasProducer?.invoke() ?:
        fragment.defaultViewModelCreationExtras
        return kd.a_2.F(SettingsViewModel::class, store, extras, qualifier, G.e_2.s(fragment),
            parameters
        )
    }
}
