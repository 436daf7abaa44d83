/*
 * Narrows each emitted service list to the main filter names and submits it to the fragment's
 * filter adapter. Null lists are skipped, and so is the case where the adapter is missing.
 */
package ru.dalravel.intercom.feature.office_map.main

import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.intercom.feature.office_map.MapHelper

internal class ServiceListCollector(
    private val fragment: MapFragment,
) : FlowCollector<List<OfficeService>?> {

    override suspend fun emit(value: List<OfficeService>?) {
        value?.let { services ->
            if (fragment.serviceFilterAdapter != null) {
                // Order follows MapHelper.mainFilterNamesList, not the input, and only the first
                // match per name is kept; names [A, B] with services [B, C, A] give [A, B].
                val list = buildList {
                    MapHelper.mainFilterNamesList.forEach { serviceName ->
                        services.firstOrNull { it.name == serviceName }?.let { service ->
                            add(service)
                        }
                    }
                }
                fragment.serviceFilterAdapter?.submitList(list)
            }
        }
    }
}
