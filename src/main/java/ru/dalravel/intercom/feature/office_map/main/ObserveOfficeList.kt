/*
 * Collects the view model's office list into the fragment until the flow ends or is cancelled.
 */
package ru.dalravel.intercom.feature.office_map.main

internal suspend fun observeOfficeList(viewModel: MapViewModel, fragment: MapFragment) {
    viewModel.officeList.collect(OfficeListCollector(fragment))
}
