/*
 * Resolves PassLogViewModel through the fragment's Koin scope and keeps it in the ViewModelStore
 * of the owner given by ownerProducer. Extras come from extrasProducer when present, otherwise
 * from the fragment's defaults; qualifier and parameters go to Koin unchanged.
 */
package ru.dalravel.feature.pass_log

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** ViewModelProvider для PassLogFragment через Koin scope */
public class PassLogViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Called on every invoke, so the owner is chosen at request time.
        val owner = ownerProducer()
        return resolveViewModel(
            PassLogViewModel::class,
            owner.viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters,
        )
    }
}
