/*
 * Implements BuildingDao on a Room database: it writes BuildingEntity rows into the buildings
 * table, reads them back as plain entities, and assembles BuildingWithGatesAndStreams trees that
 * nest gates, streams and hallways down to apartments and their services. Every read that builds a
 * tree steps the buildings query twice on one statement. The first pass puts each building id into
 * LongSparseArray maps as a key with an empty list. The private __fetchRelationship methods then
 * fill those lists by querying child tables with the keys bound into an IN list, and the second
 * pass wraps each row with the filled lists. The fetch methods nest the same way: gates pull
 * hallways, hallways pull apartments, and apartments pull services before their own rows are
 * built.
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
import ru.dalravel.intercom.core.data.local.entity.ApartmentServicesEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithServices
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.BuildingWithGatesAndStreams
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.GateWithHallway
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayWithApartments
import ru.dalravel.intercom.core.data.local.entity.StreamEntity

/**
 * Holds one database handle and one insert adapter, both set once in init. Every method prepares
 * and closes its own statements, so the object keeps no per-query state between calls.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class BuildingDao_Impl(
  __db: RoomDatabase,
) : BuildingDao {
  /**
   * Database that supplies the connection for every query and insert; performBlocking,
   * performSuspending and createFlow take it to choose read-only mode, transactions and change
   * tracking.
   */
  private val __db: RoomDatabase

  /**
   * Builds and binds the insert statement used by add; created once, so every add call reuses the
   * same SQL text and binding order.
   */
  private val __insertAdapterOfBuildingEntity: EntityInsertAdapter<BuildingEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfBuildingEntity = object : EntityInsertAdapter<BuildingEntity>() {
      // With INSERT OR REPLACE, a row that breaks a uniqueness constraint of buildings replaces
      // the existing row instead of failing the whole insert.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `buildings` (`buildingId`,`address`) VALUES (?,?)"

      // Binds by position, matching the column order in createQuery: 1 is buildingId and 2 is
      // address. The Int id widens to a long, and a null address is bound as SQL NULL rather than
      // skipped, so every placeholder gets a value.
      protected override fun bind(statement: SQLiteStatement, entity: BuildingEntity) {
        statement.bindLong(1, entity.buildingId.toLong())
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpAddress)
        }
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction, and the adapter inserts each entity of
   * the list with the same statement. An empty list inserts nothing.
   */
  public override fun add(addresses: List<BuildingEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfBuildingEntity.insert(_connection, addresses)
  }

  /**
   * Returns one snapshot rather than a stream. The whole read runs once in a read-only
   * transaction, so the buildings query and every nested child query see the same database state.
   * Element order follows the rows of the SELECT, which has no ORDER BY.
   */
  public override suspend fun observeAll(): List<BuildingWithGatesAndStreams> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM buildings")
    // The finally block closes the statement after both passes and all relation fetches, including
    // when a fetch throws part-way.
    try {
      // getColumnIndexOrThrow fails at once if the result lacks the column, instead of reading a
      // wrong index later.
      val _columnIndexOfBuildingId: Int = getColumnIndexOrThrow(_stmt, "buildingId")
      val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
      // One map per relation, keyed by building id. Each value is the list the matching fetch
      // method fills, so the three relations never share a list object.
      val _collectionGates: LongSparseArray<MutableList<GateWithHallway>> =
          LongSparseArray<MutableList<GateWithHallway>>()
      val _collectionStreams: LongSparseArray<MutableList<StreamEntity>> =
          LongSparseArray<MutableList<StreamEntity>>()
      val _collectionHallways: LongSparseArray<MutableList<HallwayWithApartments>> =
          LongSparseArray<MutableList<HallwayWithApartments>>()
      // First pass only registers keys. containsKey keeps one list per id, so rows repeating an id
      // share one list and that id is bound once in each child query. A row with a NULL buildingId
      // registers nothing.
      while (_stmt.step()) {
        val _key: Long?
        _key = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
        if (_key != null) {
          if (!_collectionGates.containsKey(_key)) {
            _collectionGates.put(_key, ArrayList<GateWithHallway>())
          }
        }
        val _key_1: Long?
        _key_1 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
        if (_key_1 != null) {
          if (!_collectionStreams.containsKey(_key_1)) {
            _collectionStreams.put(_key_1, ArrayList<StreamEntity>())
          }
        }
        val _key_2: Long?
        _key_2 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
        if (_key_2 != null) {
          if (!_collectionHallways.containsKey(_key_2)) {
            _collectionHallways.put(_key_2, ArrayList<HallwayWithApartments>())
          }
        }
      }
      // reset rewinds the statement to before its first row, so the second loop steps the same
      // rows again. The child queries run on their own statements in between.
      _stmt.reset()
      // Each of these three calls fills only its own map, so their order does not change the
      // result. All of them must finish before the second pass reads the lists.
      __fetchRelationshipgatesAsruDalravelIntercomCoreDataLocalEntityGateWithHallway(_connection, _collectionGates)
      __fetchRelationshipstreamsAsruDalravelIntercomCoreDataLocalEntityStreamEntity(_connection, _collectionStreams)
      // Loads hallways linked to the building by their own buildingId column, separate from the
      // hallways nested under each gate, which come through the gate junction table.
      __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithApartments_1(_connection, _collectionHallways)
      val _result: MutableList<BuildingWithGatesAndStreams> =
          mutableListOf<BuildingWithGatesAndStreams>()
      // Second pass: builds one BuildingWithGatesAndStreams per building row, in query order.
      while (_stmt.step()) {
        val _item: BuildingEntity?
        if (_stmt.isNull(_columnIndexOfBuildingId) && _stmt.isNull(_columnIndexOfAddress)) {
          _item = null
        } else {
          val _tmpBuildingId: Int
          // getLong reads the stored 64-bit value and toInt keeps its low 32 bits for the Int
          // field, so an id such as 42 passes through unchanged.
          _tmpBuildingId = _stmt.getLong(_columnIndexOfBuildingId).toInt()
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          _item = BuildingEntity(_tmpBuildingId,_tmpAddress)
        }
        // For a non-null id, the !! lookup finds the list the first pass registered for that id
        // over the same rows. A NULL id gets a fresh empty list instead.
        val _tmpGatesCollection: MutableList<GateWithHallway>
        val _key_3: Long?
        _key_3 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
        if (_key_3 != null) {
          _tmpGatesCollection = _collectionGates.get(_key_3)!!
        } else {
          _tmpGatesCollection = ArrayList<GateWithHallway>()
        }
        val _tmpStreamsCollection: MutableList<StreamEntity>
        val _key_4: Long?
        _key_4 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
        if (_key_4 != null) {
          _tmpStreamsCollection = _collectionStreams.get(_key_4)!!
        } else {
          _tmpStreamsCollection = ArrayList<StreamEntity>()
        }
        val _tmpHallwaysCollection: MutableList<HallwayWithApartments>
        val _key_5: Long?
        _key_5 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
        if (_key_5 != null) {
          _tmpHallwaysCollection = _collectionHallways.get(_key_5)!!
        } else {
          _tmpHallwaysCollection = ArrayList<HallwayWithApartments>()
        }
        // The lists passed here are the same objects the fetch methods filled, not copies, so rows
        // sharing an id share their lists.
        _result.add(BuildingWithGatesAndStreams(_item,_tmpGatesCollection,_tmpStreamsCollection,_tmpHallwaysCollection))
      }
      // The last expression of the lambda is the value performSuspending hands back to the caller.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Stream of plain building entities without relations. createFlow watches only the buildings
   * table and re-runs the query when it changes. The false argument means the read is not wrapped
   * in a transaction.
   */
  public override fun getBuildingsAsFlow(): Flow<List<BuildingEntity>> {
    val _sql: String = "SELECT * FROM buildings"
    return createFlow(__db, false, arrayOf("buildings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfBuildingId: Int = getColumnIndexOrThrow(_stmt, "buildingId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _result: MutableList<BuildingEntity> = mutableListOf<BuildingEntity>()
        // Unlike the relation reads, there is no null-id check here, so every row yields a
        // non-null BuildingEntity.
        while (_stmt.step()) {
          val _item: BuildingEntity
          val _tmpBuildingId: Int
          _tmpBuildingId = _stmt.getLong(_columnIndexOfBuildingId).toInt()
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          _item = BuildingEntity(_tmpBuildingId,_tmpAddress)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds the same tree as observeAll but as a Flow whose every run is wrapped in a transaction.
   */
  public override fun getBuildingsWithGatesAndStreamsAsFlow(): Flow<List<BuildingWithGatesAndStreams>> {
    val _sql: String = "SELECT * FROM buildings"
    // All eight tables that the nested relations read are watched. A change to apartment_services
    // alone therefore re-emits the whole building list.
    return createFlow(__db, true, arrayOf(
        "apartment_services",
        "apartments",
        "hallway_gate_cross_table",
        "hallways",
        "building_gate_cross_table",
        "gates",
        "streams",
        "buildings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally after both passes, as in observeAll.
      try {
        val _columnIndexOfBuildingId: Int = getColumnIndexOrThrow(_stmt, "buildingId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _collectionGates: LongSparseArray<MutableList<GateWithHallway>> =
            LongSparseArray<MutableList<GateWithHallway>>()
        val _collectionStreams: LongSparseArray<MutableList<StreamEntity>> =
            LongSparseArray<MutableList<StreamEntity>>()
        val _collectionHallways: LongSparseArray<MutableList<HallwayWithApartments>> =
            LongSparseArray<MutableList<HallwayWithApartments>>()
        // First pass, identical to observeAll: each non-null building id gets one empty list in
        // each of the three maps.
        while (_stmt.step()) {
          val _key: Long?
          _key = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key != null) {
            if (!_collectionGates.containsKey(_key)) {
              _collectionGates.put(_key, ArrayList<GateWithHallway>())
            }
          }
          val _key_1: Long?
          _key_1 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key_1 != null) {
            if (!_collectionStreams.containsKey(_key_1)) {
              _collectionStreams.put(_key_1, ArrayList<StreamEntity>())
            }
          }
          val _key_2: Long?
          _key_2 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key_2 != null) {
            if (!_collectionHallways.containsKey(_key_2)) {
              _collectionHallways.put(_key_2, ArrayList<HallwayWithApartments>())
            }
          }
        }
        // Rewinds so the second loop can read the same rows after the three child fetches below
        // have run.
        _stmt.reset()
        // Gates bring their hallways, apartments and services with them, because each fetch calls
        // the next level before building its own items.
        __fetchRelationshipgatesAsruDalravelIntercomCoreDataLocalEntityGateWithHallway(_connection, _collectionGates)
        __fetchRelationshipstreamsAsruDalravelIntercomCoreDataLocalEntityStreamEntity(_connection, _collectionStreams)
        __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithApartments_1(_connection, _collectionHallways)
        val _result: MutableList<BuildingWithGatesAndStreams> =
            mutableListOf<BuildingWithGatesAndStreams>()
        // Second pass builds one element per building row; a NULL id yields fresh empty lists
        // instead of map lookups.
        while (_stmt.step()) {
          val _item: BuildingEntity?
          if (_stmt.isNull(_columnIndexOfBuildingId) && _stmt.isNull(_columnIndexOfAddress)) {
            _item = null
          } else {
            val _tmpBuildingId: Int
            _tmpBuildingId = _stmt.getLong(_columnIndexOfBuildingId).toInt()
            val _tmpAddress: String?
            if (_stmt.isNull(_columnIndexOfAddress)) {
              _tmpAddress = null
            } else {
              _tmpAddress = _stmt.getText(_columnIndexOfAddress)
            }
            _item = BuildingEntity(_tmpBuildingId,_tmpAddress)
          }
          val _tmpGatesCollection: MutableList<GateWithHallway>
          val _key_3: Long?
          _key_3 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key_3 != null) {
            // The id was registered in the first pass over the same rows, so this lookup finds the
            // filled list.
            _tmpGatesCollection = _collectionGates.get(_key_3)!!
          } else {
            _tmpGatesCollection = ArrayList<GateWithHallway>()
          }
          val _tmpStreamsCollection: MutableList<StreamEntity>
          val _key_4: Long?
          _key_4 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key_4 != null) {
            _tmpStreamsCollection = _collectionStreams.get(_key_4)!!
          } else {
            _tmpStreamsCollection = ArrayList<StreamEntity>()
          }
          val _tmpHallwaysCollection: MutableList<HallwayWithApartments>
          val _key_5: Long?
          _key_5 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key_5 != null) {
            _tmpHallwaysCollection = _collectionHallways.get(_key_5)!!
          } else {
            _tmpHallwaysCollection = ArrayList<HallwayWithApartments>()
          }
          // The filled lists are attached as they are, without copying.
          _result.add(BuildingWithGatesAndStreams(_item,_tmpGatesCollection,_tmpStreamsCollection,_tmpHallwaysCollection))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same observed tables, transaction flag and two-pass assembly as
   * getBuildingsWithGatesAndStreamsAsFlow; only the SQL text in _sql differs, and the statement is
   * stepped without binding any arguments.
   */
  public override fun getBuildingsWithGatesAndStreamsAsFlowWh(): Flow<List<BuildingWithGatesAndStreams>> {
    val _sql: String = "SELECT * FROM buildings\n        WHERE buildingId IN (\n        \n        )\n    "
    return createFlow(__db, true, arrayOf(
        "apartment_services",
        "apartments",
        "hallway_gate_cross_table",
        "hallways",
        "building_gate_cross_table",
        "gates",
        "streams",
        "buildings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfBuildingId: Int = getColumnIndexOrThrow(_stmt, "buildingId")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _collectionGates: LongSparseArray<MutableList<GateWithHallway>> =
            LongSparseArray<MutableList<GateWithHallway>>()
        val _collectionStreams: LongSparseArray<MutableList<StreamEntity>> =
            LongSparseArray<MutableList<StreamEntity>>()
        val _collectionHallways: LongSparseArray<MutableList<HallwayWithApartments>> =
            LongSparseArray<MutableList<HallwayWithApartments>>()
        // First pass registers each non-null building id once per relation map.
        while (_stmt.step()) {
          val _key: Long?
          _key = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key != null) {
            if (!_collectionGates.containsKey(_key)) {
              _collectionGates.put(_key, ArrayList<GateWithHallway>())
            }
          }
          val _key_1: Long?
          _key_1 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key_1 != null) {
            if (!_collectionStreams.containsKey(_key_1)) {
              _collectionStreams.put(_key_1, ArrayList<StreamEntity>())
            }
          }
          val _key_2: Long?
          _key_2 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key_2 != null) {
            if (!_collectionHallways.containsKey(_key_2)) {
              _collectionHallways.put(_key_2, ArrayList<HallwayWithApartments>())
            }
          }
        }
        // Rewinds for the second pass once the child fetches below have filled the maps.
        _stmt.reset()
        __fetchRelationshipgatesAsruDalravelIntercomCoreDataLocalEntityGateWithHallway(_connection, _collectionGates)
        __fetchRelationshipstreamsAsruDalravelIntercomCoreDataLocalEntityStreamEntity(_connection, _collectionStreams)
        __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithApartments_1(_connection, _collectionHallways)
        val _result: MutableList<BuildingWithGatesAndStreams> =
            mutableListOf<BuildingWithGatesAndStreams>()
        // Second pass pairs each building row with the lists filled for its id.
        while (_stmt.step()) {
          val _item: BuildingEntity?
          if (_stmt.isNull(_columnIndexOfBuildingId) && _stmt.isNull(_columnIndexOfAddress)) {
            _item = null
          } else {
            val _tmpBuildingId: Int
            _tmpBuildingId = _stmt.getLong(_columnIndexOfBuildingId).toInt()
            val _tmpAddress: String?
            if (_stmt.isNull(_columnIndexOfAddress)) {
              _tmpAddress = null
            } else {
              _tmpAddress = _stmt.getText(_columnIndexOfAddress)
            }
            _item = BuildingEntity(_tmpBuildingId,_tmpAddress)
          }
          val _tmpGatesCollection: MutableList<GateWithHallway>
          val _key_3: Long?
          _key_3 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key_3 != null) {
            _tmpGatesCollection = _collectionGates.get(_key_3)!!
          } else {
            _tmpGatesCollection = ArrayList<GateWithHallway>()
          }
          val _tmpStreamsCollection: MutableList<StreamEntity>
          val _key_4: Long?
          _key_4 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key_4 != null) {
            _tmpStreamsCollection = _collectionStreams.get(_key_4)!!
          } else {
            _tmpStreamsCollection = ArrayList<StreamEntity>()
          }
          val _tmpHallwaysCollection: MutableList<HallwayWithApartments>
          val _key_5: Long?
          _key_5 = if (_stmt.isNull(_columnIndexOfBuildingId)) null else _stmt.getLong(_columnIndexOfBuildingId)
          if (_key_5 != null) {
            _tmpHallwaysCollection = _collectionHallways.get(_key_5)!!
          } else {
            _tmpHallwaysCollection = ArrayList<HallwayWithApartments>()
          }
          _result.add(BuildingWithGatesAndStreams(_item,_tmpGatesCollection,_tmpStreamsCollection,_tmpHallwaysCollection))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads at most one row, read-only and outside a transaction. The query has no ORDER BY, so
   * which row comes first is not fixed by it. An empty table gives null.
   */
  public override suspend fun getFirst(): BuildingEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM buildings LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfBuildingId: Int = getColumnIndexOrThrow(_stmt, "buildingId")
      val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
      val _result: BuildingEntity?
      if (_stmt.step()) {
        val _tmpBuildingId: Int
        _tmpBuildingId = _stmt.getLong(_columnIndexOfBuildingId).toInt()
        val _tmpAddress: String?
        if (_stmt.isNull(_columnIndexOfAddress)) {
          _tmpAddress = null
        } else {
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
        }
        _result = BuildingEntity(_tmpBuildingId,_tmpAddress)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs as a write inside a transaction. step executes the DELETE once; a DELETE returns no rows,
   * so its return value is not checked.
   */
  public override fun clear(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM buildings"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills, for each apartment id key in _map, its list with the apartment_services rows whose
   * apartmentId matches. The apartments fetch calls it with the apartment ids it collected in its
   * first pass.
   */
  private fun __fetchRelationshipapartmentServicesAsruDalravelIntercomCoreDataLocalEntityApartmentServicesEntity(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<ApartmentServicesEntity>>) {
    // With no keys there is nothing to bind into the IN list, so it returns and leaves every list
    // unchanged.
    if (_map.isEmpty()) {
      return
    }
    // A map of more than 999 keys goes to recursiveFetchLongSparseArray, which splits it and calls
    // this method again on each smaller map, so no statement binds more than 999 parameters. For
    // example, 2500 keys are served by several calls of at most 999 keys each.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipapartmentServicesAsruDalravelIntercomCoreDataLocalEntityApartmentServicesEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`buildingId`,`hallwayId`,`apartmentId`,`name`,`active` FROM `apartment_services` WHERE `apartmentId` IN (")
    val _inputSize: Int = _map.size()
    // appendPlaceholders writes one ? per key, separated by commas, so three keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Placeholders are 1-based and bound in keyAt order, so the key at position i fills
    // placeholder i + 1.
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 when the column is absent. The method then returns, the finally
      // block still closes the statement, and every list stays empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "apartmentId")
      if (_itemKeyIndex == -1) {
        return
      }
      // The SELECT names its columns, so their indices are fixed by that order: id at 0 through
      // active at 5. Changing that column list requires changing these numbers.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfBuildingId: Int = 1
      val _columnIndexOfHallwayId: Int = 2
      val _columnIndexOfApartmentId: Int = 3
      val _columnIndexOfName: Int = 4
      val _columnIndexOfActive: Int = 5
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Only rows whose key is in _map are kept. The list is the one the caller registered, so
        // adding to it fills the caller's result in place.
        val _tmpRelation: MutableList<ApartmentServicesEntity>? = _map[_tmpKey]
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
          // active is stored as an integer: any nonzero value is true, so 1 or 2 give true and 0
          // gives false.
          _tmpActive = _stmt.getLong(_columnIndexOfActive).toInt() != 0
          _item_1 = ApartmentServicesEntity(_tmpId,_tmpBuildingId,_tmpHallwayId,_tmpApartmentId,_tmpName,_tmpActive)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      /**
       * Fills each hallway id key in _map with that hallway's apartments, each wrapped with its
       * services. It steps its query twice like the building reads: first to collect apartment
       * ids, then, after fetching services for them, to build the ApartmentWithServices items.
       */
      fun __fetchRelationshipapartmentsAsruDalravelIntercomCoreDataLocalEntityApartmentWithServices(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<ApartmentWithServices>>) {
    if (_map.isEmpty()) {
      return
    }
    // Same split at 999 keys as the other fetch methods; each smaller map runs the whole two-pass
    // routine on its own.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipapartmentsAsruDalravelIntercomCoreDataLocalEntityApartmentWithServices(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `apartmentId`,`address`,`sipLogin`,`hallwayId`,`doorCode`,`doorCodeUpdatedAt` FROM `apartments` WHERE `hallwayId` IN (")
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
      // The key column is hallwayId, index 3 of the SELECT. It is found by name, with an early
      // return that leaves all lists empty if it is missing.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "hallwayId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfApartmentId: Int = 0
      val _columnIndexOfAddress: Int = 1
      val _columnIndexOfSipLogin: Int = 2
      val _columnIndexOfHallwayId: Int = 3
      val _columnIndexOfDoorCode: Int = 4
      val _columnIndexOfDoorCodeUpdatedAt: Int = 5
      val _collectionServices: LongSparseArray<MutableList<ApartmentServicesEntity>> =
          LongSparseArray<MutableList<ApartmentServicesEntity>>()
      // First pass collects each apartmentId once, so rows repeating an apartment id get one
      // services list, shared by every item built for that id.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfApartmentId)
        if(!_collectionServices.containsKey(_key)) {
          _collectionServices.put(_key, mutableListOf())
        }
      }
      // Rewinds so the second loop re-reads the same apartment rows after the services query has
      // run on its own statement.
      _stmt.reset()
      __fetchRelationshipapartmentServicesAsruDalravelIntercomCoreDataLocalEntityApartmentServicesEntity(_connection, _collectionServices)
      while (_stmt.step()) {
        val _tmpKey: Long?
        _tmpKey = if (_stmt.isNull(_itemKeyIndex)) null else _stmt.getLong(_itemKeyIndex)
        if (_tmpKey != null) {
          val _tmpRelation: MutableList<ApartmentWithServices>? = _map[_tmpKey]
          if (_tmpRelation != null) {
            val _item_1: ApartmentWithServices
            val _tmpApartment: ApartmentEntity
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
            // hallwayId, doorCode and doorCodeUpdatedAt are nullable in the entity, so NULL
            // columns become null instead of a number.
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
            _tmpApartment =
                ApartmentEntity(_tmpApartmentId,_tmpAddress,_tmpSipLogin,_tmpHallwayId,_tmpDoorCode,_tmpDoorCodeUpdatedAt)
            val _tmpServicesCollection: MutableList<ApartmentServicesEntity>
            val _key_1: Long
            _key_1 = _stmt.getLong(_columnIndexOfApartmentId)
            // The first pass registered every apartmentId of these rows, so this lookup finds the
            // list the services fetch filled.
            _tmpServicesCollection = _collectionServices.get(_key_1)!!
            _item_1 = ApartmentWithServices(_tmpApartment,_tmpServicesCollection)
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      /**
       * Fills each gate id key in _map with the hallways linked to it through
       * hallway_gate_cross_table, each with its apartments. The gates fetch calls it; the variant
       * ending in _1 loads hallways by buildingId instead.
       */
      fun __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithApartments(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<HallwayWithApartments>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithApartments(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The junction's gateId is selected last, at index 3, and is the key matched against _map. A
    // hallway linked to two requested gates appears in two rows, once per gate.
    _stringBuilder.append("SELECT `hallways`.`hallwayId` AS `hallwayId`,`hallways`.`name` AS `name`,`hallways`.`buildingId` AS `buildingId`,_junction.`gateId` FROM `hallway_gate_cross_table` AS _junction INNER JOIN `hallways` ON (_junction.`hallwayId` = `hallways`.`hallwayId`) WHERE _junction.`gateId` IN (")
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
      // Indices are fixed by the SELECT order rather than looked up by name, so changing that
      // column list requires changing these numbers.
      val _itemKeyIndex: Int = 3
      val _columnIndexOfHallwayId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfBuildingId: Int = 2
      val _collectionApartments: LongSparseArray<MutableList<ApartmentWithServices>> =
          LongSparseArray<MutableList<ApartmentWithServices>>()
      // Collects each hallway id once, so a hallway reached through several gates gets one
      // apartments list that all its HallwayWithApartments items share.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfHallwayId)
        if(!_collectionApartments.containsKey(_key)) {
          _collectionApartments.put(_key, mutableListOf())
        }
      }
      // Rewinds so the same joined rows can be stepped again once the apartments fetch has filled
      // _collectionApartments.
      _stmt.reset()
      __fetchRelationshipapartmentsAsruDalravelIntercomCoreDataLocalEntityApartmentWithServices(_connection, _collectionApartments)
      // Second pass: each row adds one hallway to the list of the gate named in its junction
      // column.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<HallwayWithApartments>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: HallwayWithApartments
          val _tmpHallway: HallwayEntity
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
          _tmpHallway = HallwayEntity(_tmpHallwayId,_tmpName,_tmpBuildingId)
          val _tmpApartmentsCollection: MutableList<ApartmentWithServices>
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfHallwayId)
          // The hallway id was registered in the first pass over these same rows, so the !! lookup
          // finds the apartments list.
          _tmpApartmentsCollection = _collectionApartments.get(_key_1)!!
          _item_1 = HallwayWithApartments(_tmpHallway,_tmpApartmentsCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each building id key in _map with the gates linked to it through
   * building_gate_cross_table, each with its hallways. The gate ids from the first pass feed the
   * hallways fetch, and the second pass builds the GateWithHallway items.
   */
  private fun __fetchRelationshipgatesAsruDalravelIntercomCoreDataLocalEntityGateWithHallway(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<GateWithHallway>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipgatesAsruDalravelIntercomCoreDataLocalEntityGateWithHallway(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The junction's buildingId comes last, at index 14, after the 14 gate columns at 0 to 13. It
    // decides which building's list a row joins.
    _stringBuilder.append("SELECT `gates`.`gateId` AS `gateId`,`gates`.`name` AS `name`,`gates`.`typeId` AS `typeId`,`gates`.`intercomId` AS `intercomId`,`gates`.`keyReaderId` AS `keyReaderId`,`gates`.`sipLogin` AS `sipLogin`,`gates`.`callsMuted` AS `callsMuted`,`gates`.`emergencyCode` AS `emergencyCode`,`gates`.`emergencyCodeUpdateTime` AS `emergencyCodeUpdateTime`,`gates`.`streamUrl` AS `streamUrl`,`gates`.`snapshotUrl` AS `snapshotUrl`,`gates`.`isFavorite` AS `isFavorite`,`gates`.`moanaEnabled` AS `moanaEnabled`,`gates`.`moanaAnalyticsEnabled` AS `moanaAnalyticsEnabled`,_junction.`buildingId` FROM `building_gate_cross_table` AS _junction INNER JOIN `gates` ON (_junction.`gateId` = `gates`.`gateId`) WHERE _junction.`buildingId` IN (")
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
      // Index 14 is the junction key. The gate columns at 0 to 13 follow the SELECT order, so
      // editing that list means renumbering here.
      val _itemKeyIndex: Int = 14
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
      val _collectionHallways: LongSparseArray<MutableList<HallwayWithApartments>> =
          LongSparseArray<MutableList<HallwayWithApartments>>()
      // A gate linked to several buildings appears once per link. containsKey keeps one hallways
      // list per gate id, shared by each GateWithHallway built for that gate.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfGateId)
        if(!_collectionHallways.containsKey(_key)) {
          _collectionHallways.put(_key, mutableListOf())
        }
      }
      // Rewinds for the second pass; the hallways fetch in between runs its own joined query on a
      // separate statement.
      _stmt.reset()
      __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithApartments(_connection, _collectionHallways)
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<GateWithHallway>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: GateWithHallway
          val _tmpGate: GateEntity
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
          // callsMuted, moanaEnabled and moanaAnalyticsEnabled are non-null Booleans, where any
          // nonzero value is true.
          val _tmpCallsMuted: Boolean
          _tmpCallsMuted = _stmt.getLong(_columnIndexOfCallsMuted).toInt() != 0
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
          // isFavorite is nullable: NULL stays null, 0 gives false and any other value gives true.
          val _tmpIsFavorite: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsFavorite)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          }
          // let runs only on a non-null value, so a NULL column yields null rather than false.
          _tmpIsFavorite = _tmp?.let { it != 0 }
          val _tmpMoanaEnabled: Boolean
          _tmpMoanaEnabled = _stmt.getLong(_columnIndexOfMoanaEnabled).toInt() != 0
          val _tmpMoanaAnalyticsEnabled: Boolean
          _tmpMoanaAnalyticsEnabled = _stmt.getLong(_columnIndexOfMoanaAnalyticsEnabled).toInt() !=
              0
          _tmpGate =
              GateEntity(_tmpGateId,_tmpName,_tmpTypeId,_tmpIntercomId,_tmpKeyReaderId,_tmpSipLogin,_tmpCallsMuted,_tmpEmergencyCode,_tmpEmergencyCodeUpdateTime,_tmpStreamUrl,_tmpSnapshotUrl,_tmpIsFavorite,_tmpMoanaEnabled,_tmpMoanaAnalyticsEnabled)
          val _tmpHallwaysCollection: MutableList<HallwayWithApartments>
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfGateId)
          // Every gate id of these rows went into _collectionHallways in the first pass, so this
          // lookup finds the list.
          _tmpHallwaysCollection = _collectionHallways.get(_key_1)!!
          _item_1 = GateWithHallway(_tmpGate,_tmpHallwaysCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each building id key with the streams rows whose buildingId matches. It needs only one
   * pass, because streams carry no nested relation.
   */
  private fun __fetchRelationshipstreamsAsruDalravelIntercomCoreDataLocalEntityStreamEntity(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<StreamEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipstreamsAsruDalravelIntercomCoreDataLocalEntityStreamEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `streamId`,`buildingId`,`name`,`liveSource`,`snapshotUrl`,`archiveSource`,`archiveExportSource`,`isFlussonic`,`isSelected`,`isFavorite` FROM `streams` WHERE `buildingId` IN (")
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
      // buildingId is index 1 of the SELECT. It is found by name, with an early return that leaves
      // every list empty if it is absent.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "buildingId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfStreamId: Int = 0
      val _columnIndexOfBuildingId: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfLiveSource: Int = 3
      val _columnIndexOfSnapshotUrl: Int = 4
      val _columnIndexOfArchiveSource: Int = 5
      val _columnIndexOfArchiveExportSource: Int = 6
      val _columnIndexOfIsFlussonic: Int = 7
      val _columnIndexOfIsSelected: Int = 8
      val _columnIndexOfIsFavorite: Int = 9
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Rows with a key outside _map are skipped, which matters when this runs on one of the
        // smaller maps split off above 999 keys.
        val _tmpRelation: MutableList<StreamEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: StreamEntity
          val _tmpStreamId: Int
          _tmpStreamId = _stmt.getLong(_columnIndexOfStreamId).toInt()
          val _tmpBuildingId: Int
          _tmpBuildingId = _stmt.getLong(_columnIndexOfBuildingId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpLiveSource: String?
          if (_stmt.isNull(_columnIndexOfLiveSource)) {
            _tmpLiveSource = null
          } else {
            _tmpLiveSource = _stmt.getText(_columnIndexOfLiveSource)
          }
          val _tmpSnapshotUrl: String?
          if (_stmt.isNull(_columnIndexOfSnapshotUrl)) {
            _tmpSnapshotUrl = null
          } else {
            _tmpSnapshotUrl = _stmt.getText(_columnIndexOfSnapshotUrl)
          }
          val _tmpArchiveSource: String?
          if (_stmt.isNull(_columnIndexOfArchiveSource)) {
            _tmpArchiveSource = null
          } else {
            _tmpArchiveSource = _stmt.getText(_columnIndexOfArchiveSource)
          }
          val _tmpArchiveExportSource: String?
          if (_stmt.isNull(_columnIndexOfArchiveExportSource)) {
            _tmpArchiveExportSource = null
          } else {
            _tmpArchiveExportSource = _stmt.getText(_columnIndexOfArchiveExportSource)
          }
          // isFlussonic is a non-null flag where nonzero is true. isSelected and isFavorite below
          // are nullable and keep NULL as null.
          val _tmpIsFlussonic: Boolean
          _tmpIsFlussonic = _stmt.getLong(_columnIndexOfIsFlussonic).toInt() != 0
          val _tmpIsSelected: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsSelected)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsSelected).toInt()
          }
          _tmpIsSelected = _tmp?.let { it != 0 }
          val _tmpIsFavorite: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfIsFavorite)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          }
          _tmpIsFavorite = _tmp_1?.let { it != 0 }
          _item_1 =
              StreamEntity(_tmpStreamId,_tmpBuildingId,_tmpName,_tmpLiveSource,_tmpSnapshotUrl,_tmpArchiveSource,_tmpArchiveExportSource,_tmpIsFlussonic,_tmpIsSelected,_tmpIsFavorite)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      /**
       * Fills each building id key with hallways whose own buildingId matches, read straight from
       * hallways without a junction table, each with its apartments. The building reads call it
       * for their direct hallway lists.
       */
      fun __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithApartments_1(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<HallwayWithApartments>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshiphallwaysAsruDalravelIntercomCoreDataLocalEntityHallwayWithApartments_1(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `hallwayId`,`name`,`buildingId` FROM `hallways` WHERE `buildingId` IN (")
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
      // The key column is hallways.buildingId, index 2 of the SELECT, found by name, with an early
      // return if it is missing.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "buildingId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfHallwayId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfBuildingId: Int = 2
      val _collectionApartments: LongSparseArray<MutableList<ApartmentWithServices>> =
          LongSparseArray<MutableList<ApartmentWithServices>>()
      // First pass collects each hallway id once, so the apartments fetch binds each id a single
      // time.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfHallwayId)
        if(!_collectionApartments.containsKey(_key)) {
          _collectionApartments.put(_key, mutableListOf())
        }
      }
      // Rewinds so the second loop re-reads the hallway rows after the apartments fetch has run.
      _stmt.reset()
      __fetchRelationshipapartmentsAsruDalravelIntercomCoreDataLocalEntityApartmentWithServices(_connection, _collectionApartments)
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<HallwayWithApartments>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: HallwayWithApartments
          val _tmpHallway: HallwayEntity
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
          _tmpHallway = HallwayEntity(_tmpHallwayId,_tmpName,_tmpBuildingId)
          val _tmpApartmentsCollection: MutableList<ApartmentWithServices>
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfHallwayId)
          // The first pass registered every hallway id of these rows, so this lookup finds its
          // apartments list.
          _tmpApartmentsCollection = _collectionApartments.get(_key_1)!!
          _item_1 = HallwayWithApartments(_tmpHallway,_tmpApartmentsCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists the type converter classes this DAO depends on. It is empty because every column here is
   * read and bound with plain integer and text calls.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
