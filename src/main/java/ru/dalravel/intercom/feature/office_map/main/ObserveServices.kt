/*
 * Feeds every services list emission to the fragment's filter adapter through
 * ServiceListCollector.
 */
package ru.dalravel.intercom.feature.office_map.main

internal suspend fun observeServices(viewModel: MapViewModel, fragment: MapFragment) {
    viewModel.servicesList.collect(ServiceListCollector(fragment))
}
