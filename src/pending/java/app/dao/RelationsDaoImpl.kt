/*
 * Fills caller-supplied maps of parent key to mutable list with related rows, one table level at a
 * time, so that buildings can be expanded into gates, hallways, apartments and apartment services,
 * and also into streams. Each loader binds the map's keys into an IN query, reads the rows and
 * appends each built entity to the list stored under that row's parent key. Keys with no matching
 * rows keep the list they already held. Loaders that have children step their statement twice: a
 * first pass collects child ids into a fresh map of empty lists, the next loader down fills that
 * map, and after a reset a second pass wraps each row with its now-filled child list. The nesting
 * runs from gates to hallways by gate to apartments to services, hallways by building also feed
 * apartments, and streams stand alone.
 */
package app.dao

import app.functions.CommonUtils
import app.meldano.AppDatabase
import app.utils.AppHelpers
import cursor.CoroutineHelper
import db.DbConnection
import db.DbStatement
import maps.GateBuildingsMap
import relation.ChunkRunner
import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentServicesEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithServices
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.GateWithHallway
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayWithApartments
import ru.dalravel.intercom.core.data.local.entity.StreamEntity

/**
 * Loaders call one another directly on this instance and pass the caller's connection down, so a
 * whole nested load runs on one connection and mutates only the caller's map and the child maps
 * created along the way.
 */
