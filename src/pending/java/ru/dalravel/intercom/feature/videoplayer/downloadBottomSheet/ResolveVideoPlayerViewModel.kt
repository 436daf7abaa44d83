/*
 * Resolves VideoPlayerViewModel through Koin in the ViewModelStore that ownerProducer supplies, so
 * passing the owner's store yields the owner's existing instance.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import ru.dalravel.intercom.feature.videoplayer.VideoPlayerViewModel

internal fun Fragment.resolveVideoPlayerViewModel(
    qualifier: Qualifier?,
    ownerProducer: () -> ViewModelStoreOwner,
    extrasProducer: (() -> CreationExtras)?,
    parameters: ParametersDefinition?,
): VideoPlayerViewModel {
    // ownerProducer runs once per call; a null extrasProducer falls back to
    // defaultViewModelCreationExtras, and the qualifier and parameters reach Koin unchanged.
    return resolveViewModel(
        vmClass = VideoPlayerViewModel::class,
        viewModelStore = ownerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters
    )
}
