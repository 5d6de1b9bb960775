/*
 * Resolves a TranslatorViewModel through Koin when invoked, keeping it in the ViewModelStore of
 * whatever owner the producer returns rather than the fragment's own store. The Koin scope always
 * comes from the fragment, while the store and extras may belong to another component.
 */
package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.obbetor.alllanguagetranslator.presentation.viewmodels.TranslatorViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory

@OptIn(KoinInternalApi::class)
class ActivityViewModelProviderLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is produced on each call, not at construction, so a producer that reads the
        // hosting activity must only run once the fragment is attached.
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // Fall back to the owner's default extras, then to the fragment's
        val extras = extrasProducer?.invoke() ?: (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(TranslatorViewModel::class, store, null, extras, qualifier, fragment.getKoinScope(), parameters)
    }
}
