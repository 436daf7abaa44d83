/*
 * Keeps the support contacts in step with the server. refresh stores the title in prefs and
 * replaces the Room rows, and supportContactsFlow re-emits the stored rows as one DTO. That DTO
 * reads the title from prefs at each emission, so a change to the title alone emits nothing until
 * the rows change. getPolicy asks the server directly and stores nothing.
 */
package ru.dalravel.intercom.core.domain.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.dalravel.intercom.core.data.local.dao.SupportContactsDao
import ru.dalravel.intercom.core.data.local.entity.SupportContactEntity
import ru.dalravel.intercom.core.data.prefs.SupportPrefsSource
import ru.dalravel.intercom.core.data.remote.source.SupportRemote
import ru.dalravel.intercom.core.domain.model.PolicyDto
import ru.dalravel.intercom.core.domain.model.SupportContactDto

/**
 * The contacts of the support service: fetched from the server, kept in Room with the title in prefs.
 */
class SupportInteractor(
    private val dao: SupportContactsDao,
    private val remote: SupportRemote,
    private val prefs: SupportPrefsSource,
) {

    /**
     * Names match in any case, so "phone" and "Call_Phone" both become CALL_PHONE.
     */
    val supportContactsFlow: Flow<SupportContactDto> = dao.observeSupportContacts().map { contacts ->
        SupportContactDto(prefs.title.orEmpty(), contacts.map { contact ->
            val type = when (contact.name.uppercase()) {
                "TELEGRAM" -> SupportContactDto.Type.TELEGRAM
                "CALL_PHONE", "PHONE" -> SupportContactDto.Type.CALL_PHONE
                "CHAT" -> SupportContactDto.Type.CHAT
                else -> null
            }
            // An unknown name keeps its item with a null type rather than dropping it.
            SupportContactDto.Item(type, contact.description, contact.value, contact.isEnabled)
        }, false)
    }

    suspend fun refresh() {
        val response = remote.getSupportContacts()
        // Set before the rows are replaced, so an emission that follows the replace reads the new
        // title.
        prefs.title = response.title
        // Items without a name are dropped, so fewer rows can be stored than the response holds.
        dao.replaceSupportContacts(response.data.mapNotNull { item ->
            item.name?.let { SupportContactEntity(it, item.description, item.value, item.isEnabled) }
        })
    }

    /** A link the server leaves out is empty. */
    suspend fun getPolicy(): PolicyDto = remote.getPolicy().let { PolicyDto(it.url.orEmpty(), it.userAgreementUrl.orEmpty()) }
}
