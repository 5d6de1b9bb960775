/*
 * Resolves a LanguageViewModel through Koin on invocation. It places the instance in the
 * ViewModelStore of the owner that ownerProducer returns, and uses the fragment's Koin scope with
 * the given qualifier and parameters.
 */
package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.obbetor.alllanguagetranslator.presentation.viewmodels.LanguageViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class FragmentViewModelProviderLambdaA(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // Unlike the activity variant, this skips the owner's default extras: without an explicit
        // producer, extras always come from the fragment, even when the store belongs to another
        // owner.
        val extras =extrasProducer?.invoke() ?:
                fragment.defaultViewModelCreationExtras
        return resolveViewModel(LanguageViewModel::class, store, null, extras, qualifier, fragment.getKoinScope(),
            parameters
        )
    }
}
