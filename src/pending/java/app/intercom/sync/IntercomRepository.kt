/*
 * Reads apartment data from the local database and builds snapshot URLs for camera sources.
 * loadApartmentServices turns DAO rows into ApartmentServicesDto, observeApartmentServices passes
 * on the relations DAO's apartment flow, and withIoContext runs loadApartments on the io
 * dispatcher. For a snapshot URL, sourceTypeOf first maps a media token type to a DownloadFailure
 * source, then buildSnapshotUrl joins that source's path to the endpoint from apiPrefs.
 */
package app.intercom.sync

import app.core.AppCoroutineDispatchers
import app.dto.ApartmentServicesDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.apartment.CacheReader
import app.apartment.GateApi
import app.apartment.RemoteWriter
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.GatePrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource

class IntercomRepository(
    val userPrefs: UserPrefsSource,
    val gatePrefs: GatePrefsSource,
    val database: IntercomDatabase,
    val remoteSource: RemoteWriter,
    val localSource: CacheReader,
    val gateApi: GateApi,
    val ioContext: AppCoroutineDispatchers,
    val apiPrefs: ApiPrefsSource,
) {
    /**
     * Each row found for intercomId is copied field by field into a DTO, with the row's active
     * becoming isActive.
     */
    suspend fun loadApartmentServices(intercomId: Int?): List<ApartmentServicesDto> {
        return database
            .apartmentServicesDao()
            .getApartmentServices(intercomId)
            .map {
                ApartmentServicesDto(
                    id = it.id,
                    buildingId = it.buildingId,
                    apartmentId = it.apartmentId,
                    name = it.name,
                    isActive = it.active,
                )
            }
    }

    /**
     * The map lambda returns its input, so each list from the DAO is emitted unchanged.
     */
    fun observeApartmentServices(): Flow<List<Apartment>> {
        return database
            .relationsDao()
            .getApartments()
            .map { apartments ->
                apartments
            }
    }

    suspend fun loadApartments() = database.relationsDao().loadApartments()

    /**
     * Выполнение блока кода в IO контексте
     */
    suspend fun withIoContext() = withContext(ioContext.io) { loadApartments() }

    /**
     * Строит полный URL снимка для данного типа источника.
     * Возвращает null, если тип источника неизвестен.
     */
    fun buildSnapshotUrl(
        sourceType: DownloadFailure?,
        flussonicSource: String? = null,
        axxonSource: String? = null,
        intercomId: Int? = null,
    ): String? {
        // Only the argument that matches sourceType is used, and a null one is written into the
        // query as the text "null". For example, Flussonic with flussonicSource "cam1" gives
        // "flussonic-stream/snapshot-jpeg?source=cam1".
        val path = when (sourceType) {
            DownloadFailure.Flussonic -> {
                "flussonic-stream/snapshot-jpeg?source=$flussonicSource"
            }
            DownloadFailure.Axxon -> {
                "axxon-stream/snapshot?source=$axxonSource"
            }
            DownloadFailure.Intercom -> {
                "intercom/snapshot?intercom_id=$intercomId"
            }
            else -> {
                // A null sourceType also ends up here.
                null
            }
        }
        // A null path returns null without reading the endpoint. Otherwise the endpoint is read on
        // each call and joined as endpoint + "/v2/" + path.
        return path?.let { "${apiPrefs.getApiEndpoint()}/v2/$path" }
    }

    /**
     * The pair ("gate", null) yields null, so buildSnapshotUrl then returns null as well.
     */
    companion object {
        /**
         * Определяет тип источника по типу медиа-токена;
         * для "gate" источник есть только при известном intercomId.
         */
        fun sourceTypeOf(
            intercomId: Int?,
            mediaTokenType: String?,
        ): DownloadFailure? = when (mediaTokenType) {
            "flussonic" -> DownloadFailure.Flussonic
            "axxon" -> DownloadFailure.Axxon
            "gate" -> if (intercomId != null) DownloadFailure.Intercom else null
            else -> null
        }
    }
}
