/*
 * Packs five untyped argument slots and an integer kind into one Runnable whose run() dispatches
 * on kind. Kind 0 runs a block inside an optional trace section and reports success or the thrown
 * error to two receivers. Kind 1 forwards to NotificationWorker.c, and kind 2 measures text inside
 * a trace section and a nested snapshot. Any other kind empties the intercom tables of
 * IntercomDatabase and refills them from gate and stream responses. The typed constructors fix
 * both the kind and the slot layout, the generic one leaves them to the caller, and slots are cast
 * back only when run() executes.
 */
package app.core2

import android.os.Trace
import app.intercom.sync.IntercomRepository
import api.responses.AvailableGatesResponse
import api.responses.AvailableStreamsResponse
import im.threads.business.formatters.MessageFormatter
import im.threads.ui.workers.NotificationWorker
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentServicesEntity
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.BuildingGateCrossRef
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayGateCrossRef
import ru.dalravel.intercom.core.data.local.entity.StreamEntity

class BackgroundTask : Runnable {
    // Selects which task run() performs
    val kind: Int
    /**
     * The slots keep no types, so a slot holding the wrong type for its kind fails with
     * ClassCastException inside run(), not at construction.
     */
    val first: Any?
    val third: Any?
    val fourth: Any?
    val second: Any?
    val fifth: Any?

    constructor(
        content: MessageFormatter.MessageContent,
        worker: NotificationWorker,
        notification: p3.x_2,
        name: String,
        callback: d4.a_2
    ) {
        // Kind 1 layout: content in first, worker in third, notification in fourth, name in second
        // and callback in fifth; run() reads them back from the same positions.
        kind = 1
        first = content
        third = worker
        fourth = notification
        second = name
        fifth = callback
    }

