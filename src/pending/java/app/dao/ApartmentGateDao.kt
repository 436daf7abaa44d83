/*
 * Fills maps supplied by the caller from the local database. loadGates keys gate rows by
 * intercomId, loadApartments keys apartment rows by apartmentId, and loadApartmentServices appends
 * service rows to per-apartment lists. Each method follows the same order: it returns when map.g()
 * is true, hands maps with more than 999 entries to ha.a_2.k inside a ChunkedQuery, and otherwise
 * builds one IN query, binds the map's keys and reads rows until q0 returns false. Results go into
 * the map passed in rather than being returned, and every statement is closed in a finally block.
 */
package app.dao

import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentServicesEntity
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import t.p_2

class ApartmentGateDao(
    val database: f8.u_2
) {
    val keyCache = BatchLoader(7)

    fun loadGates(connection: o8.a_2, map: p_2<GateEntity?>) {
        if(map.g()) {
            return
        }
        // Above 999 entries no statement is built here; mode 1 makes ChunkedQuery call loadGates
        // again with whatever map it receives. False is passed here, while the list-valued loaders
        // pass true.
        if(map.l() > 999) {
            ha.a_2.k(map, false, ChunkedQuery(
                mode = 1,
                dao = this,
                connection = connection,
            ))
            return
        }
        // Cells are read back by position, so cell 0 is gateId and cell 13 is
        // moanaAnalyticsEnabled. Reordering this column list means renumbering every getLong,
        // isNull and k0 call below.
        val stringBuilder = StringBuilder("SELECT `gateId`,`name`,`typeId`,`intercomId`,`keyReaderId`,`sipLogin`,`callsMuted`,`emergencyCode`,`emergencyCodeUpdateTime`,`streamUrl`,`snapshotUrl`,`isFavorite`,`moanaEnabled`,`moanaAnalyticsEnabled` FROM `gates` WHERE `intercomId` IN (")
        mi.a_2.c(map.l(), stringBuilder)
        stringBuilder.append(")")
        val statement = connection.w0(
            stringBuilder.toString()
        )
        val size = map.l()
        // Binding positions start at 1 and entry i goes to position i + 1, so a map of size 3
        // fills positions 1, 2 and 3.
        for (i in 0..(size - 1)) {
            statement.g(i + 1, map.h(i))
        }
        try {
            val columnIndex: Int = lq.d_2.k(statement, "intercomId")
            // On -1 the method returns before reading any row and leaves the map untouched; the
            // finally block still closes the statement.
            if (columnIndex == -1) {
                return
            }
            while (statement.q0()) {
                val key: Long? = if (statement.isNull(columnIndex)) null else statement.getLong(columnIndex)
                // A row whose intercomId is SQL NULL cannot be matched to a key, so it is skipped.
                if(key != null) {
                    if(map.b(key)) {
                        // gateId, callsMuted, moanaEnabled and moanaAnalyticsEnabled are read
                        // without a null check, and every other column becomes null when it is SQL
                        // NULL. Flag columns are stored as integers, and any non-zero value
                        // becomes true.
                        map.j(
                            key,
                            GateEntity(
                                gateId = statement.getLong(0).toInt(),
                                name = if(statement.isNull(1)) null else statement.k0(1),
                                typeId = if(statement.isNull(2)) null else statement.getLong(2).toInt(),
                                intercomId = if(statement.isNull(3)) null else statement.getLong(3).toInt(),
                                keyReaderId = if(statement.isNull(4)) null else statement.getLong(4).toInt(),
                                sipLogin = if(statement.isNull(5)) null else statement.k0(5),
                                callsMuted = statement.getLong(6).toInt() != 0,
                                emergencyCode = if(statement.isNull(7)) null else statement.getLong(7).toInt(),
                                emergencyCodeUpdateTime = if(statement.isNull(8)) null else statement.getLong(8),
                                streamUrl = if(statement.isNull(9)) null else statement.k0(9),
                                snapshotUrl = if(statement.isNull(10)) null else statement.k0(10),
                                isFavorite = if(statement.isNull(11)) null else statement.getLong(11).toInt() != 0,
                                moanaEnabled = statement.getLong(12).toInt() != 0,
                                moanaAnalyticsEnabled = statement.getLong(13).toInt() != 0
                            )
                        )
                    }
                }
            }
        } finally {
            statement.close()
        }
    }


    fun loadApartments(connection: o8.a_2, map: p_2<ApartmentEntity?>) {
        if(map.g()) {
            return
        }
        // Mode 0 sends an oversized map back into this method through ChunkedQuery.
        if(map.l() > 999) {
            ha.a_2.k(map, false, ChunkedQuery(
                mode = 0,
                dao = this,
                connection = connection,
            ))
            return
        }
        // Cell 0 is the key column here, and cells 1 to 5 feed the ApartmentEntity fields in this
        // order, so the select list and the reads below must change together.
        val stringBuilder = StringBuilder("SELECT `apartmentId`,`address`,`sipLogin`,`hallwayId`,`doorCode`,`doorCodeUpdatedAt` FROM `apartments` WHERE `apartmentId` IN (")
        mi.a_2.c(map.l(), stringBuilder)
        stringBuilder.append(")")
        val statement = connection.w0(
            stringBuilder.toString()
        )
        val size = map.l()
        for (i in 0..(size - 1)) {
            statement.g(i + 1, map.h(i))
        }
        try {
            val columnIndex: Int = lq.d_2.k(statement, "apartmentId")
            if (columnIndex == -1) {
                return
            }
            while (statement.q0()) {
                // Unlike in loadGates, the key is read directly with getLong and is not checked
                // with isNull first.
                val key: Long = statement.getLong(columnIndex)
                if(map.b(key)) {
                    map.j(
                        key,
                        ApartmentEntity(
                            apartmentId = statement.getLong(0).toInt(),
                            address = if(statement.isNull(1)) null else statement.k0(1),
                            sipLogin = if(statement.isNull(2)) null else statement.k0(2),
                            hallwayId = if(statement.isNull(3)) null else statement.getLong(3).toInt(),
                            doorCode = if(statement.isNull(4)) null else statement.getLong(4).toInt(),
                            doorCodeUpdatedAt = if(statement.isNull(5)) null else statement.getLong(5)
                        )
                    )
                }
            }
        } finally {
            statement.close()
        }
    }

    fun loadApartmentServices(connection: o8.a_2, map: p_2<MutableList<ApartmentServicesEntity>>) {
        if(map.g()) {
            return
        }
        // Mode 2 reaches this method through the else branch of ChunkedQuery, and true is passed
        // here as in the other list-valued loader.
        if(map.l() > 999) {
            ha.a_2.k(map, true, ChunkedQuery(
                mode = 2,
                dao = this,
                connection = connection,
            ))
            return
        }
        val stringBuilder = StringBuilder("SELECT `id`,`buildingId`,`hallwayId`,`apartmentId`,`name`,`active` FROM `apartment_services` WHERE `apartmentId` IN (")
        mi.a_2.c(map.l(), stringBuilder)
        stringBuilder.append(")")
        val statement = connection.w0(
            stringBuilder.toString()
        )
        val size = map.l()
        for (i in 0..(size - 1)) {
            statement.g(i + 1, map.h(i))
        }
        try {
            val columnIndex: Int = lq.d_2.k(statement, "apartmentId")
            if (columnIndex == -1) {
                return
            }
            while (statement.q0()) {
                // Each row is appended to the list that map.d returns for its apartmentId, so an
                // apartment with three services gets three entries in one list. When map.d returns
                // null, the row is dropped.
                val items: MutableList<ApartmentServicesEntity>?  = map.d(statement.getLong(columnIndex))
                if(items != null) {
                    // buildingId, hallwayId and apartmentId are read with no isNull check; only
                    // name may become null.
                    items.add(ApartmentServicesEntity(
                        id = statement.getLong(0).toInt(),
                        buildingId = statement.getLong(1).toInt(),
                        hallwayId = statement.getLong(2).toInt(),
                        apartmentId = statement.getLong(3).toInt(),
                        name = if(statement.isNull(4)) null else statement.k0(4),
                        active = statement.getLong(5).toInt() != 0
                    ))
                }
            }
        } finally {
            statement.close()
        }
    }


}
