/*
 * Keeps a local database copy of buildings, gates, hallways, apartments, apartment services and
 * camera streams, and hands it to callers as flows and lists. refreshAll fetches SIP settings,
 * available gates and available streams concurrently, then replaces the contents of every table
 * inside one transaction, using rows built by the private converter extensions. After that it
 * writes the sync date, the mute flag and the SIP credentials to preferences. Reading goes the
 * other way: joined building rows are turned into DTOs by toDto, which works out archive and
 * download availability from active apartment services. Snapshot URLs for gates and streams are
 * built from the API endpoint kept in preferences.
 */
package ru.dalravel.intercom.core.domain.interactors

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentServicesEntity
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.BuildingGateCrossRef
import ru.dalravel.intercom.core.data.local.entity.BuildingWithGatesAndStreams
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayGateCrossRef
import ru.dalravel.intercom.core.data.local.entity.StreamEntity
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.GatePrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.model.responses.AvailableGatesResponse
import ru.dalravel.intercom.core.data.remote.model.responses.AvailableStreamsResponse
import ru.dalravel.intercom.core.data.remote.source.GateRemote
import ru.dalravel.intercom.core.data.remote.source.IntercomRemote
import ru.dalravel.intercom.core.data.remote.source.StreamRemote
import ru.dalravel.intercom.core.domain.model.ApartmentDto
import ru.dalravel.intercom.core.domain.model.ApartmentServicesDto
import ru.dalravel.intercom.core.domain.model.BuildingDto
import ru.dalravel.intercom.core.domain.model.BuildingWithGatesAndStreamsDto
import ru.dalravel.intercom.core.domain.model.CameraDto
import ru.dalravel.intercom.core.domain.model.GateDto
import ru.dalravel.intercom.core.domain.model.HallwayDto
import ru.dalravel.intercom.core.domain.model.HallwayWithApartmentsDto

/**
 * Combines user, gate and API preferences, the Room-style database and three remote sources; the
 * database is only written by refreshAll and only read elsewhere.
 */
