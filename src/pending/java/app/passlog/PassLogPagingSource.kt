/*
 * Loads pass-log pages over HTTP for the Paging library, sending the page number, type, building
 * ids and formatted dates as query parameters. load wraps loadPage, turning exceptions into error
 * results and calling onInvalidated for I/O and number-format failures. loadPage reads the page
 * count from response headers and keeps only items that have both id and time. toPassLogItems
 * stores those items through the DAO and reads them back joined with intercom and apartment data.
 * The items are then sorted by time and returned with the neighbouring page keys.
 */
package app.passlog

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.apartment.PassRepository
import app.dao.ApartmentGateDao
import api.responses.PassLogResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import ru.dalravel.intercom.core.data.local.entity.PassLogEntity
import java.io.IOException
import java.util.Date

/**
 * PagingSource для загрузки журнала проходов с сервера
 * Использует запрос pass-log/index для получения данных с пагинацией
 */
class PassLogPagingSource(
    private val api: PassRepository,
    private val database: ApartmentGateDao,
    private val type: String?,
    private val buildingIds: List<Int>?,
    private val dates: List<Date>?,
    private val onInvalidated: () -> Unit
) : PagingSource<Int, PassLogItem>() {

    /**
     * Returning null makes every refresh start from the first page, because loadPage falls back to
     * key 1 when params.key is null.
     */
    override fun getRefreshKey(state: PagingState<Int, PassLogItem>): Int? = null

    /**
     * Загружает страницу данных с сервера
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PassLogItem> {
        // The two specific catches must come before the general Exception catch, or onInvalidated
        // would never be called.
        return try {
            loadPage(params)
        } catch (exception: IOException) {
            // При ошибках ввода-вывода уведомляем через колбэк
            onInvalidated()
            return LoadResult.Error(exception)
        } catch (exception: NumberFormatException) {
            onInvalidated()
            return LoadResult.Error(exception)
        } catch (exception: Exception) {
            // Any other failure becomes an error result without calling onInvalidated.
            return LoadResult.Error(exception)
        }
    }
    
    private suspend fun loadPage(params: LoadParams<Int>): LoadResult<Int, PassLogItem> {
        if (type == null) {
            // No request is made without a type; an Invalid result makes Paging drop this source
            // and ask for a new one.
            return LoadResult.Invalid()
        }
        
        // Определяем страницу для загрузки (начинаем с 1)
        val page = params.key ?: 1
        
        // Загружаем данные с сервера
        val response = api.client.get {
            url { appendPathSegments("pass-log", "index") }
            contentType(ContentType.Application.Json)
            parameter("page", page)
            parameter("type", type)
            if (!buildingIds.isNullOrEmpty()) {
                for (buildingId in buildingIds) {
                    // The key is repeated once per id, so ids [3, 7] send building_ids[]=3 and
                    // building_ids[]=7.
                    parameter("building_ids[]", buildingId)
                }
            }
            if (!dates.isNullOrEmpty()) {
                for (date in dates) {
                    // Each date is formatted with api.dateFormat and repeated under the plain key
                    // "dates".
                    parameter("dates", api.dateFormat.format(date))
                }
            }
        }
        
        // Разбираем все заголовки пагинации; некорректное значение приводит к NumberFormatException
        response.headers["x-pagination-current-page"]?.toInt()
        // Only the page count is used. If the header is missing, the value is null, nextKey
        // becomes null and paging stops after this page. The other headers are parsed only so that
        // bad values throw.
        val lastPageIndex = response.headers["x-pagination-page-count"]?.toInt()
        response.headers["x-pagination-per-page"]?.toInt()
        response.headers["x-pagination-total-count"]?.toInt()
        
        val passLogsResponse = response.body<PassLogResponse>()
        // A null body or an isSuccess that is false or null both give an error.
        if (passLogsResponse?.isSuccess != true) {
            return LoadResult.Error(Exception("Ошибка при загрузке страницы"))
        }
        
        // Преобразуем элементы ответа сервера в entity модели
        val entities = passLogsResponse.passLogItems?.takeIf { it.isNotEmpty() }?.mapNotNull { item ->
            if (item.id != null && item.time != null) {
                // Rows without an id or time are dropped. A missing type or snapshot becomes an
                // empty string, and stream availability is the inverse of isStreamUnavailable.
                PassLogEntity(
                    id = item.id?.content.toString(),
                    type = item.type ?: "",
                    time = item.time!!,
                    intercomId = item.intercomId,
                    apartmentId = item.apartmentId,
                    snapshot = item.snapshot ?: "",
                    isStreamAvailable = !item.isStreamUnavailable,
                    isDownloadAvailable = item.isDownloadAvailable,
                    isRemoveAvailable = item.isRemoveAvailable
                )
            } else {
                null
            }
        }
        
        // A null or empty response list skips the database and yields an empty page.
        val pagingData = entities?.let { passLogs -> toPassLogItems(passLogs = passLogs) } ?: listOf()
        val items = mutableListOf<PassLogItem>().apply { addAll(pagingData) }
        
        if (items.size > 1)
            // Sorting is ascending by time and covers only this page; pages are not merged.
            items.sortWith(compareBy { it -> it.time })
        
        val itemsWithDay = items.toList()
        
        // Определяем ключи для следующей и предыдущей страниц
        val nextKey = if (lastPageIndex != null && page < lastPageIndex) {
            // For example, page 2 of 3 gives nextKey 3, while page 3 of 3 gives null.
            page + 1
        } else {
            null // Больше страниц нет
        }
        
        // prevKey is null only for page 1; any other page points to the page before it.
        return LoadResult.Page(
            data = itemsWithDay,
            prevKey = if (page == 1) null else page - 1,
            nextKey = nextKey
        )
    }
    
    private suspend fun toPassLogItems(passLogs: List<PassLogEntity>): List<PassLogItem> {
        // The insert must come before the join query, otherwise the new rows would not be found by
        // id.
        database.insertBuildingPassLogs(passLogs)
        val passLogsWithIntercomAndApartment = database.getPassLogsWithIntercomAndApartment(passLogs.map { it.id })
        // Row order comes from the DAO query, and loadPage sorts afterwards. The type field keeps
        // its default of 1.
        return passLogsWithIntercomAndApartment.mapNotNull { apartmentPassLog ->
            PassLogItem(
                id = apartmentPassLog.passLog.id,
                time = apartmentPassLog.passLog.time,
                passType = apartmentPassLog.passLog.type,
                streamUrl = apartmentPassLog.intercom?.streamUrl,
                gate = apartmentPassLog.intercom?.name,
                address = apartmentPassLog.apartment?.address,
                snapshot = apartmentPassLog.passLog.snapshot,
                isStreamAvailable = apartmentPassLog.passLog.isStreamAvailable,
                isDownloadAvailable = apartmentPassLog.passLog.isDownloadAvailable,
                isRemoveAvailable = apartmentPassLog.passLog.isRemoveAvailable
            )
        }
    }
}
