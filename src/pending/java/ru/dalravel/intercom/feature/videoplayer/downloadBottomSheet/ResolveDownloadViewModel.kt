/*
 * Resolves a Koin-provided DownloadViewModel in the ViewModelStore that ownerProducer returns, so
 * the passed owner decides which instance is reused.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal fun Fragment.resolveDownloadViewModel(
    qualifier: Qualifier?,
    ownerProducer: () -> ViewModelStoreOwner,
    extrasProducer: (() -> CreationExtras)?,
    parameters: ParametersDefinition?,
): DownloadViewModel {
    // Creation extras come from extrasProducer when given, else from the fragment's defaults; the
    // fragment's Koin scope supplies the dependencies.
    return resolveViewModel(
        vmClass = DownloadViewModel::class,
        viewModelStore = ownerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters
    )
}
