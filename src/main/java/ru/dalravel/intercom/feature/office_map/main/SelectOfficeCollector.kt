/*
 * Hands each emitted office to the fragment's selectOfficeProgrammatically, one event at a time.
 */
package ru.dalravel.intercom.feature.office_map.main

import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.intercom.core.domain.model.OfficeDto

internal class SelectOfficeCollector(
    private val fragment: MapFragment,
) : FlowCollector<OfficeDto> {

    override suspend fun emit(value: OfficeDto) {
        fragment.selectOfficeProgrammatically(office = value)
    }
}
