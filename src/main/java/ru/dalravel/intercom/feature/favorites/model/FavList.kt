/*
 * Turns the loaded addresses into the flat row list of the favourites screen, one address at a
 * time. Addresses whose building is null are dropped. The row size for gates and for cameras is
 * chosen from how many favourites of that kind the address has.
 */
package ru.dalravel.intercom.feature.favorites.model

import ru.dalravel.intercom.core.domain.model.BuildingWithGatesAndStreamsDto

/**
 * Each address becomes its header followed by its favourite gates, then its favourite cameras; an
 * address without favourites adds nothing. A lone gate or camera gets the large row.
 */
fun List<BuildingWithGatesAndStreamsDto>.toFavList(): List<FavItem> = flatMap { item ->
    val building = item.building ?: return@flatMap emptyList()
    // isFavorite is nullable, so both false and null leave a gate out; a null list counts as
    // empty.
    val gates = item.gates.orEmpty().filter { it.isFavorite == true }
    val cameras = item.cameras.orEmpty().filter { it.isFavorite == true }
    // With two favourite gates both rows are small; with one, its row is large. Gate archives
    // offer 7 days when the archive is available, else 2.
    val gateItems = gates.map { gate ->
        FavoriteItem(
            type = if (gates.size > 1) FavItem.Type.GATE_SMALL else FavItem.Type.GATE_LARGE,
            key = "${gate.gateId}G",
            id = gate.gateId,
            gateId = gate.gateId,
            url = gate.streamUrl,
            preview = gate.snapshotUrl,
            name = gate.name,
            intercomId = gate.intercomId,
            keyReaderId = gate.keyReaderId,
            gateTypeId = gate.typeId,
            login = gate.sipLogin,
            callsMuted = gate.callsMuted,
            isCollapsed = false,
            isFavorite = true,
            archiveDaysAvailable = if (gate.isArchiveAvailable) 7 else 2,
            isDownloadAvailable = gate.isDownloadAvailable,
            moanaEnabled = gate.moanaEnabled,
            moanaAnalyticsEnabled = gate.moanaAnalyticsEnabled,
        )
    }
    // The G and C key suffixes keep a gate and a camera with the same id apart: id 5 gives 5G for
    // the gate and 5C for the camera. Camera rows always offer 7 archive days.
    val cameraItems = cameras.map { camera ->
        FavoriteItem(
            type = if (cameras.size > 1) FavItem.Type.CAMERA_SMALL else FavItem.Type.CAMERA_LARGE,
            key = "${camera.streamId}C",
            id = camera.streamId,
            url = camera.liveSource,
            preview = camera.snapshotUrl,
            name = camera.name,
            archive = camera.archiveSource,
            archiveExport = camera.archiveExportSource,
            isFlussonic = camera.isFlussonic,
            buildingId = camera.buildingId,
            isCollapsed = false,
            isFavorite = true,
            archiveDaysAvailable = 7,
            isDownloadAvailable = camera.isDownloadAvailable,
        )
    }
    val items = gateItems + cameraItems
    if (items.isEmpty()) emptyList() else listOf(FavoriteBuilding(building.id, building.address, false)) + items
}
