/*
 * Fills caller-supplied key maps with apartments, hallways and buildings read by id, each level
 * loading the one below it. readApartmentsWithRelations collects hallway ids and calls
 * readHallways, which collects building ids and calls readBuildings. When no map exceeds 999 keys,
 * one call therefore resolves apartment, hallway and building with three statements. Every method
 * writes results back into the map it was given, keyed by id. Maps above 999 keys are handed to
 * LoadChunker.runChunked with a RelationMapConsumer instead of being queried here.
 */
package app.dao

import app.functions.CommonUtils
import app.meldano.GateDatabase
import ha.LoadChunker
import lq.CoroutineHelper
import app.utils.AppHelpers
import o8.DbConnection
import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithHallwayAndBuilding
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayWithBuilding
import t.GateBuildingsMap

class ApartmentRelationReader(
  val database: GateDatabase,
) {
  val relationFetcher: BatchLoader = BatchLoader(13)

  fun readApartmentsWithRelations(
    connection: DbConnection,
    map: GateBuildingsMap<ApartmentWithHallwayAndBuilding?>,
  ) {
    // An empty map returns before any statement is prepared, which also ends the descent when a
    // parent level found no foreign keys.
    if (map.isEmpty()) {
      return
    }
    // Only maps of at most 999 keys reach the IN list below, so one statement never binds more
    // than 999 parameters. Larger maps go to LoadChunker.runChunked with code 0, and this call
    // returns without querying.
    if (map.size() > 999) {
      LoadChunker.runChunked(map, false, RelationMapConsumer(this, connection, 0))
      return
    }

    val stmtBuilder = CommonUtils.newBuilderWith("SELECT `apartmentId`,`address`,`sipLogin`,`hallwayId`,`doorCode`,`doorCodeUpdatedAt` FROM `apartments` WHERE `apartmentId` IN (")
    AppHelpers.appendPlaceholders(map.size(), stmtBuilder)
    val stmt0 = stmtBuilder.append(")").toString()
    val stmt = connection.prepare(stmt0)
    // Keys are bound in keyAt order, starting at parameter 1. For keys 12 and 40, this binds 12 to
    // parameter 1 and 40 to parameter 2.
    for ((index, key0) in (0 until map.size()).withIndex()) {
      stmt.bindLong(index + 1, map.keyAt(key0))
    }
    try {
      val indexOfId: Int = CoroutineHelper.getColumnIndex(stmt, "apartmentId")
      // If the id column cannot be found, the method returns with every map value left as it was;
      // finally still closes the statement.
      if (indexOfId == -1) {
        return
      }
      val relationMap0 = GateBuildingsMap<HallwayWithBuilding?>()
      while (stmt.step()) {
        // Fixed indexes follow the SELECT list: 0 apartmentId, 1 address, 2 sipLogin, 3 hallwayId,
        // 4 doorCode, 5 doorCodeUpdatedAt.
        val itemKey = if (stmt.isNull(3)) {
          null
        } else {
          stmt.getLong(3)
        }
        if (itemKey != null) {
          relationMap0.put(itemKey, null)
        }
      }
      // Rewinds so the second pass rereads the rows after readHallways has filled the hallway map.
      stmt.reset()
      readHallways(connection, relationMap0)
      while (stmt.step()) {
        val tmpKey: Long = stmt.getLong(indexOfId)
        // Rows whose id is not a key of the map are skipped. A matched key has its null value
        // replaced with the built apartment.
        if (map.containsKey(tmpKey)) {
          val _tmp: ApartmentEntity = ApartmentEntity(
            apartmentId = stmt.getLong(0).toInt(),
            address = if (stmt.isNull(1)) {
              null
            } else {
              stmt.getText(1)
            },
            sipLogin = if (stmt.isNull(2)) {
              null
            } else {
              stmt.getText(2)
            },
            hallwayId = if (stmt.isNull(3)) {
              null
            } else {
              stmt.getLong(3).toInt()
            },
            doorCode = if (stmt.isNull(4)) {
              null
            } else {
              stmt.getLong(4).toInt()
            },
            doorCodeUpdatedAt = if (stmt.isNull(5)) {
              null
            } else {
              stmt.getLong(5)
            },
          )
          val _tmpRelation: HallwayWithBuilding? = run {
            val tmpKey_1 = if (stmt.isNull(3)) {
              null
            } else {
              stmt.getLong(3)
            }
            // A null hallwayId, or one whose hallway was not loaded, yields a null hallway rather
            // than an error, unlike the building link in readHallways.
            if (tmpKey_1 != null) relationMap0.get(tmpKey_1) else null
          }
          map.put(tmpKey, ApartmentWithHallwayAndBuilding(_tmp, _tmpRelation))
        }
      }
    } finally {
      stmt.close()
    }
  }

  fun readBuildings(connection: DbConnection, map: GateBuildingsMap<BuildingEntity?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      // Chunked loads use code 2 here, against 0 for apartments and 1 for hallways.
      LoadChunker.runChunked(map, false, RelationMapConsumer(this, connection, 2))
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
      // Buildings have no further relation, so one pass suffices. Keys with no matching row keep
      // their null value.
      while (stmt.step()) {
        val tmpKey: Long = stmt.getLong(indexOfId)
        if (map.containsKey(tmpKey)) {
          map.put(
            tmpKey,
            BuildingEntity(
              buildingId = stmt.getLong(0).toInt(),
              address = if (stmt.isNull(1)) {
                null
              } else {
                stmt.getText(1)
              },
            ),
          )
        }
      }
    } finally {
      stmt.close()
    }
  }

  fun readHallways(connection: DbConnection, map: GateBuildingsMap<HallwayWithBuilding?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      LoadChunker.runChunked(map, false, RelationMapConsumer(this, connection, 1))
      return
    }

    val stmtBuilder = CommonUtils.newBuilderWith("SELECT `hallwayId`,`name`,`buildingId` FROM `hallways` WHERE `hallwayId` IN (")
    AppHelpers.appendPlaceholders(map.size(), stmtBuilder)
    val stmt0 = stmtBuilder.append(")").toString()
    val stmt = connection.prepare(stmt0)
    for ((index, key0) in (0 until map.size()).withIndex()) {
      stmt.bindLong(index + 1, map.keyAt(key0))
    }
    try {
      val indexOfId: Int = CoroutineHelper.getColumnIndex(stmt, "hallwayId")
      if (indexOfId == -1) {
        return
      }
      val relationMap0 = GateBuildingsMap<BuildingEntity?>()
      while (stmt.step()) {
        // buildingId is read with getLong and no null check, so every returned hallway adds its
        // building id as a key.
        val itemKey: Long = stmt.getLong(2)
        relationMap0.put(itemKey, null)
      }
      stmt.reset()
      readBuildings(connection, relationMap0)
      while (stmt.step()) {
        val tmpKey: Long = stmt.getLong(indexOfId)
        if (map.containsKey(tmpKey)) {
          val _tmp: HallwayEntity = HallwayEntity(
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
          // Every loaded hallway must resolve its building. A building id absent from the
          // buildings table makes error throw IllegalStateException, which propagates after
          // finally closes the statement.
          if (_tmpRelation == null) {
            error("Relationship item 'building' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'buildingId' and entityColumn named 'buildingId'.")
          }
          map.put(tmpKey, HallwayWithBuilding(_tmp, _tmpRelation))
        }
      }
    } finally {
      stmt.close()
    }
  }
}