class BuildingInteractor(
    private val prefs: UserPrefsSource,
    private val gatePrefs: GatePrefsSource,
    private val database: IntercomDatabase,
    val streamRemote: StreamRemote,
    val intercomRemote: IntercomRemote,
    val gateRemote: GateRemote,
    private val dispatchers: AppCoroutineDispatchers,
    private val apiPrefs: ApiPrefsSource,
) {

    /**
     * Returns the current rows once rather than a stream, despite the name; callers wanting
     * updates use the flow properties below.
     */
    suspend fun observeBuildings(): List<BuildingWithGatesAndStreams> = database.buildingDao().observeAll()

    /**
     * Emits the selected building id stored in user preferences, so changes made through
     * selectBuilding reach observers of this flow.
     */
    fun selectedBuildingIdFlow(): Flow<Int> = prefs.getSelectedBuildingIdFlow()

    val selectedBuildingId: Int
        get() = prefs.selectedBuildingId

    /**
     * Only the preference is written; nothing here checks that the id exists in the building
     * table.
     */
    fun selectBuilding(id: Int) {
        prefs.selectedBuildingId = id
    }

    /**
     * Re-maps every emission of the DAO flow, so each database change yields a freshly built list
     * of DTOs.
     */
    val buildingsFlow: Flow<List<BuildingDto>>
        get() = database.buildingDao().buildingsAsFlow.map { entities ->
            entities.map { BuildingDto.fromEntity(it) }
        }

    /**
     * Rows with a null building are dropped here because toDto asserts the building is present and
     * would throw on them.
     */
    val buildingsWithGatesAndStreamsFlow: Flow<List<BuildingWithGatesAndStreamsDto>>
        get() = database.buildingDao().getBuildingsWithGatesAndStreamsAsFlow().map { building ->
            building.filter { it.building != null }.map { it.toDto() }
        }

    /**
     * A null result from the DAO becomes an empty list, so callers never receive null.
     */
    suspend fun getApartmentServices(apartmentId: Int?): List<ApartmentServicesDto>
    {
        return database.apartmentServicesDao().getByApartmentId(apartmentId)
            ?.map { it.toDto() }
            .orEmpty()
    }

    /**
     * Runs on the IO dispatcher. If the SIP or gates request throws, the exception leaves this
     * method before the transaction starts, so the stored data and preferences stay as they were.
     */
    suspend fun refreshAll() {
        withContext(dispatchers.io) {
            val requestGetSipSettings = async { intercomRemote.getSipSetting() }
            val requestGetAvailableGates = async { gateRemote.getAvailableGates() }
            // The streams request catches its own failure and yields null, so a streams outage
            // still lets gates and SIP settings be saved.
            val requestGetAvailableStreams = async {
                try {
                    streamRemote.getAll()
                } catch (e: Exception) {
                    null
                }
            }

            val sipSettingResponse = requestGetSipSettings.await()
            val availableGatesResponse = requestGetAvailableGates.await()
            // A failed streams request leaves the stream data empty
            val availableStreamsResponse = try {
                requestGetAvailableStreams.await()
            } catch (e: Exception) {
                null
            }

            // Gate rows are built before the transaction; with no gates response the list stays
            // empty and the gate table ends up empty.
            val gateEntities = arrayListOf<GateEntity>()
            availableGatesResponse?.toGateEntities()?.let { gateEntities.addAll(it) }

            // Clearing and refilling share one transaction, so readers see either the old data set
            // or the new one. Buildings and hallways are written before the cross-reference rows
            // that name them.
            database.runInTransaction {
                database.scheduleDao().clear()
                database.gateDao().clear()
                database.streamDao().clear()
                database.apartmentDao().clear()
                database.hallwayDao().clear()
                database.hallwayGateDao().clear()
                database.buildingGateDao().clear()
                database.apartmentServicesDao().clear()
                database.buildingDao().clear()

                // Buildings come from both responses: first those attached to streams, then those
                // attached to gates.
                availableStreamsResponse?.toBuildingEntities()?.let { database.buildingDao().add(it) }
                availableGatesResponse?.toBuildingEntities()?.let { database.buildingDao().add(it) }
                availableGatesResponse?.toApartmentEntities()?.let { database.apartmentDao().add(it) }
                availableGatesResponse?.toHallwayEntities()?.let { database.hallwayDao().add(it) }
                availableGatesResponse?.toHallwayGateEntities()?.let { database.hallwayGateDao().add(it) }
                availableGatesResponse?.toBuildingGateEntities()?.let { database.buildingGateDao().add(it) }
                availableGatesResponse?.toApartmentServicesEntities()?.let { database.apartmentServicesDao().add(it) }
                database.gateDao().add(gateEntities)
                availableStreamsResponse?.toStreamEntities()?.let { database.streamDao().add(it) }
            }

            // Reached only after the transaction completes, so the sync date is recorded just for
            // a refresh that stored its data.
            gatePrefs.updateServiceCodeSyncDate()
            prefs.apply {
                // False when the gates response is null or its areMuted value is null or false.
                callsMuted = (availableGatesResponse?.areMuted == true)
                // SIP credentials are overwritten only when settings arrived; a null response
                // keeps the stored login, password and expiry.
                sipSettingResponse?.let { settings ->
                    sipSettingsLogin = settings.login
                    sipSettingsPassword = settings.password
                    sipSettingsRegExpire = settings.regExpire
                }
            }
        }
    }

    /**
     * Flattens the buildings listed under every gate, skipping null gates, null buildings and
     * buildings without an id. distinct() then removes entries equal to an earlier one, such as a
     * building listed under two gates.
     */
    private fun AvailableGatesResponse.toBuildingEntities(): List<BuildingEntity>? {
        if (gates == null) {
            return null
        }
        return gates.asSequence()
            .mapNotNull { it?.buildings }
            .flatten()
            .filter { it?.id != null }
            .map { BuildingEntity(buildingId = it!!.id!!, address = it.buildingAddress) }
            .distinct()
            .toList()
    }

    /**
     * Null buildings and buildings without an id are skipped; the result is null only when the
     * response has no building list.
     */
    private fun AvailableStreamsResponse.toBuildingEntities(): List<BuildingEntity>? {
        if (buildings == null) {
            return null
        }

        return buildings.filter { it?.id != null }
            .map { BuildingEntity(buildingId = it!!.id!!, address = it.address) }
            .distinct()
    }

    /**
     * One stream row per stream of every building that has an id; a building with no stream list
     * contributes nothing.
     */
    private fun AvailableStreamsResponse.toStreamEntities(): List<StreamEntity>? {
        if (buildings == null) {
            return null
        }

        return buildings.filter { it?.id != null }
            .flatMap {
                // The assertion below holds because the filter above kept only buildings whose id
                // is set.
                val streams = it?.streams ?: return@flatMap arrayListOf()
                val buildingId = it!!.id!!
                streams.map { stream ->
                    val isFlussonicStream = stream?.type == "flussonic"
                    StreamEntity(
                        buildingId = buildingId,
                        name = stream?.name,
                        liveSource = if (isFlussonicStream) stream?.source else stream?.live,
                        snapshotUrl = stream?.let { stream ->
                            val cameraType = getStreamType(stream.type)
                            // Example: type axxon with snapshot cam1 gives
                            // endpoint/v2/axxon-stream/snapshot?source=cam1; flussonic reads
                            // source instead; any other type gets a null snapshot URL.
                            getStreamSnapshotUrl(
                                type = cameraType,
                                source = stream.source,
                                snapshot = stream.snapshot,
                            )
                        },
                        archiveSource = if (isFlussonicStream) stream?.source else stream?.archive,
                        archiveExportSource = if (isFlussonicStream) stream?.source else stream?.archiveExport,
                        isFlussonic = isFlussonicStream,
                        isSelected = false,
                        isFavorite = stream?.isFavorite == 1,
                    )
                }
            }
    }

    /**
     * Null gates are skipped. The stream URL prefers the MPEG variant, and null mute or Moana
     * flags become false.
     */
    private fun AvailableGatesResponse.toGateEntities(): List<GateEntity>? {
        if (gates == null) {
            return null
        }

        return gates.filterNotNull().map {
            // The snapshot URL is built only when intercomId is set: getStreamType returns
            // Intercom for "gate" only then, e.g. intercomId 5 gives
            // endpoint/v2/intercom/snapshot?intercom_id=5.
            GateEntity(
                gateId = it.id,
                name = it.name,
                typeId = it.typeId,
                intercomId = it.intercomId,
                keyReaderId = it.keyReaderId,
                sipLogin = it.sipLogin,
                callsMuted = it.isMuted == true,
                emergencyCode = it.doorCode,
                emergencyCodeUpdateTime = it.doorCodeUpdatedAt,
                streamUrl = it.streamUrlMpeg ?: it.streamUrl,
                snapshotUrl = getStreamSnapshotUrl(
                    type = getStreamType(
                        type = "gate",
                        intercomId = it.intercomId
                    ),
                    intercomId = it.intercomId
                ),
                isFavorite = it.isFavorite,
                moanaEnabled = it.moanaEnabled ?: false,
                moanaAnalyticsEnabled = it.moanaAnalyticsEnabled ?: false,
            )
        }
    }

    /**
     * Apartments without an id are dropped; hallway and door-code fields are copied as they are.
     */
    private fun AvailableGatesResponse.toApartmentEntities(): List<ApartmentEntity>? {
        if (apartments == null) {
            return null
        }

        return apartments.filter { it.id != null }.map {
            ApartmentEntity(
                apartmentId = it.id!!,
                address = it.address,
                sipLogin = it.sipLogin,
                hallwayId = it.hallwayId,
                doorCode = it.doorCode,
                doorCodeUpdatedAt = it.doorCodeUpdatedAt
            )
        }
    }

    /**
     * Each hallway gets the id of the first building listed on its gate. Only that first entry is
     * read: if it is missing, null or has no id, that gate's hallways are skipped. Example: a gate
     * with buildings 7 and 9 and hallway 3 gives hallway 3 in building 7. An empty list, never
     * null, is returned.
     */
    private fun AvailableGatesResponse.toHallwayEntities(): List<HallwayEntity> {
        val hallways = gates?.filterNotNull()
            ?.filter { it.hallways != null }
            ?.flatMap {
                val buildingId = it.buildings?.firstOrNull()?.id ?: return@flatMap arrayListOf()
                val gateHallways = it.hallways ?: return@flatMap arrayListOf()
                gateHallways.filter { it.id != null }
                    .map { HallwayEntity(hallwayId = it.id!!, name = it.name, buildingId = buildingId) }
            }

        return hallways.orEmpty().distinct()
    }

    /**
     * One link per gate and hallway with an id; isExit defaults to false, and distinct() merges
     * repeated pairs.
     */
    private fun AvailableGatesResponse.toHallwayGateEntities(): List<HallwayGateCrossRef> {
        val hallwayGates = gates?.filterNotNull()
            ?.filter { it.hallways != null }
            ?.flatMap { gate ->
                val gateHallways = gate.hallways ?: return@flatMap arrayListOf()
                gateHallways.filter { it.id != null }
                    .map { HallwayGateCrossRef(hallwayId = it.id!!, gateId = gate.id, isExit = it.isExit ?: false) }
            }

        return hallwayGates.orEmpty().distinct()
    }

    /**
     * One link per gate and each of its buildings that has an id; repeated pairs are merged by
     * distinct().
     */
    private fun AvailableGatesResponse.toBuildingGateEntities(): List<BuildingGateCrossRef> {
        val buildingGates = gates?.filterNotNull()
            ?.filter { it.buildings != null }
            ?.flatMap { gate ->
                val gateBuildings = gate.buildings ?: return@flatMap arrayListOf()
                gateBuildings.filterNotNull()
                    .filter { it.id != null }
                    .map { BuildingGateCrossRef(buildingId = it.id!!, gateId = gate.id) }
            }

        return buildingGates.orEmpty().distinct()
    }

    /**
     * Only apartments with both an id and a hallway id are used, so the assertions below hold;
     * services without an id are dropped and a null active flag becomes false.
     */
    private fun AvailableGatesResponse.toApartmentServicesEntities(): List<ApartmentServicesEntity>? {
        if (apartments == null) {
            return null
        }

        return apartments.filter { it.id != null && it.hallwayId != null }
            .flatMap {
                val services = it.services ?: return@flatMap arrayListOf()
                services.filter { service -> service.id != null }.map { service ->
                    ApartmentServicesEntity(
                        id = service.id!!,
                        hallwayId = it.hallwayId!!,
                        apartmentId = it.id!!,
                        name = service.name,
                        active = service.active ?: false,
                    )
                }
            }
    }

    /**
     * The building is asserted non-null, so callers must filter out rows without one first. When
     * withFavoriteFilter is true, only gates and streams marked favorite are kept.
     */
    private fun BuildingWithGatesAndStreams.toDto(
        withFavoriteFilter: Boolean = false,
    ): BuildingWithGatesAndStreamsDto {
        val building = BuildingDto(
            id = this.building!!.buildingId,
            address = this.building?.address
        )
        // gates here is the receiver's property; the local val declared below shadows it only from
        // that point on.
        var localGates = gates
        if (withFavoriteFilter) {
            localGates = gates.filter { it.gate.isFavorite == true }
        }

        // For each gate, the hallways linked to it are scanned down to apartment services. An
        // active intercom-archive-7d service enables the archive, and an active
        // intercom-video-download service enables downloads.
        val gates = localGates.map { gateWithHallway ->
            var isArchiveBought = false
            var isMp4Bought = false

            // Stop scanning once both services are found active
            out@ for (hallwayWithApartments in gateWithHallway.hallwaysWithApartments) {
                for (apartmentWithServices in hallwayWithApartments.apartments) {
                    for (service in apartmentWithServices.services) {
                        if (service.active) {
                            if (service.name == "intercom-archive-7d") {
                                isArchiveBought = true
                            }
                            if (service.name == "intercom-video-download") {
                                isMp4Bought = true
                            }
                        }
                    }
                    // Checked after each apartment, so the scan stops at the first apartment by
                    // which both flags have been found.
                    if (isArchiveBought && isMp4Bought) {
                        break@out
                    }
                }
            }

            GateDto(
                gateId = gateWithHallway.gate.gateId,
                name = gateWithHallway.gate.name,
                typeId = gateWithHallway.gate.typeId,
                intercomId = gateWithHallway.gate.intercomId,
                keyReaderId = gateWithHallway.gate.keyReaderId,
                sipLogin = gateWithHallway.gate.sipLogin,
                callsMuted = gateWithHallway.gate.callsMuted,
                isArchiveAvailable = isArchiveBought,
                isDownloadAvailable = isMp4Bought,
                emergencyCode = gateWithHallway.gate.emergencyCode,
                emergencyCodeUpdateTime = gateWithHallway.gate.emergencyCodeUpdateTime,
                streamUrl = gateWithHallway.gate.streamUrl,
                snapshotUrl = gateWithHallway.gate.snapshotUrl,
                isFavorite = gateWithHallway.gate.isFavorite,
                moanaEnabled = gateWithHallway.gate.moanaEnabled,
                moanaAnalyticsEnabled = gateWithHallway.gate.moanaAnalyticsEnabled
            )
        }

        // Streams may be null, and then cameras stays null in the result.
        var localCameras = streams
        if (withFavoriteFilter) {
            localCameras = streams?.filter { it.isFavorite == true }
        }
        val cameras = localCameras?.map { entity ->
            var isMp4Bought = false
            // This reads the building's own hallway list, because the local val of the same name
            // is declared later. Every camera of a building therefore gets the same download flag:
            // true if any apartment in any of its hallways has an active intercom-video-download
            // service.
            out@ for (hallwayWithApartments in hallwaysWithApartments) {
                for (apartmentWithServices in hallwayWithApartments.apartments) {
                    for (service in apartmentWithServices.services) {
                        if (service.active && service.name == "intercom-video-download") {
                            isMp4Bought = true
                            break@out
                        }
                    }
                }
            }

            CameraDto(
                streamId = entity.streamId,
                buildingId = entity.buildingId,
                name = entity.name,
                liveSource = entity.liveSource,
                snapshotUrl = entity.snapshotUrl,
                archiveSource = entity.archiveSource,
                archiveExportSource = entity.archiveExportSource,
                isFlussonic = entity.isFlussonic,
                isSelected = entity.isSelected,
                isFavorite = entity.isFavorite,
                isDownloadAvailable = isMp4Bought
            )
        }

        // Shadows the receiver's hallway list from here on; apartments are copied without their
        // services.
        val hallwaysWithApartments = hallwaysWithApartments.map { hallwayAndApartment ->
            val hallwayDto = HallwayDto(
                hallwayAndApartment.hallway.hallwayId,
                hallwayAndApartment.hallway.name,
                hallwayAndApartment.hallway.buildingId
            )
            val apartmentDtos = hallwayAndApartment.apartments.map { withServices ->
                val apartment = withServices.apartment
                ApartmentDto(
                    apartmentId = apartment.apartmentId,
                    address = apartment.address,
                    sipLogin = apartment.sipLogin,
                    hallwayId = apartment.hallwayId,
                    doorCode = apartment.doorCode,
                )
            }
            HallwayWithApartmentsDto(hallwayDto, apartmentDtos)
        }

        return BuildingWithGatesAndStreamsDto(building, gates, cameras, hallwaysWithApartments)
    }

    /**
     * Copies the entity fields one to one; buildingId is taken from the entity.
     */
    private fun ApartmentServicesEntity.toDto() = ApartmentServicesDto(
        id = id,
        buildingId = buildingId,
        apartmentId = apartmentId,
        name = name,
        active = active
    )

    /**
     * Unknown or null types map to null, which leads to a null snapshot URL. "gate" maps to
     * Intercom only when intercomId is not null.
     */
    private fun getStreamType(type: String?, intercomId: Int? = null): CameraType? = when (type) {
        "axxon" -> CameraType.Axxon
        "flussonic" -> CameraType.Flussonic
        "gate" -> intercomId?.let { CameraType.Intercom }
        else -> null
    }

    /**
     * Only the argument that matches the type is read. A null value for it is written into the
     * query as the text null.
     */
    private fun getStreamSnapshotUrl(
        type: CameraType?,
        source: String? = null,
        snapshot: String? = null,
        intercomId: Int? = null
    ): String? {
        val url = when (type) {
            CameraType.Axxon -> "axxon-stream/snapshot?source=$snapshot"
            CameraType.Flussonic -> "flussonic-stream/snapshot-jpeg?source=$source"
            CameraType.Intercom -> "intercom/snapshot?intercom_id=$intercomId"
            else -> null
        }

        // Prefixes the relative path with the configured endpoint and /v2/, e.g.
        // endpoint/v2/flussonic-stream/snapshot-jpeg?source=abc.
        return url?.let { "${apiPrefs.apiEndpoint}/v2/$url" }
    }

    /**
     * Selects which snapshot path getStreamSnapshotUrl builds.
     */
    private enum class CameraType {
        Intercom,
        Flussonic,
        Axxon
    }
}
