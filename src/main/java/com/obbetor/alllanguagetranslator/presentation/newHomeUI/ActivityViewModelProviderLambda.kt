package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.obbetor.alllanguagetranslator.presentation.viewmodels.TranslatorViewModel
import d.n_2

class ActivityViewModelProviderLambda(
    private val fragment: Fragment,
    private val qualifier: yd.a_2?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    /**
     * Builds TranslatorViewModel against the store of whatever owner ownerProducer returns.
     * Nothing is cached, so the owner and extras are fetched again on every call.
     */
    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // Fall back to the owner's default extras, then to the fragment's
        val extras = extrasProducer?.invoke() ?: (owner as? n_2)?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras
        return kd.a_2.F(TranslatorViewModel::class, store, extras, qualifier, G.e_2.s(fragment), parameters)
    }
}
