/*
 * Loads hallways by id together with the building each one references, writing results into the
 * map the caller passes in. readHallwaysWithBuilding steps its statement once to collect building
 * ids and fills them through readBuildings. It then rewinds and builds each HallwayWithBuilding;
 * ApartmentListQuery calls it to attach hallways to apartments. Maps of more than 999 keys go to
 * LoadChunker.runChunked with a BuildingHallwayLoadCallback, which calls back into these same two
 * methods.
 */
package app.dao

import app.functions.CommonUtils
import app.meldano.GateDatabase
import ha.LoadChunker
import lq.CoroutineHelper
import app.utils.AppHelpers
import o8.DbConnection
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayWithBuilding
import t.GateBuildingsMap

public class BuildingHallwayReader(
  public val database: GateDatabase,
) {
  public val relationFetcher: BatchLoader = BatchLoader(1)

  public fun readHallwaysWithBuilding(connection: DbConnection, map: GateBuildingsMap<HallwayWithBuilding?>):
      Unit {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      // Code 0 makes the callback call readHallwaysWithBuilding again for each chunk it is given.
      LoadChunker.runChunked(map, false, BuildingHallwayLoadCallback(this, connection, 0))
      return
    }

    val stmtBuilder = CommonUtils.newBuilderWith("SELECT `hallwayId`,`name`,`buildingId` FROM `hallways` WHERE `hallwayId` IN (")
    AppHelpers.appendPlaceholders(map.size(), stmtBuilder)
    val stmt0 = stmtBuilder.append(")").toString()
    val stmt = connection.prepare(stmt0)
    for ((index, key0) in (0 until map.size()).withIndex()) {
      // Each key is bound to the placeholder matching its position in the map, with parameter
      // numbering starting at 1.
      stmt.bindLong(index + 1, map.keyAt(key0))
    }
    try {
      val indexOfId: Int = CoroutineHelper.getColumnIndex(stmt, "hallwayId")
      if (indexOfId == -1) {
        return
      }
      val relationMap0 = GateBuildingsMap<BuildingEntity?>()
      while (stmt.step()) {
        // The building id is read without a null check, so every returned hallway adds its
        // building id as a key for readBuildings.
        val itemKey: Long = stmt.getLong(2)
        relationMap0.put(itemKey, null)
      }
      stmt.reset()
      readBuildings(connection, relationMap0)
      while (stmt.step()) {
        val tmpKey: Long = stmt.getLong(indexOfId)
        if (map.containsKey(tmpKey)) {
          val _tmp: HallwayEntity
          _tmp = HallwayEntity(
            hallwayId = stmt.getLong(0).toInt(),
            name = if (stmt.isNull(1)) {
              null
            } else {
              stmt.getText(1)
            },
            buildingId = stmt.getLong(2).toInt(),
          )
          val _tmpRelation: BuildingEntity? = run {
            val tmpKey_1: Long = stmt.getLong(2)
            relationMap0.get(tmpKey_1)
          }
          // A hallway whose building was not returned makes error throw, aborting the whole load;
          // finally still closes the statement.
          if (_tmpRelation == null) {
            error("Relationship item 'building' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'buildingId' and entityColumn named 'buildingId'.")
          }
          map.put(tmpKey, HallwayWithBuilding(hallway = _tmp, building = _tmpRelation))
        }
      }
    } finally {
      stmt.close()
    }
  }

  public fun readBuildings(connection: DbConnection, map: GateBuildingsMap<BuildingEntity?>):
      Unit {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      // Code 1 routes chunks back to readBuildings.
      LoadChunker.runChunked(map, false, BuildingHallwayLoadCallback(this, connection, 1))
      return
    }

    val stmtBuilder = CommonUtils.newBuilderWith("SELECT `buildingId`,`address` FROM `buildings` WHERE `buildingId` IN (")
    AppHelpers.appendPlaceholders(map.size(), stmtBuilder)
    val stmt0 = stmtBuilder.append(")").toString()
    val stmt = connection.prepare(stmt0)
    for ((index, key0) in (0 until map.size()).withIndex()) {
      stmt.bindLong(index + 1, map.keyAt(key0))
    }
    try {
      val indexOfId: Int = CoroutineHelper.getColumnIndex(stmt, "buildingId")
      if (indexOfId == -1) {
        return
      }
      while (stmt.step()) {
        val tmpKey: Long = stmt.getLong(indexOfId)
        // Rows are matched back to the map by buildingId; keys with no row keep their null value.
        if (map.containsKey(tmpKey)) {
          val _tmp: BuildingEntity
          _tmp = BuildingEntity(
            buildingId = stmt.getLong(0).toInt(),
            address = if (stmt.isNull(1)) {
              null
            } else {
              stmt.getText(1)
            },
          )
          map.put(tmpKey, _tmp)
        }
      }
    } finally {
      stmt.close()
    }
  }
}
