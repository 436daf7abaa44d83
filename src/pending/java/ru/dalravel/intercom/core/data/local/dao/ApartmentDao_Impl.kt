/*
 * Implements ApartmentDao on top of a RoomDatabase by preparing SQL statements on borrowed
 * connections, binding arguments by 1-based position and mapping each result row column by column
 * into ApartmentEntity. Writes (add, updateMiveNor, clear) all run inside a write transaction.
 * Reads either return a list once or, through createFlow, emit a new list whenever the watched
 * tables change. The hallway-and-building reads walk the apartment rows twice: the first pass
 * gathers hallway ids, two private helpers fill those ids with hallways and then their buildings,
 * and the second pass pairs each apartment with its hallway.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithHallwayAndBuilding
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayWithBuilding

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress", "LocalVariableName", "REDUNDANT_NULLABLE", "RemoveRedundantQualifierName", "UNNECESSARY_SAFE_CALL", "UNUSED_ANONYMOUS_PARAMETER")
public class ApartmentDao_Impl(
  __db: RoomDatabase,
) : ApartmentDao {
  /**
   * Database every method borrows connections from; assigned once in init and never changed.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every add call; it holds the insert SQL and the mapping of
   * one ApartmentEntity onto its six placeholders.
   */
  private val __insertAdapterOfApartmentEntity: EntityInsertAdapter<ApartmentEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfApartmentEntity = object : EntityInsertAdapter<ApartmentEntity>() {
      // OR REPLACE makes SQLite delete any existing row that collides on a primary or unique key
      // and write the new one, so adding an apartment again overwrites it instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `apartments` (`apartmentId`,`address`,`sipLogin`,`hallwayId`,`doorCode`,`doorCodeUpdatedAt`) VALUES (?,?,?,?,?,?)"

      // Placeholder indices are 1-based and must follow the column list order above, apartmentId
      // at 1 through doorCodeUpdatedAt at 6. Null fields are bound as SQL NULL rather than
      // skipped, so every placeholder always receives a value.
      protected override fun bind(statement: SQLiteStatement, entity: ApartmentEntity) {
        // SQLite stores integers as 64-bit values, so the Int id is widened with toLong.
        statement.bindLong(1, entity.apartmentId.toLong())
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpAddress)
        }
        val _tmpSipLogin: String? = entity.sipLogin
        if (_tmpSipLogin == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSipLogin)
        }
        val _tmpHallwayId: Int? = entity.hallwayId
        if (_tmpHallwayId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpHallwayId.toLong())
        }
        val _tmpDoorCode: Int? = entity.doorCode
        if (_tmpDoorCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpDoorCode.toLong())
        }
        val _tmpDoorCodeUpdatedAt: Long? = entity.doorCodeUpdatedAt
        if (_tmpDoorCodeUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDoorCodeUpdatedAt)
        }
      }
    }
  }

  public override fun add(apartments: List<ApartmentEntity>) {
    // Blocks the calling thread inside a write transaction, so if any insert in the list throws,
    // the transaction is rolled back and none of the list stays.
    performBlocking(this.__db, false, true) { _connection ->
      this.__insertAdapterOfApartmentEntity.insert(_connection, apartments)
    }
  }

  public override suspend fun getApartmentsWithBuilding(): List<ApartmentWithHallwayAndBuilding> {
    // A read-only transaction makes the apartment query and the hallway and building lookups below
    // see one consistent state of the database.
    val _result: List<ApartmentWithHallwayAndBuilding> = performSuspending(__db, true, true) { _connection ->
      val _sql: String = "SELECT * FROM apartments"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfApartmentId: Int = getColumnIndexOrThrow(_stmt, "apartmentId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfSipLogin: Int = getColumnIndexOrThrow(_stmt, "sipLogin")
        val _columnIndexOfHallwayId: Int = getColumnIndexOrThrow(_stmt, "hallwayId")
        val _columnIndexOfDoorCode: Int = getColumnIndexOrThrow(_stmt, "doorCode")
        val _columnIndexOfDoorCodeUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "doorCodeUpdatedAt")
        // Keys are distinct hallway ids; values start as null and are filled in by the hallway
        // helper, so apartments sharing a hallway cause only one lookup.
        val _collectionhallways: LongSparseArray<HallwayWithBuilding?> = LongSparseArray<HallwayWithBuilding?>()
        // The first pass only collects keys. Example: rows with hallwayId 5, 5, 7 and NULL leave
        // the keys {5, 7}, both still mapped to null.
        while (_stmt.step()) {
          val _tmpKey: Long?
          if (_stmt.isNull(_columnIndexOfHallwayId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfHallwayId)
          }
          if (_tmpKey != null) {
            _collectionhallways.put(_tmpKey, null)
          }
        }
        // Rewinds the statement so the second loop walks the same rows again from the first;
        // without it the next step would return false at once and the result would be empty.
        _stmt.reset()
        // Must run after the key pass and before the mapping pass; hallway ids that match no
        // hallway row keep their null value.
        __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithBuilding(_connection, _collectionhallways)
        val _result: MutableList<ApartmentWithHallwayAndBuilding> = mutableListOf()
        // The second pass maps each row into an ApartmentEntity and attaches the hallway loaded
        // above.
        while (_stmt.step()) {
          val _item: ApartmentWithHallwayAndBuilding
          val _item_1: ApartmentEntity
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
          _item_1 = ApartmentEntity(_tmpApartmentId, _tmpAddress, _tmpSipLogin, _tmpHallwayId, _tmpDoorCode, _tmpDoorCodeUpdatedAt)
          // The hallway id is read again as a Long, the same type as the keys stored in the first
          // pass, so the map lookup matches.
          val _tmpKey_1: Long?
          if (_stmt.isNull(_columnIndexOfHallwayId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfHallwayId)
          }
          // A NULL hallwayId, or an id that found no hallway row, both give a null hallway in the
          // pair.
          val _tmpHallwayAndBuilding: HallwayWithBuilding?
          if (_tmpKey_1 != null) {
            _tmpHallwayAndBuilding = _collectionhallways.get(_tmpKey_1)
          } else {
            _tmpHallwayAndBuilding = null
          }
          _item = ApartmentWithHallwayAndBuilding(_item_1,_tmpHallwayAndBuilding)
          _result.add(_item)
        }
        _result
      }
    }
    return _result
  }

  public override fun getApartmentsWithBuildingFlow(): Flow<List<ApartmentWithHallwayAndBuilding>> {
    // The Flow is tied to these tables; a change to any of them triggers a fresh query, and a
    // table left out here would change the data without a new emission.
    val _tables: Array<String> = arrayOf("buildings", "hallways", "apartments")
    // The true argument runs each re-query in a transaction, for the same reason as the read-only
    // transaction in getApartmentsWithBuilding.
    return createFlow(__db, true, _tables) { _connection ->
      val _sql: String = "SELECT * FROM apartments"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfApartmentId: Int = getColumnIndexOrThrow(_stmt, "apartmentId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfSipLogin: Int = getColumnIndexOrThrow(_stmt, "sipLogin")
        val _columnIndexOfHallwayId: Int = getColumnIndexOrThrow(_stmt, "hallwayId")
        val _columnIndexOfDoorCode: Int = getColumnIndexOrThrow(_stmt, "doorCode")
        val _columnIndexOfDoorCodeUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "doorCodeUpdatedAt")
        // Same two-pass loading as getApartmentsWithBuilding: collect hallway keys, rewind, fetch
        // hallways with their buildings, then map each row.
        val _collectionhallways: LongSparseArray<HallwayWithBuilding?> = LongSparseArray<HallwayWithBuilding?>()
        while (_stmt.step()) {
          val _tmpKey: Long?
          if (_stmt.isNull(_columnIndexOfHallwayId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfHallwayId)
          }
          if (_tmpKey != null) {
            _collectionhallways.put(_tmpKey, null)
          }
        }
        // Rewind before the second pass, as in the suspend version.
        _stmt.reset()
        __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithBuilding(_connection, _collectionhallways)
        val _result: MutableList<ApartmentWithHallwayAndBuilding> = mutableListOf()
        while (_stmt.step()) {
          val _item: ApartmentWithHallwayAndBuilding
          val _item_1: ApartmentEntity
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
          _item_1 = ApartmentEntity(_tmpApartmentId, _tmpAddress, _tmpSipLogin, _tmpHallwayId, _tmpDoorCode, _tmpDoorCodeUpdatedAt)
          val _tmpKey_1: Long?
          if (_stmt.isNull(_columnIndexOfHallwayId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfHallwayId)
          }
          val _tmpHallwayAndBuilding: HallwayWithBuilding?
          if (_tmpKey_1 != null) {
            _tmpHallwayAndBuilding = _collectionhallways.get(_tmpKey_1)
          } else {
            _tmpHallwayAndBuilding = null
          }
          _item = ApartmentWithHallwayAndBuilding(_item_1,_tmpHallwayAndBuilding)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override fun getApartmentsFlow(): Flow<List<ApartmentEntity>> {
    // Only apartments is watched, so edits to hallways or buildings emit nothing here.
    val _tables: Array<String> = arrayOf("apartments")
    // No transaction is requested because the result comes from a single SELECT on one table.
    return createFlow(__db, false, _tables) { _connection ->
      val _sql: String = "SELECT * FROM apartments"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfApartmentId: Int = getColumnIndexOrThrow(_stmt, "apartmentId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfSipLogin: Int = getColumnIndexOrThrow(_stmt, "sipLogin")
        val _columnIndexOfHallwayId: Int = getColumnIndexOrThrow(_stmt, "hallwayId")
        val _columnIndexOfDoorCode: Int = getColumnIndexOrThrow(_stmt, "doorCode")
        val _columnIndexOfDoorCodeUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "doorCodeUpdatedAt")
        val _result: MutableList<ApartmentEntity> = mutableListOf()
        // An empty table yields an empty list, never null.
        while (_stmt.step()) {
          val _item: ApartmentEntity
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
          _item = ApartmentEntity(_tmpApartmentId,_tmpAddress,_tmpSipLogin,_tmpHallwayId,_tmpDoorCode,_tmpDoorCodeUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override suspend fun getAll(): List<ApartmentEntity> {
    // Read-only and without a transaction, since one SELECT with no relation lookups is already
    // consistent on its own.
    val _result: List<ApartmentEntity> = performSuspending(__db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM apartments"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfApartmentId: Int = getColumnIndexOrThrow(_stmt, "apartmentId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfSipLogin: Int = getColumnIndexOrThrow(_stmt, "sipLogin")
        val _columnIndexOfHallwayId: Int = getColumnIndexOrThrow(_stmt, "hallwayId")
        val _columnIndexOfDoorCode: Int = getColumnIndexOrThrow(_stmt, "doorCode")
        val _columnIndexOfDoorCodeUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "doorCodeUpdatedAt")
        val _result: MutableList<ApartmentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ApartmentEntity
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
          _item = ApartmentEntity(_tmpApartmentId,_tmpAddress,_tmpSipLogin,_tmpHallwayId,_tmpDoorCode,_tmpDoorCodeUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
    return _result
  }

  public override suspend fun getApartmentsById(apartmentId: Int?): ApartmentEntity? {
    // A null id is bound as SQL NULL, and apartmentId = NULL is never true in SQL, so a null
    // argument always ends with a null result.
    val _result: ApartmentEntity? = performSuspending(__db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM apartments WHERE apartmentId=?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        if (apartmentId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, apartmentId.toLong())
        }
        val _columnIndexOfApartmentId: Int = getColumnIndexOrThrow(_stmt, "apartmentId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfSipLogin: Int = getColumnIndexOrThrow(_stmt, "sipLogin")
        val _columnIndexOfHallwayId: Int = getColumnIndexOrThrow(_stmt, "hallwayId")
        val _columnIndexOfDoorCode: Int = getColumnIndexOrThrow(_stmt, "doorCode")
        val _columnIndexOfDoorCodeUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "doorCodeUpdatedAt")
        val _result: ApartmentEntity?
        if (_stmt.step()) {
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
          _result = ApartmentEntity(_tmpApartmentId,_tmpAddress,_tmpSipLogin,_tmpHallwayId,_tmpDoorCode,_tmpDoorCodeUpdatedAt)
        } else {
          _result = null
        }
        _result
      }
    }
    return _result
  }

  /**
   * Overwrites both door-code columns of the apartment with the given id; a null argument clears
   * that column to NULL. If no row has this id nothing changes and no error is raised.
   */
  public override suspend fun updateMiveNor(
    id: Int,
    doorCode: Int?,
    doorCodeUpdatedAt: Long?,
  ) {
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "UPDATE apartments SET doorCode = ?, doorCodeUpdatedAt = ? WHERE apartmentId = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        if (doorCode == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, doorCode.toLong())
        }
        _argIndex = 2
        if (doorCodeUpdatedAt == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, doorCodeUpdatedAt)
        }
        _argIndex = 3
        _stmt.bindLong(_argIndex, id.toLong())
        // One step runs the UPDATE; it returns no rows to read.
        _stmt.step()
      }
    }
  }

  public override fun clear() {
    // Deletes every apartment row on the calling thread inside a write transaction.
    performBlocking(this.__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM apartments"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Replaces the null value of each key in _map with the BuildingEntity whose buildingId equals
   * that key; keys with no building row stay null. Only the hallway helper calls it, passing the
   * building ids it collected.
   */
  private fun __fetchRelationshipbuildingsAsruDalravelIntercomCoreDataLocalEntityBuildingEntity(_connection: SQLiteConnection, _map: LongSparseArray<BuildingEntity?>) {
    // With no keys there is nothing to look up, so no query is prepared at all.
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one query's bind parameters: fetch in chunks
    if (_map.size() > 999) {
      // The library helper splits _map into smaller maps, calls this method on each one and copies
      // the filled values back into _map.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipbuildingsAsruDalravelIntercomCoreDataLocalEntityBuildingEntity(_connection, _tmpMap)
      }
      return
    }
    // The query is built per call because the number of placeholders equals the number of keys.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `buildingId`,`address` FROM `buildings` WHERE `buildingId` IN (")
    val _inputSize: Int = _map.size()
    // Adds one comma-separated ? per key; for 3 keys the SQL ends in IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's index order, starting at placeholder 1, one key per placeholder.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // A result of -1 means the column is absent; the method then returns with every value left
      // null, and the finally block still closes the statement.
      val _stmtKeyIdx: Int = getColumnIndex(_stmt, "buildingId")
      if (_stmtKeyIdx == -1) {
        return
      }
      // Fixed positions follow the SELECT list: buildingId first, address second.
      val _columnIndexOfBuildingId: Int = 0
      val _columnIndexOfAddress: Int = 1
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_stmtKeyIdx)
        // Only keys that were asked for get their null value overwritten.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: BuildingEntity
          val _tmpBuildingId: Int
          _tmpBuildingId = _stmt.getLong(_columnIndexOfBuildingId).toInt()
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          _item_1 = BuildingEntity(_tmpBuildingId,_tmpAddress)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      // Closes the statement on every exit path, including the early return and any exception
      // while stepping.
      _stmt.close()
    }
  }

  /**
   * Works like the building helper, except that each HallwayWithBuilding needs its building, so
   * the hallway rows are read twice: once to gather building ids and once, after those buildings
   * are fetched, to build the results.
   */
  private fun __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithBuilding(_connection: SQLiteConnection, _map: LongSparseArray<HallwayWithBuilding?>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one query's bind parameters: fetch in chunks
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithBuilding(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The order of this column list fixes the indices 0, 1 and 2 used below.
    _stringBuilder.append("SELECT `hallwayId`,`name`,`buildingId` FROM `hallways` WHERE `hallwayId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // Only the key lookup is checked for -1; the other columns use fixed positions from the
      // SELECT list.
      val _stmtKeyIdx: Int = getColumnIndex(_stmt, "hallwayId")
      if (_stmtKeyIdx == -1) {
        return
      }
      val _columnIndexOfHallwayId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfBuildingId: Int = 2
      // Building ids come from every returned hallway row; repeated ids collapse into one key.
      val _collectionbuilding: LongSparseArray<BuildingEntity?> = LongSparseArray<BuildingEntity?>()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfBuildingId)
        _collectionbuilding.put(_tmpKey, null)
      }
      // Rewinds so the second loop reads the hallway rows again after the nested building fetch.
      _stmt.reset()
      // Uses the same connection, so inside the caller's transaction it sees the same data as the
      // hallway query.
      __fetchRelationshipbuildingsAsruDalravelIntercomCoreDataLocalEntityBuildingEntity(_connection, _collectionbuilding)
      while (_stmt.step()) {
        val _tmpKey_1: Long = _stmt.getLong(_stmtKeyIdx)
        // Rows for keys that were not requested are skipped.
        if (_map.containsKey(_tmpKey_1)) {
          val _item: HallwayWithBuilding
          val _item_1: HallwayEntity
          val _tmpHallwayId: Int
          _tmpHallwayId = _stmt.getLong(_columnIndexOfHallwayId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpBuildingId: Int
          _tmpBuildingId = _stmt.getLong(_columnIndexOfBuildingId).toInt()
          _item_1 = HallwayEntity(_tmpHallwayId,_tmpName,_tmpBuildingId)
          // The building is looked up by the hallway row's own buildingId column.
          val _tmpRelation: BuildingEntity? = _collectionbuilding.get(_stmt.getLong(_columnIndexOfBuildingId))
          // A hallway without a matching building row is not allowed: error throws
          // IllegalStateException, which ends the whole apartment read instead of returning a
          // hallway without its building.
          if (_tmpRelation != null) {
            _item = HallwayWithBuilding(_item_1,_tmpRelation)
            _map.put(_tmpKey_1, _item)
          } else {
            error("Relationship item 'building' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'buildingId' and entityColumn named 'buildingId'.")
          }
        }
      }
    } finally {
      // Closes the hallway statement whether the loops finish, return early or throw.
      _stmt.close()
    }
  }

  /**
   * No type converters are listed, because every column here maps straight to Int, Long or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
