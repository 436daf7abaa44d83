/*
 * Fills caller-keyed maps through a chain: loadApartments needs hallways from
 * loadHallwaysAndBuildings, which needs buildings from loadBuildings, all on the same connection.
 * Each loader returns at once when g() holds. It hands a map with more keys than BATCH_PARAM_LIMIT
 * to ha.a_2.k with an ApartmentRelationLoadCallback. Otherwise it runs one IN query with a
 * placeholder per key. Loaders with a child relation walk their statement twice: first to collect
 * child keys as null-valued entries, then, after the child loader runs, to build results and write
 * them back with j.
 */
package app.dao

import app.functions.CommonUtils
import app.utils.AppHelpers
import app.meldano.u_2
import lq.d_2
import o8.a_2
import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithHallwayAndBuilding
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayWithBuilding
import t.p_2

/**
 * 999 matches the classic SQLite cap on bound parameters in one statement, so a map with 1000 keys
 * takes the ha.a_2.k path instead of a single IN query.
 */
internal const val BATCH_PARAM_LIMIT: Int = 999

/**
 * DAO for resolving @Relation annotations
 */
class RelationLoader(val database: u_2) {
    val batchLoader = BatchLoader(2, this)

    fun loadHallwaysAndBuildings(
        connection: a_2,
        map: p_2<HallwayWithBuilding?>
    ) {
        if (map.g()) return
        if (map.l() > BATCH_PARAM_LIMIT) {
            // Maps over the limit are not queried here; the map, false and a callback built with
            // kind 1 go to ha.a_2.k instead, while loadBuildings passes kind 2 and loadApartments
            // kind 0.
            ha.a_2.k(map, false, ApartmentRelationLoadCallback(this, connection, 1))
        } else {
            val builder = CommonUtils.newBuilderWith("SELECT `hallwayId`,`name`,`buildingId` FROM `hallways` WHERE `hallwayId` IN (")
            AppHelpers.appendPlaceholders(map.l(), builder)
            builder.append(")")
            val stmt = connection.w0(builder.toString())
            // Parameters are 1-based: with three keys, h(0), h(1) and h(2) bind to positions 1, 2
            // and 3, matching the l() placeholders appended above.
            var argIndex = 1
            for (i in 0 until map.l()) {
                stmt.g(argIndex, map.h(i))
                argIndex++
            }
            try {
                val _stmt_columnIndexOfHallwayId = d_2.k(stmt, "hallwayId")
                // With no hallwayId column the method returns and leaves the map unchanged; the
                // return still runs the finally block, so stmt is closed.
                if (_stmt_columnIndexOfHallwayId == -1) return
                val relatedMap = p_2<BuildingEntity?>()
                while (stmt.q0()) {
                    val _tmpKey: Long
                    // Index 2 is buildingId, the third column in the SELECT list; each one becomes
                    // a key with a null value for loadBuildings to fill.
                    _tmpKey = stmt.getLong(2)
                    relatedMap.j(_tmpKey, null)
                }
                stmt.reset()
                // Buildings must be loaded before the second pass, because every hallway built
                // there looks up its building in relatedMap.
                loadBuildings(connection, relatedMap)
                while (stmt.q0()) {
                    val _stmt_columnIndexOfHallwayId_1 = stmt.getLong(_stmt_columnIndexOfHallwayId)
                    // Rows whose hallwayId is not a key of map are skipped, so only requested
                    // hallways get written back.
                    if (map.b(_stmt_columnIndexOfHallwayId_1)) {
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(0).toInt()
                        val _tmp_2: String?
                        if (stmt.isNull(1)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = stmt.k0(1)
                        }
                        val _tmp_3: Int
                        _tmp_3 = stmt.getLong(2).toInt()
                        val _tmpRelation = HallwayEntity(_tmp_1, _tmp_2, _tmp_3)
                        val _tmpRelation_1 = relatedMap.d(stmt.getLong(2))
                        // A hallway whose buildingId found no building ends the load with
                        // IllegalStateException, because here the building is mandatory, unlike an
                        // apartment's hallway.
                        checkNotNull(_tmpRelation_1) { "Relationship item 'building' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'buildingId' and entityColumn named 'buildingId'." }
                        map.j(_stmt_columnIndexOfHallwayId_1, HallwayWithBuilding(_tmpRelation, _tmpRelation_1))
                    }
                }
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * This is the end of the chain: a building has no further relation, so a single pass over the
     * statement suffices and no reset is needed.
     */
    fun loadBuildings(
        connection: a_2,
        map: p_2<BuildingEntity?>
    ) {
        if (map.g()) return
        if (map.l() > BATCH_PARAM_LIMIT) {
            ha.a_2.k(map, false, ApartmentRelationLoadCallback(this, connection, 2))
        } else {
            val builder = CommonUtils.newBuilderWith("SELECT `buildingId`,`address` FROM `buildings` WHERE `buildingId` IN (")
            AppHelpers.appendPlaceholders(map.l(), builder)
            builder.append(")")
            val stmt = connection.w0(builder.toString())
            var argIndex = 1
            for (i in 0 until map.l()) {
                stmt.g(argIndex, map.h(i))
                argIndex++
            }
            try {
                val _stmt_columnIndexOfBuildingId = d_2.k(stmt, "buildingId")
                if (_stmt_columnIndexOfBuildingId == -1) return
                while (stmt.q0()) {
                    val _stmt_columnIndexOfBuildingId_1 = stmt.getLong(_stmt_columnIndexOfBuildingId)
                    // A matching row replaces the value under that buildingId with a new
                    // BuildingEntity; ids without a row keep their prior value, which is null when
                    // seeded by loadHallwaysAndBuildings.
                    if (map.b(_stmt_columnIndexOfBuildingId_1)) {
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(0).toInt()
                        val _tmp_2: String?
                        if (stmt.isNull(1)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = stmt.k0(1)
                        }
                        val _tmpItem_1 = BuildingEntity(_tmp_1, _tmp_2)
                        map.j(_stmt_columnIndexOfBuildingId_1, _tmpItem_1)
                    }
                }
            } finally {
                stmt.close()
            }
        }
    }

    fun loadApartments(
        connection: a_2,
        map: p_2<ApartmentWithHallwayAndBuilding?>
    ) {
        if (map.g()) return
        if (map.l() > BATCH_PARAM_LIMIT) {
            ha.a_2.k(map, false, ApartmentRelationLoadCallback(this, connection, 0))
        } else {
            val builder = CommonUtils.newBuilderWith("SELECT `apartmentId`,`address`,`sipLogin`,`hallwayId`,`doorCode`,`doorCodeUpdatedAt` FROM `apartments` WHERE `apartmentId` IN (")
            AppHelpers.appendPlaceholders(map.l(), builder)
            builder.append(")")
            val stmt = connection.w0(builder.toString())
            var argIndex = 1
            for (i in 0 until map.l()) {
                stmt.g(argIndex, map.h(i))
                argIndex++
            }
            try {
                val _stmt_columnIndexOfApartmentId = d_2.k(stmt, "apartmentId")
                if (_stmt_columnIndexOfApartmentId == -1) return
                val relatedMap = p_2<HallwayWithBuilding?>()
                while (stmt.q0()) {
                    // Column 3 is hallwayId and may be NULL; an apartment without a hallway adds
                    // no key, so loadHallwaysAndBuildings queries only real ids.
                    val _tmpKey: Long?
                    if (stmt.isNull(3)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = stmt.getLong(3)
                    }
                    if (_tmpKey != null) {
                        relatedMap.j(_tmpKey, null)
                    }
                }
                stmt.reset()
                // Hallways, and through them buildings, are resolved between the passes so the
                // second pass can attach them to apartments.
                loadHallwaysAndBuildings(connection, relatedMap)
                while (stmt.q0()) {
                    val _stmt_columnIndexOfApartmentId_1 = stmt.getLong(_stmt_columnIndexOfApartmentId)
                    if (map.b(_stmt_columnIndexOfApartmentId_1)) {
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(0).toInt()
                        val _tmp_2: String?
                        if (stmt.isNull(1)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = stmt.k0(1)
                        }
                        val _tmp_3: String?
                        if (stmt.isNull(2)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = stmt.k0(2)
                        }
                        // hallwayId and doorCode are nullable integers narrowed from Long to Int,
                        // while doorCodeUpdatedAt stays a Long.
                        val _tmp_4: Int?
                        if (stmt.isNull(3)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = stmt.getLong(3).toInt()
                        }
                        val _tmp_5: Int?
                        if (stmt.isNull(4)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = stmt.getLong(4).toInt()
                        }
                        val _tmp_6: Long?
                        if (stmt.isNull(5)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = stmt.getLong(5)
                        }
                        val _tmpRelation = ApartmentEntity(_tmp_1, _tmp_2, _tmp_3, _tmp_4, _tmp_5, _tmp_6)
                        val _tmp_7: Long?
                        if (stmt.isNull(3)) {
                            _tmp_7 = null
                        } else {
                            _tmp_7 = stmt.getLong(3)
                        }
                        val _tmpRelation_1: HallwayWithBuilding?
                        if (_tmp_7 != null) {
                            _tmpRelation_1 = relatedMap.d(_tmp_7)
                        } else {
                            _tmpRelation_1 = null
                        }
                        val _tmpItem_1 = ApartmentWithHallwayAndBuilding(_tmpRelation, _tmpRelation_1)
                        map.j(_stmt_columnIndexOfApartmentId_1, _tmpItem_1)
                    }
                }
            } finally {
                stmt.close()
            }
        }
    }
}
