/*
 * Passes a tapped service to the view model and drops its result to return Unit.
 */
package ru.dalravel.intercom.feature.office_map.main

internal class OnServiceItemClick(
    private val receiver: MapViewModel,
) : Function1<OfficeService, Unit> {

    override fun invoke(service: OfficeService) = receiver.onServiceItemClick(service).let { Unit }
}
