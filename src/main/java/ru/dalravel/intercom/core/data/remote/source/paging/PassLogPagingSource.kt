/*
 * Loads pages of pass-log events for Android Paging, keyed by a 1-based page number. Each load
 * fetches one page for the configured load type, address ids and dates, and reads the page count
 * from the response headers. The parsed events are written through EventDao, then read back joined
 * with intercom and apartment data. The rows become PassLogItem entries, sorted newest first and
 * deduplicated.
 */
package ru.dalravel.intercom.core.data.remote.source.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import java.io.IOException
import java.util.Date
import ru.dalravel.intercom.core.data.local.dao.EventDao
import ru.dalravel.intercom.core.data.local.entity.PassLogEntity
import ru.dalravel.intercom.core.data.local.entity.PassLogsWithIntercomAndApartment
import ru.dalravel.intercom.core.data.remote.model.responses.PassLogResponse
import ru.dalravel.intercom.core.data.remote.source.PassLogRemote

class PassLogPagingSource(
    private val passLogRemote: PassLogRemote,
    private val eventDao: EventDao,
    private val dataLoadType: String?,
    private val addressList: List<Int> = listOf(),
    private val dateList: List<Date> = listOf(),
    private val onExceptionListener: () -> Unit
) : PagingSource<Int, PassLogItem>() {

    /**
     * Refreshes around the visible position; e.g. if the closest page has prevKey 2, page 3 is
     * reloaded, and if page 1 (prevKey null, nextKey 2) is closest, page 1 is reloaded.
     */
    override fun getRefreshKey(state: PagingState<Int, PassLogItem>): Int? {
        return state.anchorPosition?.let {
            state.closestPageToPosition(it)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
    }

    /**
     * Only IOException and NumberFormatException (malformed pagination headers) notify
     * onExceptionListener; any other exception just becomes an error result.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PassLogItem> {
        return try {
            loadPassLog(params)
        } catch (exception: IOException) {
            onExceptionListener()
            LoadResult.Error(exception)
        } catch (exception: NumberFormatException) {
            onExceptionListener()
            LoadResult.Error(exception)
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    @Suppress("DEPRECATION")
    private suspend fun loadPassLog(params: LoadParams<Int>): LoadResult<Int, PassLogItem> {
        // With no load type nothing can be requested, so the source reports itself invalid and
        // Paging creates a new one.
        val dataLoadType = dataLoadType ?: return LoadResult.Invalid()
        val position = params.key ?: STARTING_PAGE_INDEX
        val response: HttpResponse =
            passLogRemote.getPassLog(position, dataLoadType, addressList, dateList)

        // Pagination headers are parsed so that malformed values fail the load
        response.headers[CURRENT_PAGE]?.toInt()
        // Only the page count is used later, to decide whether a next page exists.
        val numberPages = response.headers[PAGE_COUNT]?.toInt()
        response.headers[PER_PAGE]?.toInt()
        response.headers[TOTAL_COUNT]?.toInt()

        val passLogResponse: PassLogResponse? = response.call.body()
        // A missing body or an isSuccess that is not true yields an error without notifying the
        // listener.
        if (passLogResponse == null || passLogResponse.isSuccess != true) {
            return LoadResult.Error(Exception("Ошибка при загрузке страницы"))
        }

        val eventHistoryEntities = toPassLogEntities(passLogResponse)
        val eventHistory = eventHistoryEntities?.let { toEventHistory(it) }
        val allEventsList = mutableListOf<PassLogItem>()
        eventHistory?.let { allEventsList.addAll(it) }
        // The DAO returns rows in its own order, so the events are sorted again, newest first;
        // distinct then drops items that PassLogItem's equals treats as equal.
        if (allEventsList.size > 1) {
            allEventsList.sortByDescending { it.time }
        }
        val uniqueEventLogsList = allEventsList.distinct()
        // With 5 pages, page 4 gets nextKey 5 and page 5 gets null; a missing header also ends
        // paging.
        val nextKey = if (numberPages != null && position < numberPages) {
            position + 1
        } else {
            null
        }
        val prevKey = if (position != STARTING_PAGE_INDEX) {
            position - 1
        } else {
            null
        }

        return LoadResult.Page(
            data = uniqueEventLogsList,
            prevKey = prevKey,
            nextKey = nextKey
        )
    }

    private fun toPassLogEntities(passLogResponse: PassLogResponse): List<PassLogEntity>? {
        // An absent or empty list gives null and so an empty page; items without an id or time are
        // dropped, which keeps time!! below from failing.
        return passLogResponse.passLogItems?.takeIf { it.isNotEmpty() }?.filter {
            it.id != null && it.time != null
        }?.map {
            PassLogEntity(
                id = it.id?.content.toString(),
                type = it.type ?: "",
                time = it.time!!,
                intercomId = it.intercomId,
                apartmentId = it.apartmentId,
                snapshot = it.snapshot ?: "",
                isStreamAvailable = !it.isStreamUnavailable,
                isDownloadAvailable = it.isDownloadAvailable,
                isRemoveAvailable = it.isRemoveAvailable
            )
        }
    }

    private suspend fun toEventHistory(eventLogsEntities: List<PassLogEntity>): List<PassLogItem>? {
        // Saving first lets the query return these events joined with their intercom and
        // apartment; either may be absent, leaving the stream URL, gate or address null.
        eventDao.addPassLog(eventLogsEntities)
        val eventIds = eventLogsEntities.map { it.id }
        return eventDao.getPassLogs(eventIds)?.map {
            PassLogItem(
                type = 1,
                id = it.passLog.id,
                time = it.passLog.time,
                passType = it.passLog.type,
                streamUrl = it.intercom?.streamUrl,
                gate = it.intercom?.name,
                address = it.apartment?.address,
                snapshot = it.passLog.snapshot,
                isStreamAvailable = it.passLog.isStreamAvailable,
                isDownloadAvailable = it.passLog.isDownloadAvailable,
                isRemoveAvailable = it.passLog.isRemoveAvailable,
            )
        }
    }
    companion object {
        const val STARTING_PAGE_INDEX = 1
        const val NETWORK_PAGE_SIZE = 10
        const val CURRENT_PAGE = "x-pagination-current-page"
        const val PAGE_COUNT = "x-pagination-page-count"
        const val PER_PAGE = "x-pagination-per-page"
        const val TOTAL_COUNT = "x-pagination-total-count"

    }
}
