package ru.dalravel.intercom.core.domain.interactors

import ru.dalravel.intercom.core.data.local.dao.SupportContactsDao
import ru.dalravel.intercom.core.data.prefs.SupportPrefsSource
import ru.dalravel.intercom.core.data.remote.source.SupportRemote

/**
 * The contacts of the support service; its calls come with the support contact view.
 */
class SupportInteractor(
    private val dao: SupportContactsDao,
    private val remote: SupportRemote,
    private val prefs: SupportPrefsSource,
)
