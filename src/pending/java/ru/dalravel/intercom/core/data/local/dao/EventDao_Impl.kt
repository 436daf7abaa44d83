/*
 * Stores and reads pass-log rows in the pass_logs table through a Room database. Inserts go
 * through one prepared INSERT OR REPLACE adapter, and the refresh call wraps the interface's
 * default logic in a transaction. Reading by ids makes two passes over one statement. The first
 * pass collects intercom and apartment keys. Three helper methods then batch-load the matching
 * gates, apartments and apartment services into sparse arrays keyed by those ids. The second pass
 * rebuilds each log and attaches its relations from those arrays. All work runs on connections
 * handed out by the database's suspending helpers.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentServicesEntity
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.PassLogEntity
import ru.dalravel.intercom.core.data.local.entity.PassLogsWithIntercomAndApartment

/**
 * Implements EventDao against the supplied database; the only state it keeps is that database and
 * the insert adapter below.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:trailing-comma-on-call-site", "ktlint:standard:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-resource")
public class EventDao_Impl(
  private val db: RoomDatabase,
) : EventDao {
  /**
   * Binds one PassLogEntity per run of the INSERT OR REPLACE statement, so a row that clashes with
   * an existing one on a unique constraint is replaced rather than rejected.
   */
  private val insertAdapterOfPassLogEntity: EntityInsertAdapter<PassLogEntity> = object : EntityInsertAdapter<PassLogEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `pass_logs` (`id`,`type`,`time`,`intercomId`,`apartmentId`,`snapshot`,`isStreamAvailable`,`isDownloadAvailable`,`isRemoveAvailable`) VALUES (?,?,?,?,?,?,?,?,?)"

    // Parameter indexes 1 to 9 follow the column list in createQuery, so adding or reordering a
    // column means changing both together.
    protected override fun bind(statement: SQLiteStatement, entity: PassLogEntity) {
      statement.bindText(1, entity.id)
      // Nullable fields bind SQL NULL when absent, while id, time and snapshot are bound directly
      // as non-null values.
      val _tmpType: String? = entity.type
      if (_tmpType == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpType)
      }
      statement.bindLong(3, entity.time)
      val _tmpIntercomId: Int? = entity.intercomId
      if (_tmpIntercomId == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpIntercomId.toLong())
      }
      val _tmpApartmentId: Int? = entity.apartmentId
      if (_tmpApartmentId == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpApartmentId.toLong())
      }
      statement.bindText(6, entity.snapshot)
      // Booleans are stored as integers, 1 for true and 0 for false; getPassLogs reads any
      // non-zero value back as true.
      val _tmp: Int = if (entity.isStreamAvailable) 1 else 0
      statement.bindLong(7, _tmp.toLong())
      val _tmp_1: Int = if (entity.isDownloadAvailable) 1 else 0
      statement.bindLong(8, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.isRemoveAvailable) 1 else 0
      statement.bindLong(9, _tmp_2.toLong())
    }
  }

  /**
   * Runs as a write inside a transaction, so either the whole list is inserted or nothing is; an
   * empty list writes no rows.
   */
  public override suspend fun addPassLog(codePassLogs: List<PassLogEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfPassLogEntity.insert(_connection, codePassLogs)
  }

  /**
   * Runs the default body declared in EventDao inside one transaction, so all of its steps commit
   * or roll back together.
   */
  public override suspend fun refreshPassLogs(passLogs: List<PassLogEntity>): Unit = performInTransactionSuspending(db) {
    super<EventDao>.refreshPassLogs(passLogs)
  }

  /**
   * Returns the logs whose id is in the list, newest first by time, each paired with its gate, its
   * apartment and that apartment's services.
   */
  public override suspend fun getPassLogs(ids: List<String>): List<PassLogsWithIntercomAndApartment> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM pass_logs WHERE id IN (")
    val _inputSize: Int = ids.size
    // Adds one ? placeholder per id, so three ids produce IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY time DESC")
    val _sql: String = _stringBuilder.toString()
    // Runs read-only and inside a transaction, so the main query and the three relation queries
    // read the same database state.
    return performSuspending(db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1.
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Columns are looked up by name and the call throws if one is missing, instead of reading
        // the wrong position.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfIntercomId: Int = getColumnIndexOrThrow(_stmt, "intercomId")
        val _columnIndexOfApartmentId: Int = getColumnIndexOrThrow(_stmt, "apartmentId")
        val _columnIndexOfSnapshot: Int = getColumnIndexOrThrow(_stmt, "snapshot")
        val _columnIndexOfIsStreamAvailable: Int = getColumnIndexOrThrow(_stmt, "isStreamAvailable")
        val _columnIndexOfIsDownloadAvailable: Int = getColumnIndexOrThrow(_stmt, "isDownloadAvailable")
        val _columnIndexOfIsRemoveAvailable: Int = getColumnIndexOrThrow(_stmt, "isRemoveAvailable")
        // Each array is keyed by a foreign-key value. The gate and apartment arrays start with
        // null placeholders that the fetch helpers fill in. The services array gets an empty list
        // per apartment, and rows are appended to it later.
        val _collectionIntercom: LongSparseArray<GateEntity?> = LongSparseArray<GateEntity?>()
        val _collectionApartment: LongSparseArray<ApartmentEntity?> = LongSparseArray<ApartmentEntity?>()
        val _collectionServices: LongSparseArray<MutableList<ApartmentServicesEntity>> = LongSparseArray<MutableList<ApartmentServicesEntity>>()
        // The first pass only collects keys; repeated keys collapse because put on an existing key
        // just overwrites the placeholder.
        while (_stmt.step()) {
          val _tmpKey: Long?
          if (_stmt.isNull(_columnIndexOfIntercomId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfIntercomId)
          }
          // Logs without an intercom id add no key and later get a null gate.
          if (_tmpKey != null) {
            _collectionIntercom.put(_tmpKey, null)
          }
          val _tmpKey_1: Long?
          if (_stmt.isNull(_columnIndexOfApartmentId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfApartmentId)
          }
          if (_tmpKey_1 != null) {
            _collectionApartment.put(_tmpKey_1, null)
          }
          // Services are keyed by the same apartmentId column as the apartment relation.
          val _tmpKey_2: Long?
          if (_stmt.isNull(_columnIndexOfApartmentId)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getLong(_columnIndexOfApartmentId)
          }
          if (_tmpKey_2 != null) {
            // The containsKey guard keeps a single shared list per apartment even when many logs
            // point to it.
            if (!_collectionServices.containsKey(_tmpKey_2)) {
              _collectionServices.put(_tmpKey_2, ArrayList<ApartmentServicesEntity>())
            }
          }
        }
        // Rewinds the statement so the second loop walks the same result rows again; SQLite keeps
        // the bound ids across a reset.
        _stmt.reset()
        // All three lookups finish before any result object is built, so each log can take its
        // relations straight from the filled arrays.
        __fetchRelationshipgatesAsruDalravelIntercomCoreDataLocalEntityGateEntity(_connection, _collectionIntercom)
        __fetchRelationshipapartmentsAsruDalravelIntercomCoreDataLocalEntityApartmentEntity(_connection, _collectionApartment)
        __fetchRelationshipapartmentServicesAsruDalravelIntercomCoreDataLocalEntityApartmentServicesEntity(_connection, _collectionServices)
        val _result: MutableList<PassLogsWithIntercomAndApartment> = mutableListOf<PassLogsWithIntercomAndApartment>()
        // The second pass rebuilds each PassLogEntity from the row and looks up its relations with
        // the same keys as the first pass.
        while (_stmt.step()) {
          val _item_1: PassLogsWithIntercomAndApartment
          val _tmpLog: PassLogEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpIntercomId: Int?
          if (_stmt.isNull(_columnIndexOfIntercomId)) {
            _tmpIntercomId = null
          } else {
            // Ids are stored as 64-bit integers and narrowed with toInt, which keeps only the low
            // 32 bits.
            _tmpIntercomId = _stmt.getLong(_columnIndexOfIntercomId).toInt()
          }
          val _tmpApartmentId: Int?
          if (_stmt.isNull(_columnIndexOfApartmentId)) {
            _tmpApartmentId = null
          } else {
            _tmpApartmentId = _stmt.getLong(_columnIndexOfApartmentId).toInt()
          }
          val _tmpSnapshot: String
          _tmpSnapshot = _stmt.getText(_columnIndexOfSnapshot)
          val _tmpIsStreamAvailable: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsStreamAvailable).toInt()
          // Any non-zero stored integer counts as true, which matches the 1 or 0 written by the
          // insert adapter.
          _tmpIsStreamAvailable = _tmp != 0
          val _tmpIsDownloadAvailable: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDownloadAvailable).toInt()
          _tmpIsDownloadAvailable = _tmp_1 != 0
          val _tmpIsRemoveAvailable: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRemoveAvailable).toInt()
          _tmpIsRemoveAvailable = _tmp_2 != 0
          // The arguments are positional and must follow the PassLogEntity constructor order.
          _tmpLog = PassLogEntity(_tmpId,_tmpType,_tmpTime,_tmpIntercomId,_tmpApartmentId,_tmpSnapshot,_tmpIsStreamAvailable,_tmpIsDownloadAvailable,_tmpIsRemoveAvailable)
          val _tmpKey_3: Long?
          if (_stmt.isNull(_columnIndexOfIntercomId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getLong(_columnIndexOfIntercomId)
          }
          val _tmpIntercomRelation: GateEntity?
          if (_tmpKey_3 != null) {
            _tmpIntercomRelation = _collectionIntercom.get(_tmpKey_3)
          } else {
            _tmpIntercomRelation = null
          }
          val _tmpKey_4: Long?
          if (_stmt.isNull(_columnIndexOfApartmentId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getLong(_columnIndexOfApartmentId)
          }
          val _tmpApartmentRelation: ApartmentEntity?
          if (_tmpKey_4 != null) {
            _tmpApartmentRelation = _collectionApartment.get(_tmpKey_4)
          } else {
            _tmpApartmentRelation = null
          }
          val _tmpKey_5: Long?
          if (_stmt.isNull(_columnIndexOfApartmentId)) {
            _tmpKey_5 = null
          } else {
            _tmpKey_5 = _stmt.getLong(_columnIndexOfApartmentId)
          }
          val _tmpServicesCollection: List<ApartmentServicesEntity>
          // The first pass created a list for every non-null apartment id, so a log whose
          // apartment has no services still gets an empty list here.
          if (_tmpKey_5 != null) {
            val _tmpServicesCollection_1: List<ApartmentServicesEntity>? = _collectionServices.get(_tmpKey_5)
            if (_tmpServicesCollection_1 != null) {
              _tmpServicesCollection = _tmpServicesCollection_1
            } else {
              error("Required value was null.")
            }
          } else {
            // A log with no apartment id gets a new empty services list instead of null.
            _tmpServicesCollection = mutableListOf<ApartmentServicesEntity>()
          }
          _item_1 = PassLogsWithIntercomAndApartment(_tmpLog,_tmpIntercomRelation,_tmpApartmentRelation,_tmpServicesCollection)
          _result.add(_item_1)
        }
        // Results keep the ORDER BY time DESC order of the main query, not the order of the ids
        // argument.
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or the error above
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every pass log in one write transaction; the statement returns no rows, so a single
   * step runs it.
   */
  public override suspend fun clearPassLogs(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM pass_logs"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills the map in place. Each key whose gate exists is mapped to the gate row with that
   * intercomId, and keys with no match keep their null placeholder.
   */
  private fun __fetchRelationshipgatesAsruDalravelIntercomCoreDataLocalEntityGateEntity(_connection: SQLiteConnection, _map: LongSparseArray<GateEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Maps larger than 999 keys are split into batches of at most 999 that re-enter this method.
    // For example, 2,500 keys become batches of 999, 999 and 502. Passing false tells the helper
    // to copy each batch's filled values back into this map.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipgatesAsruDalravelIntercomCoreDataLocalEntityGateEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `gateId`,`name`,`typeId`,`intercomId`,`keyReaderId`,`sipLogin`,`callsMuted`,`emergencyCode`,`emergencyCodeUpdateTime`,`streamUrl`,`snapshotUrl`,`isFavorite`,`moanaEnabled`,`moanaAnalyticsEnabled` FROM `gates` WHERE `intercomId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // LongSparseArray keeps its keys sorted, so they are bound in ascending order, one key per
    // placeholder.
    for (_mapIndex in 0 until _map.size()) {
      val _item: Long = _map.keyAt(_mapIndex)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the key column is absent, the method returns and every value stays null; the finally
      // block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "intercomId")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions mirror the column order in the SELECT above and must change along
      // with it.
      val _columnIndexOfGateId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfTypeId: Int = 2
      val _columnIndexOfIntercomId: Int = 3
      val _columnIndexOfKeyReaderId: Int = 4
      val _columnIndexOfSipLogin: Int = 5
      val _columnIndexOfCallsMuted: Int = 6
      val _columnIndexOfEmergencyCode: Int = 7
      val _columnIndexOfEmergencyCodeUpdateTime: Int = 8
      val _columnIndexOfStreamUrl: Int = 9
      val _columnIndexOfSnapshotUrl: Int = 10
      val _columnIndexOfIsFavorite: Int = 11
      val _columnIndexOfMoanaEnabled: Int = 12
      val _columnIndexOfMoanaAnalyticsEnabled: Int = 13
      while (_stmt.step()) {
        val _tmpKey: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_itemKeyIndex)
        }
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
            val _tmpValue: GateEntity
            val _tmpGateId: Int
            _tmpGateId = _stmt.getLong(_columnIndexOfGateId).toInt()
            val _tmpName: String?
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName)
            }
            val _tmpTypeId: Int?
            if (_stmt.isNull(_columnIndexOfTypeId)) {
              _tmpTypeId = null
            } else {
              _tmpTypeId = _stmt.getLong(_columnIndexOfTypeId).toInt()
            }
            val _tmpIntercomId: Int?
            if (_stmt.isNull(_columnIndexOfIntercomId)) {
              _tmpIntercomId = null
            } else {
              _tmpIntercomId = _stmt.getLong(_columnIndexOfIntercomId).toInt()
            }
            val _tmpKeyReaderId: Int?
            if (_stmt.isNull(_columnIndexOfKeyReaderId)) {
              _tmpKeyReaderId = null
            } else {
              _tmpKeyReaderId = _stmt.getLong(_columnIndexOfKeyReaderId).toInt()
            }
            val _tmpSipLogin: String?
            if (_stmt.isNull(_columnIndexOfSipLogin)) {
              _tmpSipLogin = null
            } else {
              _tmpSipLogin = _stmt.getText(_columnIndexOfSipLogin)
            }
            val _tmpCallsMuted: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfCallsMuted).toInt()
            _tmpCallsMuted = _tmp != 0
            val _tmpEmergencyCode: Int?
            if (_stmt.isNull(_columnIndexOfEmergencyCode)) {
              _tmpEmergencyCode = null
            } else {
              _tmpEmergencyCode = _stmt.getLong(_columnIndexOfEmergencyCode).toInt()
            }
            val _tmpEmergencyCodeUpdateTime: Long?
            if (_stmt.isNull(_columnIndexOfEmergencyCodeUpdateTime)) {
              _tmpEmergencyCodeUpdateTime = null
            } else {
              _tmpEmergencyCodeUpdateTime = _stmt.getLong(_columnIndexOfEmergencyCodeUpdateTime)
            }
            val _tmpStreamUrl: String?
            if (_stmt.isNull(_columnIndexOfStreamUrl)) {
              _tmpStreamUrl = null
            } else {
              _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
            }
            val _tmpSnapshotUrl: String?
            if (_stmt.isNull(_columnIndexOfSnapshotUrl)) {
              _tmpSnapshotUrl = null
            } else {
              _tmpSnapshotUrl = _stmt.getText(_columnIndexOfSnapshotUrl)
            }
            val _tmpIsFavorite: Boolean?
            val _tmp_1: Int?
            if (_stmt.isNull(_columnIndexOfIsFavorite)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
            }
            // isFavorite is nullable, so a stored NULL stays null instead of becoming false.
            _tmpIsFavorite = _tmp_1?.let { it != 0 }
            val _tmpMoanaEnabled: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfMoanaEnabled).toInt()
            _tmpMoanaEnabled = _tmp_2 != 0
            val _tmpMoanaAnalyticsEnabled: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfMoanaAnalyticsEnabled).toInt()
            _tmpMoanaAnalyticsEnabled = _tmp_3 != 0
            _tmpValue = GateEntity(_tmpGateId,_tmpName,_tmpTypeId,_tmpIntercomId,_tmpKeyReaderId,_tmpSipLogin,_tmpCallsMuted,_tmpEmergencyCode,_tmpEmergencyCodeUpdateTime,_tmpStreamUrl,_tmpSnapshotUrl,_tmpIsFavorite,_tmpMoanaEnabled,_tmpMoanaAnalyticsEnabled)
            // If several gates share one intercomId, each later row overwrites the earlier one, so
            // the last row returned wins.
            _map.put(_tmpKey, _tmpValue)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Uses the same batching and in-place filling as the gate helper, but matches apartments on
   * apartmentId, whose value here is read without a null check.
   */
  private fun __fetchRelationshipapartmentsAsruDalravelIntercomCoreDataLocalEntityApartmentEntity(_connection: SQLiteConnection, _map: LongSparseArray<ApartmentEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipapartmentsAsruDalravelIntercomCoreDataLocalEntityApartmentEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `apartmentId`,`address`,`sipLogin`,`hallwayId`,`doorCode`,`doorCodeUpdatedAt` FROM `apartments` WHERE `apartmentId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_mapIndex in 0 until _map.size()) {
      val _item: Long = _map.keyAt(_mapIndex)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "apartmentId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfApartmentId: Int = 0
      val _columnIndexOfAddress: Int = 1
      val _columnIndexOfSipLogin: Int = 2
      val _columnIndexOfHallwayId: Int = 3
      val _columnIndexOfDoorCode: Int = 4
      val _columnIndexOfDoorCodeUpdatedAt: Int = 5
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpValue: ApartmentEntity
          val _tmpApartmentId: Int
          _tmpApartmentId = _stmt.getLong(_columnIndexOfApartmentId).toInt()
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpSipLogin: String?
          if (_stmt.isNull(_columnIndexOfSipLogin)) {
            _tmpSipLogin = null
          } else {
            _tmpSipLogin = _stmt.getText(_columnIndexOfSipLogin)
          }
          val _tmpHallwayId: Int?
          if (_stmt.isNull(_columnIndexOfHallwayId)) {
            _tmpHallwayId = null
          } else {
            _tmpHallwayId = _stmt.getLong(_columnIndexOfHallwayId).toInt()
          }
          val _tmpDoorCode: Int?
          if (_stmt.isNull(_columnIndexOfDoorCode)) {
            _tmpDoorCode = null
          } else {
            _tmpDoorCode = _stmt.getLong(_columnIndexOfDoorCode).toInt()
          }
          val _tmpDoorCodeUpdatedAt: Long?
          if (_stmt.isNull(_columnIndexOfDoorCodeUpdatedAt)) {
            _tmpDoorCodeUpdatedAt = null
          } else {
            _tmpDoorCodeUpdatedAt = _stmt.getLong(_columnIndexOfDoorCodeUpdatedAt)
          }
          _tmpValue = ApartmentEntity(_tmpApartmentId,_tmpAddress,_tmpSipLogin,_tmpHallwayId,_tmpDoorCode,_tmpDoorCodeUpdatedAt)
          _map.put(_tmpKey, _tmpValue)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Unlike the other two helpers, this one appends every matching service row to the caller's list
   * for that apartment, so one apartment can collect many services.
   */
  private
      fun __fetchRelationshipapartmentServicesAsruDalravelIntercomCoreDataLocalEntityApartmentServicesEntity(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<ApartmentServicesEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // Passing true makes the batches reuse the caller's list objects, so rows added during a
      // batch already land in the original map.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipapartmentServicesAsruDalravelIntercomCoreDataLocalEntityApartmentServicesEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`buildingId`,`hallwayId`,`apartmentId`,`name`,`active` FROM `apartment_services` WHERE `apartmentId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_mapIndex in 0 until _map.size()) {
      val _item: Long = _map.keyAt(_mapIndex)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "apartmentId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfBuildingId: Int = 1
      val _columnIndexOfHallwayId: Int = 2
      val _columnIndexOfApartmentId: Int = 3
      val _columnIndexOfName: Int = 4
      val _columnIndexOfActive: Int = 5
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Rows whose apartmentId is not a requested key get null here and are dropped.
        val _tmpRelation: MutableList<ApartmentServicesEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: ApartmentServicesEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpBuildingId: Int
          _tmpBuildingId = _stmt.getLong(_columnIndexOfBuildingId).toInt()
          val _tmpHallwayId: Int
          _tmpHallwayId = _stmt.getLong(_columnIndexOfHallwayId).toInt()
          val _tmpApartmentId: Int
          _tmpApartmentId = _stmt.getLong(_columnIndexOfApartmentId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp != 0
          _item_1 = ApartmentServicesEntity(_tmpId,_tmpBuildingId,_tmpHallwayId,_tmpApartmentId,_tmpName,_tmpActive)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Reports that this DAO needs no type converters, because every column it binds or reads is
     * text or integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
