package ru.dalravel.intercom.core.domain.interactors

import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.remote.source.StreamRemote

/**
 * Camera streams: live sources, archive and its download; its calls come with the video player.
 */
class StreamInteractor(
    private val remote: StreamRemote,
    private val dispatchers: AppCoroutineDispatchers,
)
