/*
 * Declares a Koin module that supplies MapViewModel through view model injection.
 */
package ru.dalravel.intercom

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.dalravel.intercom.feature.office_map.main.MapViewModel

val flavorViewModelModule: Module = module {
    // Koin resolves each constructor parameter from its other registered definitions.
    viewModelOf(::MapViewModel)
}
