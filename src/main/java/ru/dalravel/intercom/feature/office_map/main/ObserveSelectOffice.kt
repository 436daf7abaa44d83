/*
 * Forwards each office selection event from the view model to the fragment.
 */
package ru.dalravel.intercom.feature.office_map.main

internal suspend fun observeSelectOffice(viewModel: MapViewModel, fragment: MapFragment) {
    viewModel.eventSelectOffice.collect(SelectOfficeCollector(fragment))
}
