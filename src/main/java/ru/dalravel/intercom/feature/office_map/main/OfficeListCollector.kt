/*
 * Renders each non-null office list that the view model emits on the fragment. A null emission is
 * ignored, so nothing is rendered for it.
 */
package ru.dalravel.intercom.feature.office_map.main

import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.intercom.core.domain.model.OfficeDto

internal class OfficeListCollector(
    private val fragment: MapFragment,
) : FlowCollector<List<OfficeDto>?> {

    override suspend fun emit(value: List<OfficeDto>?) {
        value?.let {
            fragment.renderOffices(offices = it)
        }
    }
}
