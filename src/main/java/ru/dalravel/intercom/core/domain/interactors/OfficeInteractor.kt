/*
 * Fetches the office list from the remote source on the IO dispatcher and turns each response into
 * a domain OfficeDto. Each field is copied across, and nested parts that are absent become wrapper
 * objects whose fields are null.
 */
package ru.dalravel.intercom.core.domain.interactors

import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.remote.model.responses.OfficeResponse
import ru.dalravel.intercom.core.data.remote.source.TalraNexRemote
import ru.dalravel.intercom.core.domain.model.OfficeDto

class OfficeInteractor(
    private val remote: TalraNexRemote,
    private val dispatchers: AppCoroutineDispatchers
) {

    suspend fun getOfficeList(): List<OfficeDto>? {
        return withContext(dispatchers.io) {
            // A null remote result gives null rather than an empty list, while an empty result
            // maps to an empty list.
            remote.getAll()?.map { toDto(it) }
        }
    }

    private fun toDto(response: OfficeResponse): OfficeDto {
        return with(response) {
            // LatLong and all three Schedule objects are built even when the response lacks them,
            // so callers get non-null wrappers holding null fields; services and contacts stay
            // null when absent.
            OfficeDto(
                id = id,
                address = address,
                latLong = OfficeDto.LatLong(
                    lat = latLong?.lat,
                    long = latLong?.long
                ),
                services = services?.map {
                    // Service entries may themselves be null; a null entry becomes a Services
                    // object with null id and name rather than being dropped.
                    OfficeDto.Services(
                        id = it?.id,
                        name = it?.name
                    )
                },
                workWeekday = OfficeDto.Schedule(
                    open = workWeekday?.open,
                    close = workWeekday?.close,
                    openText = workWeekday?.openText,
                    closeText = workWeekday?.closeText
                ),
                workSaturday = OfficeDto.Schedule(
                    open = workSaturday?.open,
                    close = workSaturday?.close,
                    openText = workSaturday?.openText,
                    closeText = workSaturday?.closeText
                ),
                workSunday = OfficeDto.Schedule(
                    open = workSunday?.open,
                    close = workSunday?.close,
                    openText = workSunday?.openText,
                    closeText = workSunday?.closeText
                ),
                name = name,
                contacts = contacts?.map {
                    // Contact entries are read without a safe call, unlike service entries, so
                    // each element here is non-null.
                    OfficeDto.Contacts(
                        name = it.name,
                        phone = it.phone
                    )
                }
            )
        }
    }

}