class RelationsDaoImpl(database: AppDatabase) {
    val database: AppDatabase = database
    /**
     * Leaf loader: it appends a StreamEntity to the list under each building key for every streams
     * row with that buildingId, and starts no further queries.
     */
    fun loadStreams(
        _connection: DbConnection,
        _map: GateBuildingsMap,
    ) {
        // With no keys there is nothing to bind, so the method returns before any statement is
        // prepared and the map is left untouched.
        if (_map.isEmpty()) return
        // Too many keys for a single query: load them in chunks.
        if (_map.size > 999) {
            // Above 999 keys the whole map goes to ChunkRunner and none of the query code below
            // runs in this call; the number passed to TmpMapDispatcher differs for each loader.
            ChunkRunner.runChunked(_map, true,
                TmpMapDispatcher(this, _connection, 3))
            return
        }
        val _stringBuilder: StringBuilder =
            CommonUtils.newStringBuilder("SELECT `streamId`,`buildingId`,`name`,`liveSource`,`snapshotUrl`,`archiveSource`,`archiveExportSource`,`isFlussonic`,`isSelected`,`isFavorite` FROM `streams` WHERE `buildingId` IN (")
        // One placeholder per key is needed, because the loop below binds exactly _map.size
        // arguments.
        AppHelpers.appendPlaceholders(_map.size, _stringBuilder)
        val _sql: String = _stringBuilder.append(")").toString()
        val _stmt: DbStatement = _connection.prepare(_sql)
        // Statement parameters are numbered from 1, so the key at index i binds at i + 1; for keys
        // 10 and 20, 10 goes to the first placeholder and 20 to the second.
        var _argIndex: Int = 1
        for (_colIndex in 0..<_map.size) {
            _stmt.bindLong(_argIndex, _map.keyAt(_colIndex))
            _argIndex++
        }
        // The finally block closes the statement on every exit from this block, including the
        // early return when the key column is not found.
        try {
            val _columnIndexOfKey: Int = CoroutineHelper.getColumnIndex(_stmt, "buildingId")
            // -1 is treated as a missing key column, and the loader returns with every list
            // unchanged.
            if (_columnIndexOfKey == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey1: Long = _stmt.getLong(_columnIndexOfKey)
                // A row whose buildingId is not a key of the map gives null and is skipped; the
                // cast relies on the caller having stored a MutableList of StreamEntity under
                // every key.
                val _collection: MutableList<StreamEntity>? = _map.get(_tmpKey1) as MutableList<StreamEntity>?
                if (_collection != null) {
                    // Columns are read by position in SELECT order; nullable text and nullable
                    // flags become null on NULL, and each flag is true for any non-zero value.
                    val _item: StreamEntity = StreamEntity(
                        streamId = _stmt.getLong(0).toInt(),
                        buildingId = _stmt.getLong(1).toInt(),
                        name = if (_stmt.isNull(2)) null else _stmt.getString(2),
                        liveSource = if (_stmt.isNull(3)) null else _stmt.getString(3),
                        snapshotUrl = if (_stmt.isNull(4)) null else _stmt.getString(4),
                        archiveSource = if (_stmt.isNull(5)) null else _stmt.getString(5),
                        archiveExportSource = if (_stmt.isNull(6)) null else _stmt.getString(6),
                        isFlussonic = (_stmt.getLong(7).toInt() != 0),
                        isSelected = if (_stmt.isNull(8)) null else (_stmt.getLong(8).toInt() != 0),
                        isFavorite = if (_stmt.isNull(9)) null else (_stmt.getLong(9).toInt() != 0),
                    )
                    _collection.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills lists keyed by hallwayId with ApartmentWithServices, loading each apartment's services
     * through loadApartmentServices before any wrapper is built.
     */
    fun loadApartments(
        _connection: DbConnection,
        _map: GateBuildingsMap,
    ) {
        if (_map.isEmpty()) return
        // Too many keys for a single query: load them in chunks.
        if (_map.size > 999) {
            ChunkRunner.runChunked(_map, true,
                TmpMapDispatcher(this, _connection, 5))
            return
        }
        val _stringBuilder: StringBuilder =
            CommonUtils.newStringBuilder("SELECT `apartmentId`,`address`,`sipLogin`,`hallwayId`,`doorCode`,`doorCodeUpdatedAt` FROM `apartments` WHERE `hallwayId` IN (")
        AppHelpers.appendPlaceholders(_map.size, _stringBuilder)
        val _sql: String = _stringBuilder.append(")").toString()
        val _stmt: DbStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_colIndex in 0..<_map.size) {
            _stmt.bindLong(_argIndex, _map.keyAt(_colIndex))
            _argIndex++
        }
        try {
            val _columnIndexOfKey: Int = CoroutineHelper.getColumnIndex(_stmt, "hallwayId")
            if (_columnIndexOfKey == -1) {
                return
            }
            // The child map is keyed by column 0, the apartmentId; the containsKey check keeps a
            // single list per id, so an apartment returned twice still gets one shared services
            // list.
            val _map_apartmentServices: GateBuildingsMap = GateBuildingsMap()
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(0)
                if (!_map_apartmentServices.containsKey(_tmpKey)) {
                    _map_apartmentServices.put(_tmpKey, ArrayList<ApartmentServicesEntity>())
                }
            }
            // Rewinding the same statement lets the second pass see the same rows again without
            // preparing the query a second time.
            _stmt.reset()
            // Services must be loaded between the passes so that each list taken in the second
            // pass is already filled when it is wrapped.
            loadApartmentServices(_connection, _map_apartmentServices)
            while (_stmt.step()) {
                // hallwayId is nullable in this table, so rows with a NULL key are skipped instead
                // of being read as a number.
                val _tmpKey_1: Long? = if (_stmt.isNull(_columnIndexOfKey)) null else _stmt.getLong(_columnIndexOfKey)
                if (_tmpKey_1 != null) {
                    val _collection: MutableList<ApartmentWithServices>? = _map.get(_tmpKey_1) as MutableList<ApartmentWithServices>?
                    if (_collection != null) {
                        val _item: ApartmentEntity = ApartmentEntity(
                            apartmentId = _stmt.getLong(0).toInt(),
                            address = if (_stmt.isNull(1)) null else _stmt.getString(1),
                            sipLogin = if (_stmt.isNull(2)) null else _stmt.getString(2),
                            hallwayId = if (_stmt.isNull(3)) null else _stmt.getLong(3).toInt(),
                            doorCode = if (_stmt.isNull(4)) null else _stmt.getLong(4).toInt(),
                            doorCodeUpdatedAt = if (_stmt.isNull(5)) null else _stmt.getLong(5),
                        )
                        // The first pass put a list under every apartmentId this statement
                        // returned, so the lookup is expected to succeed; if it does not, error()
                        // throws IllegalStateException with this message.
                        val _tmpServicesCollection: MutableList<ApartmentServicesEntity> =
                            (_map_apartmentServices.get(_stmt.getLong(0)) ?: error("Required value was null.")) as MutableList<ApartmentServicesEntity>
                        _collection.add(ApartmentWithServices(_item, _tmpServicesCollection))
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Same two-pass shape as loadHallwaysByGate, but keyed by the hallways table's own buildingId
     * column rather than by a junction table.
     */
    fun loadHallwaysByBuilding(
        _connection: DbConnection,
        _map: GateBuildingsMap,
    ) {
        if (_map.isEmpty()) return
        // Too many keys for a single query: load them in chunks.
        if (_map.size > 999) {
            ChunkRunner.runChunked(_map, true,
                TmpMapDispatcher(this, _connection, 2))
            return
        }
        val _stringBuilder: StringBuilder =
            CommonUtils.newStringBuilder("SELECT `hallwayId`,`name`,`buildingId` FROM `hallways` WHERE `buildingId` IN (")
        AppHelpers.appendPlaceholders(_map.size, _stringBuilder)
        val _sql: String = _stringBuilder.append(")").toString()
        val _stmt: DbStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_colIndex in 0..<_map.size) {
            _stmt.bindLong(_argIndex, _map.keyAt(_colIndex))
            _argIndex++
        }
        try {
            val _columnIndexOfKey: Int = CoroutineHelper.getColumnIndex(_stmt, "buildingId")
            if (_columnIndexOfKey == -1) {
                return
            }
            // Keyed by hallwayId from column 0, one empty apartments list per distinct hallway.
            val _map_apartments: GateBuildingsMap = GateBuildingsMap()
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(0)
                if (!_map_apartments.containsKey(_tmpKey)) {
                    _map_apartments.put(_tmpKey, ArrayList<ApartmentWithServices>())
                }
            }
            _stmt.reset()
            // Filling every collected hallway id here also loads the apartments' services, since
            // loadApartments calls loadApartmentServices itself.
            loadApartments(_connection, _map_apartments)
            while (_stmt.step()) {
                // buildingId is read without a NULL check and used directly as the key into the
                // caller's map.
                val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfKey)
                val _collection: MutableList<HallwayWithApartments>? = _map.get(_tmpKey_1) as MutableList<HallwayWithApartments>?
                if (_collection != null) {
                    val _item: HallwayEntity = HallwayEntity(
                        hallwayId = _stmt.getLong(0).toInt(),
                        name = if (_stmt.isNull(1)) null else _stmt.getString(1),
                        buildingId = _stmt.getLong(2).toInt(),
                    )
                    // Each HallwayWithApartments holds the list from _map_apartments itself, so
                    // two rows for the same hallway share one list.
                    val _tmpApartmentsCollection: MutableList<ApartmentWithServices> =
                        (_map_apartments.get(_stmt.getLong(0)) ?: error("Required value was null.")) as MutableList<ApartmentWithServices>
                    _collection.add(HallwayWithApartments(_item, _tmpApartmentsCollection))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills lists keyed by building id with GateWithHallway through the building-gate junction
     * table, so a gate linked to several buildings comes back once per building.
     */
    fun loadGates(
        _connection: DbConnection,
        _map: GateBuildingsMap,
    ) {
        if (_map.isEmpty()) return
        // Too many keys for a single query: load them in chunks.
        if (_map.size > 999) {
            ChunkRunner.runChunked(_map, true,
                TmpMapDispatcher(this, _connection, 1))
            return
        }
        val _stringBuilder: StringBuilder =
            CommonUtils.newStringBuilder("SELECT `gates`.`gateId` AS `gateId`,`gates`.`name` AS `name`,`gates`.`typeId` AS `typeId`,`gates`.`intercomId` AS `intercomId`,`gates`.`keyReaderId` AS `keyReaderId`,`gates`.`sipLogin` AS `sipLogin`,`gates`.`callsMuted` AS `callsMuted`,`gates`.`emergencyCode` AS `emergencyCode`,`gates`.`emergencyCodeUpdateTime` AS `emergencyCodeUpdateTime`,`gates`.`streamUrl` AS `streamUrl`,`gates`.`snapshotUrl` AS `snapshotUrl`,`gates`.`isFavorite` AS `isFavorite`,`gates`.`moanaEnabled` AS `moanaEnabled`,`gates`.`moanaAnalyticsEnabled` AS `moanaAnalyticsEnabled`,_junction.`buildingId` FROM `building_gate_cross_table` AS _junction INNER JOIN `gates` ON (_junction.`gateId` = `gates`.`gateId`) WHERE _junction.`buildingId` IN (")
        AppHelpers.appendPlaceholders(_map.size, _stringBuilder)
        val _sql: String = _stringBuilder.append(")").toString()
        val _stmt: DbStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_colIndex in 0..<_map.size) {
            _stmt.bindLong(_argIndex, _map.keyAt(_colIndex))
            _argIndex++
        }
        // No column-index lookup is made here; the key is read from position 14, the junction
        // buildingId appended as the last selected column.
        try {
            val _map_hallways: GateBuildingsMap = GateBuildingsMap()
            while (_stmt.step()) {
                // Example: gate 7 joined to buildings 1 and 2 yields two rows with gateId 7; only
                // one hallway list is created for 7, and both GateWithHallway objects built below
                // share it.
                val _tmpKey: Long = _stmt.getLong(0)
                if (!_map_hallways.containsKey(_tmpKey)) {
                    _map_hallways.put(_tmpKey, ArrayList<HallwayWithApartments>())
                }
            }
            _stmt.reset()
            // Hallways are found by gate id through the hallway-gate junction, not by building, so
            // this calls loadHallwaysByGate rather than loadHallwaysByBuilding.
            loadHallwaysByGate(_connection, _map_hallways)
            while (_stmt.step()) {
                // Position 14 holds the building id the junction row matched, which decides which
                // caller list receives the gate.
                val _tmpKey_1: Long = _stmt.getLong(14)
                val _collection: MutableList<GateWithHallway>? = _map.get(_tmpKey_1) as MutableList<GateWithHallway>?
                if (_collection != null) {
                    // callsMuted and the two enabled flags are read without NULL checks; any
                    // non-zero value becomes true.
                    val _item: GateEntity = GateEntity(
                        gateId = _stmt.getLong(0).toInt(),
                        name = if (_stmt.isNull(1)) null else _stmt.getString(1),
                        typeId = if (_stmt.isNull(2)) null else _stmt.getLong(2).toInt(),
                        intercomId = if (_stmt.isNull(3)) null else _stmt.getLong(3).toInt(),
                        keyReaderId = if (_stmt.isNull(4)) null else _stmt.getLong(4).toInt(),
                        sipLogin = if (_stmt.isNull(5)) null else _stmt.getString(5),
                        callsMuted = (_stmt.getLong(6).toInt() != 0),
                        emergencyCode = if (_stmt.isNull(7)) null else _stmt.getLong(7).toInt(),
                        emergencyCodeUpdateTime = if (_stmt.isNull(8)) null else _stmt.getLong(8),
                        streamUrl = if (_stmt.isNull(9)) null else _stmt.getString(9),
                        snapshotUrl = if (_stmt.isNull(10)) null else _stmt.getString(10),
                        isFavorite = if (_stmt.isNull(11)) null else (_stmt.getLong(11).toInt() != 0),
                        moanaEnabled = (_stmt.getLong(12).toInt() != 0),
                        moanaAnalyticsEnabled = (_stmt.getLong(13).toInt() != 0),
                    )
                    // Looked up by gateId from column 0, the same key the first pass used, so
                    // every gate row finds the list created for it.
                    val _tmpHallwaysCollection: MutableList<HallwayWithApartments> =
                        (_map_hallways.get(_stmt.getLong(0)) ?: error("Required value was null.")) as MutableList<HallwayWithApartments>
                    _collection.add(GateWithHallway(_item, _tmpHallwaysCollection))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills lists keyed by gate id with HallwayWithApartments through the hallway-gate junction; a
     * hallway linked to several gates is returned once per gate and shares one apartments list.
     */
    fun loadHallwaysByGate(
        _connection: DbConnection,
        _map: GateBuildingsMap,
    ) {
        if (_map.isEmpty()) return
        // Too many keys for a single query: load them in chunks.
        if (_map.size > 999) {
            ChunkRunner.runChunked(_map, true,
                TmpMapDispatcher(this, _connection, 4))
            return
        }
        val _stringBuilder: StringBuilder =
            CommonUtils.newStringBuilder("SELECT `hallways`.`hallwayId` AS `hallwayId`,`hallways`.`name` AS `name`,`hallways`.`buildingId` AS `buildingId`,_junction.`gateId` FROM `hallway_gate_cross_table` AS _junction INNER JOIN `hallways` ON (_junction.`hallwayId` = `hallways`.`hallwayId`) WHERE _junction.`gateId` IN (")
        AppHelpers.appendPlaceholders(_map.size, _stringBuilder)
        val _sql: String = _stringBuilder.append(")").toString()
        val _stmt: DbStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_colIndex in 0..<_map.size) {
            _stmt.bindLong(_argIndex, _map.keyAt(_colIndex))
            _argIndex++
        }
        try {
            // Keyed by hallwayId from column 0, so loadApartments below receives hallway ids as
            // its keys.
            val _map_apartments: GateBuildingsMap = GateBuildingsMap()
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(0)
                if (!_map_apartments.containsKey(_tmpKey)) {
                    _map_apartments.put(_tmpKey, ArrayList<ApartmentWithServices>())
                }
            }
            _stmt.reset()
            // Apartments, and through them services, are fully loaded before the second pass wraps
            // any hallway.
            loadApartments(_connection, _map_apartments)
            while (_stmt.step()) {
                // Position 3 is the junction gateId appended after the hallway columns, and it
                // picks the caller's list.
                val _tmpKey_1: Long = _stmt.getLong(3)
                val _collection: MutableList<HallwayWithApartments>? = _map.get(_tmpKey_1) as MutableList<HallwayWithApartments>?
                if (_collection != null) {
                    val _item: HallwayEntity = HallwayEntity(
                        hallwayId = _stmt.getLong(0).toInt(),
                        name = if (_stmt.isNull(1)) null else _stmt.getString(1),
                        buildingId = _stmt.getLong(2).toInt(),
                    )
                    val _tmpApartmentsCollection: MutableList<ApartmentWithServices> =
                        (_map_apartments.get(_stmt.getLong(0)) ?: error("Required value was null.")) as MutableList<ApartmentWithServices>
                    _collection.add(HallwayWithApartments(_item, _tmpApartmentsCollection))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Leaf loader reached from loadApartments: it appends every apartment_services row to the list
     * under its apartmentId and starts no further queries.
     */
    fun loadApartmentServices(
        _connection: DbConnection,
        _map: GateBuildingsMap,
    ) {
        if (_map.isEmpty()) return
        // Too many keys for a single query: load them in chunks.
        if (_map.size > 999) {
            ChunkRunner.runChunked(_map, true,
                TmpMapDispatcher(this, _connection, 0))
            return
        }
        val _stringBuilder: StringBuilder =
            CommonUtils.newStringBuilder("SELECT `id`,`buildingId`,`hallwayId`,`apartmentId`,`name`,`active` FROM `apartment_services` WHERE `apartmentId` IN (")
        AppHelpers.appendPlaceholders(_map.size, _stringBuilder)
        val _sql: String = _stringBuilder.append(")").toString()
        val _stmt: DbStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_colIndex in 0..<_map.size) {
            _stmt.bindLong(_argIndex, _map.keyAt(_colIndex))
            _argIndex++
        }
        try {
            // The key column is looked up by name even though apartmentId is also column 3 of this
            // SELECT.
            val _columnIndexOfKey: Int = CoroutineHelper.getColumnIndex(_stmt, "apartmentId")
            if (_columnIndexOfKey == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(_columnIndexOfKey)
                // Rows for apartment ids absent from the map are skipped, and matching rows are
                // appended in the order the statement returns them.
                val _collection: MutableList<ApartmentServicesEntity>? = _map.get(_tmpKey) as MutableList<ApartmentServicesEntity>?
                if (_collection != null) {
                    // id, buildingId, hallwayId and apartmentId are read without NULL checks and
                    // narrowed to Int with toInt(); active is true for any non-zero value.
                    val _item: ApartmentServicesEntity = ApartmentServicesEntity(
                        id = _stmt.getLong(0).toInt(),
                        buildingId = _stmt.getLong(1).toInt(),
                        hallwayId = _stmt.getLong(2).toInt(),
                        apartmentId = _stmt.getLong(3).toInt(),
                        name = if (_stmt.isNull(4)) null else _stmt.getString(4),
                        active = (_stmt.getLong(5).toInt() != 0),
                    )
                    _collection.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    val cache: BatchLoader = BatchLoader(4)
}
