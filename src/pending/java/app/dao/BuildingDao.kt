/*
 * Loads the buildings linked to each gate through building_gate_cross_table and appends each
 * BuildingEntity to the list the caller's map holds for that gate. It uses the same guard,
 * oversize hand-off, binding and row loop as the loaders in ApartmentGateDao, but maps over 999
 * entries go to a RoomDaoFunction with mode 24.
 */
package app.dao

import app.intercom.ui.RoomDaoFunction
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import t.p_2

class BuildingDao(
    val database :f8.u_2
) {
    val keyCache = BatchLoader(8)

    fun loadBuildings(connection: o8.a_2, map: p_2<MutableList<BuildingEntity>>) {
        if(map.g()) {
            return
        }
        if(map.l() > 999) {
            ha.a_2.k(map, true, RoomDaoFunction(
                mode = 24,
                receiver = this,
                connection = connection,
            ))
            return
        }
        // The junction's gateId is selected third so that each row can be matched back to its gate
        // through cell 2. A building linked to two gates in the batch is added to both lists.
        val stringBuilder = StringBuilder("SELECT `buildings`.`buildingId` AS `buildingId`,`buildings`.`address` AS `address`,_junction.`gateId` FROM `building_gate_cross_table` AS _junction INNER JOIN `buildings` ON (_junction.`buildingId` = `buildings`.`buildingId`) WHERE _junction.`gateId` IN (")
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
            // The key comes from the fixed cell 2, with no lq.d_2.k call and no -1 check as in
            // ApartmentGateDao.
            while (statement.q0()) {
                val items: MutableList<BuildingEntity>?  = map.d(statement.getLong(2))
                if(items != null) {
                    items.add(BuildingEntity(
                        buildingId = statement.getLong(0).toInt(),
                        address = if(statement.isNull(1)) null else statement.k0(1)
                    ))
                }
            }
        } finally {
            statement.close()
        }
    }


}
