/*
 * Adapts a stream of values for a downstream ValueCollector: each suspend emit runs one of many
 * fixed transformations chosen by caseId, then forwards the result or drops it. Most branches cast
 * the incoming value to a database entity type and map it into DTOs. Others only filter by type or
 * null, unwrap a StoreState, or build UI states. Branch 1 turns buildings into a flattened
 * favorites list paired with the building count, and branch 2 reads a pair of that shape to pick a
 * FavoritesState. A value of the wrong type for the chosen case fails with ClassCastException at
 * the cast.
 */
package app.flow

import android.graphics.Color
import android.util.Base64
import app.dto.*
import app.favorite.*
import app.functions.CommonUtils
import app.dispatch2.DispatchLambda
import com.google.android.gms.internal.measurement.a4_2
import intercom.gate.ErrorState
import intercom.gate.LoadingState
import intercom.gate.PageData
import intercom.gate.PageLoadStates
import intercom.gate.PageReceiver
import intercom.gate.PageSnapshot
import items.MatchedItem
import java.util.Date
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetDesignEntity
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithGuestEntity
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.BuildingWithGatesAndStreams
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.LockGateEntity
import ru.dalravel.intercom.core.data.local.entity.RfidKeyWithApartment
import ru.dalravel.intercom.core.data.local.entity.TimelineEventEntity
import ru.dalravel.intercom.core.data.local.entity.TimelineEventTypeEntity
import screen.ScreenEffect
import screen.ScreenEvent
import screen.ScreenState
import store.ClosedState
import store.DataState
import store.FailedState
import store.InitialState
import store.PendingState
import store.StoreState
import push.CoroutineTask
import transforms.SnapshotTransform

