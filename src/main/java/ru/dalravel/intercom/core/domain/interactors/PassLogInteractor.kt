/*
 * Gives the domain layer access to the pass-log remote source. Pass types, call images and
 * deletion are suspending calls run on the IO dispatcher, and the log itself comes out as a paged
 * Flow. Page loading is left to PassLogPagingSource, which receives the remote source, the event
 * DAO and the caller's filters and error listener.
 */
package ru.dalravel.intercom.core.domain.interactors

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.dao.EventDao
import ru.dalravel.intercom.core.data.remote.model.responses.PassImageResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse
import ru.dalravel.intercom.core.data.remote.source.PassLogRemote
import ru.dalravel.intercom.core.data.remote.source.paging.PassLogItem
import ru.dalravel.intercom.core.data.remote.source.paging.PassLogPagingSource
import ru.dalravel.intercom.core.domain.model.PassLogTypeDto
import java.util.Date

class PassLogInteractor(
    private val remote: PassLogRemote,
    private val eventDao: EventDao,
    private val dispatchers: AppCoroutineDispatchers
) {

    suspend fun getPassTypes(): List<PassLogTypeDto>? {
        return withContext(dispatchers.io) {
            // A null types list gives null; the arguments below are positional, so their order
            // must match PassLogTypeDto's constructor.
            remote.getPassTypes().types?.map {
                PassLogTypeDto(it.type, it.name, it.previewDuration, it.hasBanner, it.emptyMessage)
            }
        }
    }

    suspend fun getImage(callId: Int): PassImageResponse? {
        return withContext(dispatchers.io) {
            remote.getImage(callId)
        }
    }

    /**
     * The remote StatusResponse is returned unchanged, and fromEveryone is passed straight
     * through.
     */
    suspend fun removePassLog(id: String, type: String, fromEveryone: Boolean): StatusResponse {
        return withContext(dispatchers.io) {
            remote.removePassLog(id, type, fromEveryone)
        }
    }

    fun getSearchResultStream(
        dataLoadType: String?,
        addressList: List<Int> = listOf(),
        dateList: List<Date> = listOf(),
        onExceptionListener: () -> Unit
    ): Flow<PagingData<PassLogItem>> {
        // Pages hold 10 items with no placeholders, and the first load is also 10, so it is not
        // enlarged. The factory makes a fresh PassLogPagingSource for each new paging generation,
        // e.g. after invalidation, always reusing the filters and listener captured here.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = false,
                initialLoadSize = 10
            ),
            pagingSourceFactory = {
                PassLogPagingSource(remote, eventDao, dataLoadType, addressList, dateList, onExceptionListener)
            }
        ).flow
    }

}
