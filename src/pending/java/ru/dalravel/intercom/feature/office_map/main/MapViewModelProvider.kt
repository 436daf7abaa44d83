/*
 * Resolves MapViewModel through Koin each time it is invoked. Each call takes the ViewModelStore
 * from the owner producer and picks the creation extras. It then calls resolveViewModel with the
 * fragment's Koin scope, the qualifier and the parameters. The store owner determines which
 * instance is shared.
 */
package ru.dalravel.intercom.feature.office_map.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MapViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<MapViewModel> {

    override fun invoke(): MapViewModel = resolveViewModel(
        vmClass = MapViewModel::class,
        viewModelStore = ownerProducer.invoke().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters,
    )
}