// Maps each upstream value before passing it on; caseId selects the mapping.
class MappedCollector(
    val downstream: ValueCollector<Any?>,
    val caseId: Int
) : ValueCollector<Any?> {

    /**
     * The extra argument is accepted but not kept; the instance is built from downstream and
     * caseId alone.
     */
    constructor(downstream: ValueCollector<Any?>, extra: Any?, caseId: Int) : this(downstream, caseId)

    /**
     * Used for caseId 18. A value that is not a ScreenState throws ClassCastException, and a null
     * enabled is passed on as null.
     */
    private suspend fun emitFlag(value: Any?) {
        val flag: Boolean? = (value as ScreenState).enabled
        downstream.emit(flag)
    }

    /**
     * Used for caseId 19. Anything other than a ScreenEvent, null included, is dropped silently.
     */
    private suspend fun emitIfMatching(value: Any?) {
        if (value is ScreenEvent) {
            downstream.emit(value)
        }
    }

    /**
     * Runs one branch per call and emits at most once. Exceptions from casts or from the
     * downstream propagate to the caller. A caseId with no branch of its own falls to the final
     * branch, which forwards only ScreenEffect values.
     */
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                // Nulls are dropped, so downstream only ever receives non-null values here.
                if (value != null) {
                    downstream.emit(value)
                }
            }
            1 -> {
                val list = value as List<BuildingWithGatesAndStreamsDto>
                // Each building maps to its own list, and these lists are flattened later. The
                // Pair emitted at the end carries the favorites and list.size, which counts every
                // building, with or without favorites.
                val favorites = list.map { item ->
                    val building = item.building
                    val buildingId = building.buildingId
                    val collection = a4_2.C(FavoriteBuilding(building.address, buildingId, false)) as Collection<*>
                    // Only gates with favorite == true are shown; a null flag counts as not
                    // favorite.
                    val gateItems = item.gates.filter { it.favorite == true }
                    val gateCount = gateItems.size
                    // Size depends on how many favorite gates share a building: two favorite gates
                    // both become GATE_SMALL, a single one becomes GATE_LARGE. The id is the gate
                    // id plus "G", so gate 15 gets "15G", which keeps it apart from camera 15's
                    // "15C".
                    val gateFavorites = gateItems.map { gate ->
                        FavoriteItem(
                            if (gateCount > 1) FavoriteType.GATE_SMALL else FavoriteType.GATE_LARGE,
                            gate.gateId.toString() + "G",
                            gate.gateId,
                            gate.gateId,
                            gate.streamUrl,
                            gate.snapshotUrl,
                            gate.name,
                            gate.intercomId,
                            gate.keyReaderId,
                            gate.typeId,
                            gate.sipLogin,
                            gate.callsMuted,
                            null,
                            null,
                            false,
                            0,
                            gate.favorite == true,
                            if (gate.archiveAvailable) 7 else 2,
                            gate.downloadAvailable,
                            gate.moanaEnabled,
                            gate.moanaAnalyticsEnabled
                        )
                    }
                    // The favorite gate items are appended after whatever a4_2.C returns for the
                    // building, which is cast to a collection first.
                    val gateList = collection + gateFavorites
                    val cameras = item.cameras
                    // A building with null cameras adds no camera items. Camera sizing follows the
                    // same one-versus-many rule as gates.
                    val cameraList = if (cameras != null) {
                        val cameraItems = cameras.filter { it.favorite == true }
                        val cameraCount = cameraItems.size
                        cameraItems.map { camera ->
                            FavoriteItem(
                                if (cameraCount > 1) FavoriteType.CAMERA_SMALL else FavoriteType.CAMERA_LARGE,
                                camera.streamId.toString() + "C",
                                camera.streamId,
                                null,
                                camera.liveSource,
                                camera.snapshotUrl,
                                camera.name,
                                null,
                                null,
                                null,
                                null,
                                false,
                                camera.archiveSource,
                                camera.archiveExportSource,
                                camera.flussonic,
                                camera.buildingId,
                                camera.favorite == true,
                                7,
                                camera.downloadAvailable,
                                null,
                                null
                            )
                        }
                    } else {
                        null
                    }
                    val combined = gateList + (cameraList ?: emptyList<FavoriteItem?>())
                    // A building whose combined list holds at most one element contributes
                    // nothing; for example, size 1 gives an empty list, while size 3 is kept
                    // whole.
                    if (combined.size <= 1) emptyList() else combined
                }
                // Null entries are removed after flattening.
                val favoriteLists = favorites.flatten().filterNotNull()
                val size = list.size
                downstream.emit(Pair(favoriteLists, size))
            }
            2 -> {
                // Expects the Pair shape that case 1 emits: a list of favorites rows and a
                // building count.
                val services = value as Pair<*, *>
                val a4 = services.first as List<Any?>?
                val b2 = services.second as Int?
                val state: FavoritesState = when {
                    // The checks run in order. A null list means still loading. An empty list with
                    // no positive building count means no buildings. Any other empty list means
                    // buildings without favorites.
                    a4 == null -> FavoritesLoading
                    a4.isEmpty() && (b2 == null || b2 <= 0) -> NoBuildings
                    a4.isEmpty() -> NoFavorites
                    else -> {
                        // A building header stays only when an item (not another header) follows it
                        val kept = a4.filterIndexed { index, item ->
                            item !is FavoriteBuilding ||
                                a4.getOrNull(index + 1).let { it != null && it !is FavoriteBuilding }
                        }
                        // Example for the kept rows: [B1, B2, I1, B3] keeps B2 and I1, since B1 is
                        // followed by a header and B3 by nothing. Collapsed FavoriteItem rows are
                        // removed only afterwards, so a header stays even if all its items were
                        // collapsed.
                        val visible = kept.filterNot { it is FavoriteItem && it.isCollapsed }
                        FavoritesContent(visible)
                    }
                }
                downstream.emit(state)
            }
            3 -> {
                // Only DataState passes through, and its value is what gets emitted.
                val result = value as StoreState
                // A FailedState rethrows its stored error to the collector.
                if (result is FailedState) {
                    throw result.error
                }
                // Initial, Pending and Closed states end in IllegalStateException, and any other
                // non-data state throws NoWhenBranchMatchedException, so nothing is emitted in
                // either case.
                if (result !is DataState) {
                    if (result !is InitialState && result !is PendingState && result !is ClosedState) {
                        throw NoWhenBranchMatchedException()
                    }
                    throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                downstream.emit(result.value)
            }
            4 -> {
                // Type filter: values that are not a MatchedItem, null included, are dropped.
                if (value is MatchedItem) {
                    downstream.emit(value)
                }
            }
            5 -> {
                val map = value as Map<AdvBottomSheetEntity, AdvBottomSheetDesignEntity>
                // An empty map emits null. Otherwise only the first key and the first value are
                // read: text and alignment come from the entity, colors from the design entity.
                val sheet: AdvBottomSheetDto? = if (map.isEmpty()) {
                    null
                } else {
                    val entity = map.keys.first()
                    val entity1 = map.values.first()
                    val title = entity.title
                    val description = entity.description
                    val titleDesign = TextView2(title, entity1.titleColor, entity.titleAlign)
                    val descriptionDesign = TextView2(description, entity1.descriptionColor, entity.descriptionAlign)
                    // Screen data, image, icon and read flag come from the entity alone.
                    val screen = ScreenData(entity.typeDataUrl, entity.typeDataScreen, entity.typeDataSelectedServices)
                    val button = Button2(entity.buttonText, entity1.buttonTextColor, entity1.buttonBackgroundColor)
                    val background = Background(entity1.backgroundColor)
                    AdvBottomSheetDto(
                        entity.id,
                        entity.isRead,
                        entity.type,
                        screen,
                        entity.image,
                        entity.icon,
                        background,
                        titleDesign,
                        descriptionDesign,
                        button
                    )
                }
                downstream.emit(sheet)
            }
            6 -> {
                // Each building becomes a BuildingDto with false as its third argument; an empty
                // list emits an empty list.
                val entities = value as List<BuildingEntity>
                val result = entities.map { entity ->
                    BuildingDto(entity.address, entity.buildingId, false)
                }
                downstream.emit(result)
            }
            7 -> {
                val entities = value as List<BuildingWithGatesAndStreams>
                val result = entities.map { streams ->
                    val building = streams.building
                    val buildingDto = BuildingDto(building.address, building.buildingId, false)
                    // For each gate, the names of active services across every apartment of every
                    // hallway linked to it are collected into a set.
                    val gates = streams.gates.map { hallway ->
                        // Names of the active services of all apartments behind this gate
                        val set = hallway.hallwaysWithApartments.asSequence()
                            .flatMap { it.apartments }
                            .flatMap { it.services }
                            .filter { it.active }
                            .map { it.name }
                            .toSet()
                        // Archive and download flags are exact name matches against that set.
                        val archiveAvailable = set.contains("intercom-archive-7d")
                        val downloadAvailable = set.contains("intercom-video-download")
                        val gate = hallway.gate
                        GateDto(
                            gate.gateId,
                            gate.name,
                            gate.typeId,
                            gate.intercomId,
                            gate.keyReaderId,
                            gate.sipLogin,
                            gate.callsMuted,
                            archiveAvailable,
                            downloadAvailable,
                            gate.emergencyCode,
                            gate.emergencyCodeUpdateTime,
                            gate.streamUrl,
                            gate.snapshotUrl,
                            gate.isFavorite,
                            gate.moanaEnabled,
                            gate.moanaAnalyticsEnabled
                        )
                    }
                    // A null streams list gives null cameras rather than an empty list.
                    val cameras = streams.streams?.map { entity ->
                        val hasDownload = streams.hallwaysWithApartments.any { apartments ->
                            apartments.apartments.any { services ->
                                services.services.any { it.active && it.name == "intercom-video-download" }
                            }
                        }
                        // hasDownload depends only on the building's hallways, so every camera of
                        // one building gets the same value. It is true if any apartment there has
                        // an active service named intercom-video-download.
                        CameraDto(
                            entity.streamId,
                            entity.buildingId,
                            entity.name,
                            entity.liveSource,
                            entity.snapshotUrl,
                            entity.archiveSource,
                            entity.archiveExportSource,
                            entity.isFlussonic,
                            entity.isSelected,
                            entity.isFavorite,
                            hasDownload
                        )
                    }
                    // Hallways are mapped together with their apartments. Services are not carried
                    // into ApartmentDto, whose last argument is null.
                    val hallways = streams.hallwaysWithApartments.map { apartments ->
                        val hallway = apartments.hallway
                        val hallwayDto = HallwayDto(hallway.hallwayId, hallway.name, hallway.buildingId)
                        val apartmentDtos = apartments.apartments.map { services ->
                            val apartment = services.apartment
                            ApartmentDto(
                                apartment.apartmentId,
                                apartment.address,
                                apartment.sipLogin,
                                apartment.hallwayId,
                                apartment.doorCode,
                                null
                            )
                        }
                        HallwayWithApartmentsDto(hallwayDto, apartmentDtos)
                    }
                    BuildingWithGatesAndStreamsDto(buildingDto, gates, cameras, hallways)
                }
                downstream.emit(result)
            }
            8 -> {
                val entities = value as List<ApartmentWithGuestEntity>
                val result = entities.map { entity ->
                    val guests = entity.guests
                    val apartment = entity.apartment
                    // The building is reached through a nullable chain; any null link leaves
                    // buildingDto null, while the guest fields are still copied.
                    val hallwayWithBuilding = apartment?.hallwayWithBuilding
                    val building = hallwayWithBuilding?.building
                    val buildingDto = if (building != null) {
                        BuildingDto(building.address, building.buildingId, false)
                    } else {
                        null
                    }
                    ApartmentGuestsDto(
                        guests.apartmentId,
                        guests.apartmentAddress,
                        guests.guestPhones,
                        guests.remainingInvites,
                        guests.isMaster,
                        buildingDto
                    )
                }
                downstream.emit(result)
            }
            9 -> {
                // A null entity emits null instead of being skipped.
                val entity = value as GateEntity?
                downstream.emit(entity?.streamUrl)
            }
            10 -> {
                val entity = value as LockGateEntity?
                val lock = entity?.let { CameraGate(it.gateId, it.date) }
                // A missing lock emits null; otherwise the gate id and date are copied into
                // CameraGate.
                downstream.emit(lock)
            }
            11 -> {
                val entities = value as List<LockGateEntity>
                // Same mapping as case 10, applied to a whole list; an empty list emits an empty
                // list.
                val result = entities.map { CameraGate(it.gateId, it.date) }
                downstream.emit(result)
            }
            12 -> {
                val entities = value as List<RfidKeyWithApartment>
                val result = entities.map { entity ->
                    val address = entity.apartment?.hallwayWithBuilding?.building?.address
                    // Missing parts become empty strings. With building address "Main St 1" and
                    // apartment address "5", s2 is "Main St 1, " and s1 is "5", and both go to
                    // CommonUtils.concatTwo. With no building, s2 is empty and no separator is
                    // added.
                    val s1 = entity.apartment?.apartment?.address ?: ""
                    val s2 = address?.plus(", ") ?: ""
                    val s3 = CommonUtils.concatTwo(s2, s1)
                    // A key without an apartment gets apartmentId -1.
                    val apartmentId = entity.apartment?.apartment?.apartmentId ?: -1
                    RfidKeyDto(
                        entity.rfidKey.keyId,
                        entity.rfidKey.rfidId,
                        entity.rfidKey.rfidName,
                        apartmentId,
                        s3,
                        entity.rfidKey.isServicesAvailable,
                        entity.rfidKey.isNotificationsEnabled,
                        entity.rfidKey.snapshot
                    )
                }
                downstream.emit(result)
            }
            13 -> {
                val entities = value as List<TimelineEventEntity>
                // startDate is wrapped in a java.util.Date; the other fields are copied as they
                // are.
                val result = entities.map { entity ->
                    TimelineEventDto(
                        entity.id,
                        entity.gateId,
                        entity.type,
                        Date(entity.startDate),
                        entity.duration,
                        entity.count
                    )
                }
                downstream.emit(result)
            }
            14 -> {
                val entities = value as List<TimelineEventTypeEntity>
                val result = entities.map { entity ->
                    val light = entity.timelineColorLight?.let { Color.parseColor(it) }
                    val dark = entity.timelineColorDark?.let { Color.parseColor(it) }
                    val dto = TimelineEventTypeDto(entity.type, entity.name, entity.svgIcon, entity.svgIconMultiple, light, dark)
                    // Flag 0 is Base64.DEFAULT. A decode failure is caught and leaves that bytes
                    // field as the DTO already holds it, and the row is still emitted.
                    try {
                        dto.svgIconBytes = Base64.decode(entity.svgIcon, 0)
                    } catch (e1: Exception) {
                    }
                    try {
                        dto.svgIconMultipleBytes = Base64.decode(entity.svgIconMultiple, 0)
                    } catch (e1: Exception) {
                    }
                    dto
                }
                downstream.emit(result)
            }
            15 -> {
                // The events flow, cast to VideoSource, is combined with a CoroutineTask in a
                // HomeViewModel, then wrapped with a SnapshotTransform of the same snapshot to
                // form the PageData flow.
                val b0 = value as PageSnapshot
                val f2 = b0.events.flow as VideoSource
                val task = CoroutineTask(b0, null, 13)
                val homeViewModel = HomeViewModel(task, f2)
                val c = SnapshotTransform(b0, null)
                val transformed = TransformedFlow(homeViewModel, c)
                val a4 = b0.data
                // Receiver and hint target are taken unchanged from the snapshot's data.
                val b2: PageReceiver = a4.receiver
                val c2 = a4.hintTarget
                val o = DispatchLambda(23, b0)
                val f1 = PageData(transformed, b2, c2, o)
                downstream.emit(f1)
            }
            16 -> {
                // Only the second element of the pair matters; a null second element is dropped.
                val b2 = (value as Pair<*, *>).second
                if (b2 != null) {
                    downstream.emit(b2)
                }
            }
            17 -> {
                // Emits true while the current state is loading or errored, false otherwise. A
                // value is emitted on every call, even when it repeats the last one.
                val a4 = (value as PageLoadStates).states.current
                val b2 = a4 is LoadingState || a4 is ErrorState
                downstream.emit(b2)
            }
            // Cases 18 and 19 delegate to the helpers above.
            18 -> emitFlag(value)
            19 -> emitIfMatching(value)
            else -> {
                if (value is ScreenEffect) {
                    downstream.emit(value)
                }
            }
        }
    }
}