    /**
     * Lets callers choose any kind, including 0 and the database rebuild (any value other than 0,
     * 1 or 2); the slot types must match what run() casts for that kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(style: p2.h0_2, direction: a3.l_2, text: String, density: a3.c_2, resolver: s2.h_2) {
        // As in the other layouts, the String sits in second; style, direction, density and
        // resolver fill the remaining slots.
        kind = 2
        first = style
        third = direction
        second = text
        fourth = density
        fifth = resolver
    }

    override fun run() {
        when (kind) {
            0 -> {
                val label = second as String
                val block = third as () -> Unit
                val state = fourth as androidx.lifecycle.h0_2
                val completer = fifth as f3.h_2
                // Read once, so endSection runs only when beginSection did and trace sections stay
                // balanced.
                val enabled = ha.a_2.i()
                try {
                    if (enabled) {
                        Trace.beginSection(ha.a_2.m(label))
                    }
                    // On success, state and completer both receive e9.y_2.b; on a throw, state
                    // gets the error wrapped in e9.a0_2 and completer gets the raw Throwable, and
                    // nothing is rethrown.
                    try {
                        block()
                        val success = e9.y_2.b
                        state.j(success)
                        completer.a(success)
                    } catch (e: Throwable) {
                        state.j(e9.a0_2(e))
                        completer.b(e)
                    }
                } finally {
                    if (enabled) {
                        Trace.endSection()
                    }
                }
            }
            1 -> {
                NotificationWorker.c(
                    first as MessageFormatter.MessageContent,
                    third as NotificationWorker,
                    fourth as p3.x_2,
                    second as String,
                    fifth as d4.a_2
                )
            }
            2 -> {
                val style = first as p2.h0_2
                val direction = third as a3.l_2
                val text = second as String
                val density = fourth as a3.c_2
                val resolver = fifth as s2.h_2
                Trace.beginSection("BackgroundTextMeasurement")
                try {
                    // If d1.m_2.j() is not a d1.b_2, or C returns null, the task fails with
                    // IllegalStateException before any measuring, though endSection still runs.
                    val snapshot = (d1.m_2.j() as? d1.b_2)?.C(null, null)
                        ?: throw IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot")
                    try {
                        // The value from j() goes back to d1.f_2.q in finally, so it is restored
                        // even when measurement throws.
                        val previous = snapshot.j()
                        try {
                            w2.c_2(text, p2.z_2.e(style, direction), emptyList(), emptyList(), resolver, density).b()
                        } finally {
                            d1.f_2.q(previous)
                        }
                    } catch (e: Throwable) {
                        // On failure, c() runs without w().d() and the error propagates out of
                        // run().
                        snapshot.c()
                        throw e
                    }
                    // Reached only after measuring succeeded: w().d() runs first, then c().
                    snapshot.w().d()
                    snapshot.c()
                } finally {
                    Trace.endSection()
                }
            }
            else -> {
                // Slots for this kind: database in first, repository in third, gates response in
                // fourth, streams response in second, and the list for insertBuildingStreams in
                // fifth; either response may be null.
                val db = first as IntercomDatabase
                val repo = third as IntercomRepository
                val response = fourth as AvailableGatesResponse?
                val rooms = second as AvailableStreamsResponse?
                val prevRooms = fifth as ArrayList<Any?>

                // 1. Clear all tables
                db.buildingDao().clearBuildings()
                // All eight clears run unconditionally, so a null response or null rooms leaves
                // the related tables empty rather than holding old rows.
                db.syncPrefs().clearStreams()
                db.buildingHallwayReader().clearAll()
                db.flagPrefs().clearHallways()
                db.configPrefs().clearCrossRefs()
                db.apiPrefs().clearBuildingGateRefs()
                db.userPrefs().clearServices()
                db.relationsDao().clearBootstrapData()
                // 2. Insert buildings
                if(rooms != null) {
                    // Null entries and null ids are filtered out before the !!, so the non-null
                    // assertion cannot fail here.
                    rooms.buildings
                        ?.filter { it?.id != null }
                        ?.map { BuildingEntity(it?.id!!, it.address) }
                        ?.toList()
                        ?.let { db.relationsDao().insertBuildings(it) }
                }
                // 3. Insert buildings referenced by gates
                if(response != null) {
                    // Buildings nested in gates are flattened and passed through distinct(), which
                    // drops copies equal under BuildingEntity.equals; overlap with the rooms
                    // insert above is left to insertBuildings.
                    response.gates
                        ?.asSequence()
                        ?.mapNotNull { gate -> gate?.buildings }
                        ?.flatten()
                        ?.filter { it?.id != null }
                        ?.map { BuildingEntity(it!!.id!!, it.address) }
                        ?.distinct()
                        ?.toList()
                        ?.let { db.relationsDao().insertBuildings(it) }
                }
                if(response != null) {
                    // Apartments without an id are skipped; their other fields are copied as they
                    // are, nulls included.
                    response.apartments
                        ?.filter { it.id != null }
                        ?.map { ApartmentEntity(it.id!!, it.address, it.sipLogin, it.hallwayId, it.doorCode, it.doorCodeUpdatedAt) }
                        ?.let { db.buildingHallwayReader().insertApartments(it) }
                }
                if(response != null) {
                    val hallways = ArrayList<HallwayEntity>()
                    response.gates
                        ?.asSequence()
                        ?.filter { it != null }
                        ?.forEach { gate ->
                            val buildingId = gate?.buildings?.firstOrNull()?.id
                            // Each hallway is tied only to its gate's first building: a gate with
                            // buildings 5 and 7 and hallways h1 and h2 yields (h1, 5) and (h2, 5).
                            // If that first building or its id is null, the gate's hallways are
                            // skipped even when later buildings have ids.
                            if (buildingId != null) {
                                gate?.hallways
                                    ?.filter { it.hallwayId != null }
                                    ?.forEach {
                                        hallways.add(HallwayEntity(it.hallwayId!!, it.hallwayName, buildingId))
                                    }
                            }
                        }
                    db.flagPrefs().insertHallways(hallways.toList())
                }
                if(response != null) {
                    val hallwayRefs = ArrayList<HallwayGateCrossRef>()
                    response.gates
                        ?.asSequence()
                        ?.filter { it != null }
                        ?.forEach { gate ->
                            if (gate != null) {
                                gate.hallways
                                    ?.filter { it.hallwayId != null }
                                    ?.forEach {
                                        // A missing isExit is stored as false; a hallway gets one
                                        // ref for each gate it appears under, whether or not the
                                        // gate has buildings.
                                        hallwayRefs.add(HallwayGateCrossRef(it.hallwayId!!, gate.id, it.isExit ?:false))
                                    }
                            }
                        }
                    db.configPrefs().insertHallwayGateRefs(hallwayRefs.toList())
                }
                if(response != null) {
                    val buildingRefs = ArrayList<BuildingGateCrossRef>()
                    response.gates
                        ?.asSequence()
                        ?.filter { it != null }
                        ?.forEach { gate ->
                            if (gate != null) {
                                gate.buildings
                                    ?.filter { it?.id != null }
                                    ?.forEach {
                                        // One ref per building id per gate, so a gate listing
                                        // three buildings with ids yields three rows.
                                        buildingRefs.add(BuildingGateCrossRef(it?.id!!, gate.id))
                                    }
                            }
                        }
                    db.apiPrefs().insertBuildingGateRefs(buildingRefs.toList())
                }
                if(response != null) {
                    // Every service needs a non-null id, and every apartment with services a
                    // non-null hallwayId, or the !! throws; apartments whose services are null add
                    // nothing.
                    response.apartments
                        ?.filter { it.id != null }
                        ?.mapNotNull { apt -> apt.services?.map { svc ->
                            ApartmentServicesEntity(
                                serviceId   = svc.id!!,
                                hallwayId   = apt.hallwayId!!,
                                apartmentId = apt.id!!,
                                name        = svc.name,
                                isActive    = svc.active ?: false
                            )
                        } }
                        ?.flatten()
                        ?.let { db.userPrefs().insertServices(it) }
                }
                // The caller's list is written after the clears, so those rows survive the wipe;
                // the cast does not check its element type.
                db.buildingDao().insertBuildingStreams(prevRooms)
                // Insert streams for each building
                if(rooms != null) {
                    // Buildings whose streams are null are dropped by mapNotNull; every stream of
                    // a kept building becomes one row.
                    rooms.buildings
                        ?.filter { it?.id != null }
                        ?.mapNotNull { building ->
                            building?.streams?.map { s ->
                                val snap = repo.buildSnapshotUrl(
                                    IntercomRepository.resolveStreamType(null, s?.type), s?.source, s?.snapshot
                                )
                                // For type "flussonic", the live, archive and export URLs all take
                                // source; otherwise each takes its own field. isFavorite is true
                                // only for the value 1, and isSelected always starts false.
                                StreamEntity(
                                    buildingId       = building.id!!,
                                    name             = s?.name,
                                    liveUrl          = if (s?.type == "flussonic") s.source else s?.live,
                                    snapshotUrl      = snap,
                                    archiveUrl       = if (s?.type == "flussonic") s.source else s?.archive,
                                    archiveExportUrl = if (s?.type == "flussonic") s.source else s?.archiveExport,
                                    isFlussonic      = s?.type == "flussonic",
                                    isSelected       = false,
                                    isFavorite       = (s?.isFavorite == 1)
                                )
                            }
                        }
                        ?.flatten()
                        ?.let { db.syncPrefs().insertStreams(it) }
                }
            }
        }
    }
}
