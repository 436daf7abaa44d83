/*
 * Reads and writes the gates table through Room's SQLite driver API. It turns each row into a
 * GateEntity and each GateEntity back into a row. Every method prepares its own statement on the
 * connection handed in by performBlocking, performSuspending or createFlow, and closes it in a
 * finally block. Writes go through the shared insert adapter or a single UPDATE or DELETE run
 * inside a transaction. Reads run read-only without one, and the two observe methods re-run their
 * query whenever the gates table is reported changed. getGateWithBuildings steps through the gate
 * row twice: once to collect its gateId, then, after loading buildings through
 * building_gate_cross_table, to build the result.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.GateWithBuildings

/**
 * Holds no state beyond the database and one reusable insert adapter, so one instance can serve
 * every caller; no statement outlives the call that prepared it.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class GateDao_Impl(
  __db: RoomDatabase,
) : GateDao {
  /**
   * The database passed to every performBlocking, performSuspending and createFlow call below;
   * those helpers supply the connection each statement runs on.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by add on every call; it owns the INSERT text and the order in
   * which GateEntity fields are bound.
   */
  private val __insertAdapterOfGateEntity: EntityInsertAdapter<GateEntity>
  /**
   * Both fields are vals, so each is assigned exactly once here; the adapter is an anonymous
   * object whose createQuery and bind are called by EntityInsertAdapter.insert.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfGateEntity = object : EntityInsertAdapter<GateEntity>() {
      // INSERT OR REPLACE means a new row that clashes with an existing one on a uniqueness
      // constraint removes the old row first, so add also works as an upsert. The column list
      // fixes placeholder numbers 1 to 14 used in bind.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `gates` (`gateId`,`name`,`typeId`,`intercomId`,`keyReaderId`,`sipLogin`,`callsMuted`,`emergencyCode`,`emergencyCodeUpdateTime`,`streamUrl`,`snapshotUrl`,`isFavorite`,`moanaEnabled`,`moanaAnalyticsEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the fourteen placeholders by position in the same order as the column list; changing
      // one list without the other would put values in the wrong columns. Nullable fields get
      // bindNull, so SQL NULL is stored rather than a default.
      protected override fun bind(statement: SQLiteStatement, entity: GateEntity) {
        // gateId is a non-null Int, so it is widened to Long and bound with no null check.
        statement.bindLong(1, entity.gateId.toLong())
        // Text columns use bindText for a value and bindNull for null; an empty string is stored
        // as text, not as NULL.
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        // Nullable Int columns follow one pattern: NULL for null, otherwise the value widened to
        // Long, e.g. typeId 3 binds 3L.
        val _tmpTypeId: Int? = entity.typeId
        if (_tmpTypeId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpTypeId.toLong())
        }
        val _tmpIntercomId: Int? = entity.intercomId
        if (_tmpIntercomId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpIntercomId.toLong())
        }
        val _tmpKeyReaderId: Int? = entity.keyReaderId
        if (_tmpKeyReaderId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpKeyReaderId.toLong())
        }
        val _tmpSipLogin: String? = entity.sipLogin
        if (_tmpSipLogin == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpSipLogin)
        }
        // SQLite has no boolean type: true is stored as 1 and false as 0, e.g. callsMuted = true
        // binds 1.
        val _tmp: Int = if (entity.callsMuted) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpEmergencyCode: Int? = entity.emergencyCode
        if (_tmpEmergencyCode == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpEmergencyCode.toLong())
        }
        // Already a Long, so it binds directly without widening.
        val _tmpEmergencyCodeUpdateTime: Long? = entity.emergencyCodeUpdateTime
        if (_tmpEmergencyCodeUpdateTime == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpEmergencyCodeUpdateTime)
        }
        val _tmpStreamUrl: String? = entity.streamUrl
        if (_tmpStreamUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpStreamUrl)
        }
        val _tmpSnapshotUrl: String? = entity.snapshotUrl
        if (_tmpSnapshotUrl == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSnapshotUrl)
        }
        // isFavorite is a nullable Boolean, giving three stored states: null binds NULL, true
        // binds 1, false binds 0.
        val _tmpIsFavorite: Boolean? = entity.isFavorite
        val _tmp_1: Int? = _tmpIsFavorite?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_1.toLong())
        }
        // Both trailing flags are non-null Booleans and always bind 1 or 0, never NULL.
        val _tmp_2: Int = if (entity.moanaEnabled) 1 else 0
        statement.bindLong(13, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.moanaAnalyticsEnabled) 1 else 0
        statement.bindLong(14, _tmp_3.toLong())
      }
    }
  }

  /**
   * Inserts every entity of the list through the adapter inside one write transaction (read-only
   * false, transaction true), so a failure part way rolls back the whole batch. Runs blocking on
   * the calling thread. An empty list inserts nothing.
   */
  public override fun add(intercoms: List<GateEntity>): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfGateEntity.insert(_connection, intercoms)
    }
  }

  public override fun observeAll(): Flow<List<GateEntity>> {
    // SELECT * returns every column, so the lookups below find columns by name rather than by
    // position.
    val _sql: String = "SELECT * FROM gates"
    // The Flow runs this block on collection and again each time the gates table is invalidated,
    // emitting a fresh list each time; the block is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("gates")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up once per run, before the row loop. getColumnIndexOrThrow throws if
        // the result no longer has a column of that name, which fails the Flow instead of reading
        // the wrong column.
        val _columnIndexOfGateId: Int = getColumnIndexOrThrow(_stmt, "gateId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTypeId: Int = getColumnIndexOrThrow(_stmt, "typeId")
        val _columnIndexOfIntercomId: Int = getColumnIndexOrThrow(_stmt, "intercomId")
        val _columnIndexOfKeyReaderId: Int = getColumnIndexOrThrow(_stmt, "keyReaderId")
        val _columnIndexOfSipLogin: Int = getColumnIndexOrThrow(_stmt, "sipLogin")
        val _columnIndexOfCallsMuted: Int = getColumnIndexOrThrow(_stmt, "callsMuted")
        val _columnIndexOfEmergencyCode: Int = getColumnIndexOrThrow(_stmt, "emergencyCode")
        val _columnIndexOfEmergencyCodeUpdateTime: Int = getColumnIndexOrThrow(_stmt,
            "emergencyCodeUpdateTime")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfSnapshotUrl: Int = getColumnIndexOrThrow(_stmt, "snapshotUrl")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfMoanaEnabled: Int = getColumnIndexOrThrow(_stmt, "moanaEnabled")
        val _columnIndexOfMoanaAnalyticsEnabled: Int = getColumnIndexOrThrow(_stmt,
            "moanaAnalyticsEnabled")
        // Rows come in whatever order SQLite returns, since there is no ORDER BY; an empty table
        // gives an empty list, not null.
        val _result: MutableList<GateEntity> = mutableListOf()
        // Each step() moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          val _item: GateEntity
          val _tmpGateId: Int
          // Integer columns are read as Long and narrowed with toInt(), which keeps the low 32
          // bits; a stored value outside Int range comes back wrapped.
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
          // Any non-zero value reads as true, e.g. 1 or 2 give true and only 0 gives false; a NULL
          // in this column reads through getLong as 0, so false.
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
          // Keeps NULL apart from false: NULL gives null, 0 gives false, any other value true.
          _tmpIsFavorite = _tmp_1?.let { it != 0 }
          val _tmpMoanaEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfMoanaEnabled).toInt()
          _tmpMoanaEnabled = _tmp_2 != 0
          val _tmpMoanaAnalyticsEnabled: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfMoanaAnalyticsEnabled).toInt()
          _tmpMoanaAnalyticsEnabled = _tmp_3 != 0
          // Constructor arguments are positional, so they must stay in GateEntity's parameter
          // order.
          _item =
              GateEntity(_tmpGateId,_tmpName,_tmpTypeId,_tmpIntercomId,_tmpKeyReaderId,_tmpSipLogin,_tmpCallsMuted,_tmpEmergencyCode,_tmpEmergencyCodeUpdateTime,_tmpStreamUrl,_tmpSnapshotUrl,_tmpIsFavorite,_tmpMoanaEnabled,_tmpMoanaAnalyticsEnabled)
          _result.add(_item)
        }
        // The block's last expression is the value the Flow emits for this run.
        _result
      } finally {
        // Closing in finally frees the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the first gate whose sipLogin equals the argument, or null when none does, and re-emits
   * whenever gates changes. Passing null binds NULL, and since sipLogin = NULL is never true in
   * SQL, that Flow only ever emits null.
   */
  public override fun observe(sipLogin: String?): Flow<GateEntity?> {
    val _sql: String = "SELECT * FROM gates WHERE sipLogin = ?"
    return createFlow(__db, false, arrayOf("gates")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered from 1; this query has just the one.
        var _argIndex: Int = 1
        if (sipLogin == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, sipLogin)
        }
        // Same by-name lookup as observeAll, repeated on each run of the Flow.
        val _columnIndexOfGateId: Int = getColumnIndexOrThrow(_stmt, "gateId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTypeId: Int = getColumnIndexOrThrow(_stmt, "typeId")
        val _columnIndexOfIntercomId: Int = getColumnIndexOrThrow(_stmt, "intercomId")
        val _columnIndexOfKeyReaderId: Int = getColumnIndexOrThrow(_stmt, "keyReaderId")
        val _columnIndexOfSipLogin: Int = getColumnIndexOrThrow(_stmt, "sipLogin")
        val _columnIndexOfCallsMuted: Int = getColumnIndexOrThrow(_stmt, "callsMuted")
        val _columnIndexOfEmergencyCode: Int = getColumnIndexOrThrow(_stmt, "emergencyCode")
        val _columnIndexOfEmergencyCodeUpdateTime: Int = getColumnIndexOrThrow(_stmt,
            "emergencyCodeUpdateTime")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfSnapshotUrl: Int = getColumnIndexOrThrow(_stmt, "snapshotUrl")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfMoanaEnabled: Int = getColumnIndexOrThrow(_stmt, "moanaEnabled")
        val _columnIndexOfMoanaAnalyticsEnabled: Int = getColumnIndexOrThrow(_stmt,
            "moanaAnalyticsEnabled")
        val _result: GateEntity?
        if (_stmt.step()) {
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
          _tmpIsFavorite = _tmp_1?.let { it != 0 }
          val _tmpMoanaEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfMoanaEnabled).toInt()
          _tmpMoanaEnabled = _tmp_2 != 0
          val _tmpMoanaAnalyticsEnabled: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfMoanaAnalyticsEnabled).toInt()
          _tmpMoanaAnalyticsEnabled = _tmp_3 != 0
          // Same field mapping as observeAll, applied to one row.
          _result =
              GateEntity(_tmpGateId,_tmpName,_tmpTypeId,_tmpIntercomId,_tmpKeyReaderId,_tmpSipLogin,_tmpCallsMuted,_tmpEmergencyCode,_tmpEmergencyCodeUpdateTime,_tmpStreamUrl,_tmpSnapshotUrl,_tmpIsFavorite,_tmpMoanaEnabled,_tmpMoanaAnalyticsEnabled)
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of observe: the same query and mapping, run once as a suspend call on a
   * read-only connection without a transaction (isReadOnly true, inTransaction false). A null
   * login returns null for the same SQL reason.
   */
  public override suspend fun getByLogin(sipLogin: String?): GateEntity? {
    val _sql: String = "SELECT * FROM gates WHERE sipLogin = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (sipLogin == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, sipLogin)
        }
        val _columnIndexOfGateId: Int = getColumnIndexOrThrow(_stmt, "gateId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTypeId: Int = getColumnIndexOrThrow(_stmt, "typeId")
        val _columnIndexOfIntercomId: Int = getColumnIndexOrThrow(_stmt, "intercomId")
        val _columnIndexOfKeyReaderId: Int = getColumnIndexOrThrow(_stmt, "keyReaderId")
        val _columnIndexOfSipLogin: Int = getColumnIndexOrThrow(_stmt, "sipLogin")
        val _columnIndexOfCallsMuted: Int = getColumnIndexOrThrow(_stmt, "callsMuted")
        val _columnIndexOfEmergencyCode: Int = getColumnIndexOrThrow(_stmt, "emergencyCode")
        val _columnIndexOfEmergencyCodeUpdateTime: Int = getColumnIndexOrThrow(_stmt,
            "emergencyCodeUpdateTime")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfSnapshotUrl: Int = getColumnIndexOrThrow(_stmt, "snapshotUrl")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfMoanaEnabled: Int = getColumnIndexOrThrow(_stmt, "moanaEnabled")
        val _columnIndexOfMoanaAnalyticsEnabled: Int = getColumnIndexOrThrow(_stmt,
            "moanaAnalyticsEnabled")
        val _result: GateEntity?
        if (_stmt.step()) {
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
          _tmpIsFavorite = _tmp_1?.let { it != 0 }
          val _tmpMoanaEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfMoanaEnabled).toInt()
          _tmpMoanaEnabled = _tmp_2 != 0
          val _tmpMoanaAnalyticsEnabled: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfMoanaAnalyticsEnabled).toInt()
          _tmpMoanaAnalyticsEnabled = _tmp_3 != 0
          _result =
              GateEntity(_tmpGateId,_tmpName,_tmpTypeId,_tmpIntercomId,_tmpKeyReaderId,_tmpSipLogin,_tmpCallsMuted,_tmpEmergencyCode,_tmpEmergencyCodeUpdateTime,_tmpStreamUrl,_tmpSnapshotUrl,_tmpIsFavorite,_tmpMoanaEnabled,_tmpMoanaAnalyticsEnabled)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the gate with the given gateId together with the buildings linked to it through
   * building_gate_cross_table, or null when no gate has that id. The gate statement is stepped
   * through twice on one connection, so every key is known before the related rows are fetched
   * with a single IN query.
   */
  public override suspend fun getGateWithBuildings(gateId: Int): GateWithBuildings? {
    val _sql: String = "SELECT * FROM gates WHERE gateId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // gateId is bound once; reset() later rewinds the statement without clearing this binding,
        // so the second pass reads the same rows.
        _stmt.bindLong(_argIndex, gateId.toLong())
        val _columnIndexOfGateId: Int = getColumnIndexOrThrow(_stmt, "gateId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTypeId: Int = getColumnIndexOrThrow(_stmt, "typeId")
        val _columnIndexOfIntercomId: Int = getColumnIndexOrThrow(_stmt, "intercomId")
        val _columnIndexOfKeyReaderId: Int = getColumnIndexOrThrow(_stmt, "keyReaderId")
        val _columnIndexOfSipLogin: Int = getColumnIndexOrThrow(_stmt, "sipLogin")
        val _columnIndexOfCallsMuted: Int = getColumnIndexOrThrow(_stmt, "callsMuted")
        val _columnIndexOfEmergencyCode: Int = getColumnIndexOrThrow(_stmt, "emergencyCode")
        val _columnIndexOfEmergencyCodeUpdateTime: Int = getColumnIndexOrThrow(_stmt,
            "emergencyCodeUpdateTime")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfSnapshotUrl: Int = getColumnIndexOrThrow(_stmt, "snapshotUrl")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfMoanaEnabled: Int = getColumnIndexOrThrow(_stmt, "moanaEnabled")
        val _columnIndexOfMoanaAnalyticsEnabled: Int = getColumnIndexOrThrow(_stmt,
            "moanaAnalyticsEnabled")
        // Maps each gate key to the list its buildings will be added to; filled with empty lists
        // here and populated by the fetch helper.
        val _collectionbuildings: LongSparseArray<MutableList<BuildingEntity>> =
            LongSparseArray<MutableList<BuildingEntity>>()
        // First pass: collect gate keys, then load their buildings before reading the rows.
        while (_stmt.step()) {
          // The key is nullable only to fit the shared pattern; a NULL key is left out of the map
          // and gets no buildings.
          val _tmpKey: Long?
          if (_stmt.isNull(_columnIndexOfGateId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfGateId)
          }
          if (_tmpKey != null) {
            // A key seen twice keeps its first list, so duplicate rows share one entry.
            if (!_collectionbuildings.containsKey(_tmpKey)) {
              _collectionbuildings.put(_tmpKey, mutableListOf())
            }
          }
        }
        // Rewinds to before the first row so the next step() reads it again; without this the
        // second pass would find no row and return null.
        _stmt.reset()
        // Fills every list in the map before any GateWithBuildings is built, so the lists handed
        // out are already complete.
        __fetchRelationshipbuildingsAsruDalravelIntercomCoreDataLocalEntityBuildingEntity(_connection,
            _collectionbuildings)
        val _result: GateWithBuildings?
        if (_stmt.step()) {
          // The gate is null only when every column of the row is NULL; otherwise it is built
          // field by field as in getById.
          val _item: GateEntity?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfGateId) && _stmt.isNull(_columnIndexOfName) &&
              _stmt.isNull(_columnIndexOfTypeId) && _stmt.isNull(_columnIndexOfIntercomId) &&
              _stmt.isNull(_columnIndexOfKeyReaderId) && _stmt.isNull(_columnIndexOfSipLogin) &&
              _stmt.isNull(_columnIndexOfCallsMuted) && _stmt.isNull(_columnIndexOfEmergencyCode) &&
              _stmt.isNull(_columnIndexOfEmergencyCodeUpdateTime) &&
              _stmt.isNull(_columnIndexOfStreamUrl) && _stmt.isNull(_columnIndexOfSnapshotUrl) &&
              _stmt.isNull(_columnIndexOfIsFavorite) && _stmt.isNull(_columnIndexOfMoanaEnabled) &&
              _stmt.isNull(_columnIndexOfMoanaAnalyticsEnabled)) {
            _item = null
          } else {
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
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfCallsMuted).toInt()
            _tmpCallsMuted = _tmp_1 != 0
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
            if (_stmt.isNull(_columnIndexOfIsFavorite)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
            }
            // Same three-way reading as elsewhere: NULL gives null, 0 false, any other value true.
            _tmpIsFavorite = _tmp?.let { it != 0 }
            val _tmpMoanaEnabled: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfMoanaEnabled).toInt()
            _tmpMoanaEnabled = _tmp_2 != 0
            val _tmpMoanaAnalyticsEnabled: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfMoanaAnalyticsEnabled).toInt()
            _tmpMoanaAnalyticsEnabled = _tmp_3 != 0
            _item =
                GateEntity(_tmpGateId,_tmpName,_tmpTypeId,_tmpIntercomId,_tmpKeyReaderId,_tmpSipLogin,_tmpCallsMuted,_tmpEmergencyCode,_tmpEmergencyCodeUpdateTime,_tmpStreamUrl,_tmpSnapshotUrl,_tmpIsFavorite,_tmpMoanaEnabled,_tmpMoanaAnalyticsEnabled)
          }
          // The row's key is read again to pick its building list from the map filled above.
          val _tmpBuildingsCollection: MutableList<BuildingEntity>
          val _tmpKey_1: Long?
          if (_stmt.isNull(_columnIndexOfGateId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfGateId)
          }
          // The first pass put every non-null key in the map, so this lookup finds a list. A gate
          // with no linked buildings gets the empty list made there, e.g. gate 7 with no junction
          // rows yields GateWithBuildings(gate, []).
          if (_tmpKey_1 != null) {
            _tmpBuildingsCollection =
                _collectionbuildings[_tmpKey_1] ?: error("Required value was null.")
          } else {
            // A NULL key has no related rows, so a fresh empty list is used.
            _tmpBuildingsCollection = mutableListOf<BuildingEntity>()
          }
          // Only the first row is wrapped; further rows from the first pass only contributed keys.
          _result = GateWithBuildings(_item,_tmpBuildingsCollection)
        } else {
          // No gate row means null, not a wrapper with an empty list; in that case the fetch
          // helper returned at once on an empty map.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one gate by gateId on a read-only connection without a transaction; returns null when
   * the id is absent and reads only the first matching row.
   */
  public override suspend fun getById(id: Int): GateEntity? {
    val _sql: String = "SELECT * FROM gates WHERE gateId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int id is widened to Long for binding; the read side narrows gateId back with
        // toInt().
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfGateId: Int = getColumnIndexOrThrow(_stmt, "gateId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTypeId: Int = getColumnIndexOrThrow(_stmt, "typeId")
        val _columnIndexOfIntercomId: Int = getColumnIndexOrThrow(_stmt, "intercomId")
        val _columnIndexOfKeyReaderId: Int = getColumnIndexOrThrow(_stmt, "keyReaderId")
        val _columnIndexOfSipLogin: Int = getColumnIndexOrThrow(_stmt, "sipLogin")
        val _columnIndexOfCallsMuted: Int = getColumnIndexOrThrow(_stmt, "callsMuted")
        val _columnIndexOfEmergencyCode: Int = getColumnIndexOrThrow(_stmt, "emergencyCode")
        val _columnIndexOfEmergencyCodeUpdateTime: Int = getColumnIndexOrThrow(_stmt,
            "emergencyCodeUpdateTime")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfSnapshotUrl: Int = getColumnIndexOrThrow(_stmt, "snapshotUrl")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfMoanaEnabled: Int = getColumnIndexOrThrow(_stmt, "moanaEnabled")
        val _columnIndexOfMoanaAnalyticsEnabled: Int = getColumnIndexOrThrow(_stmt,
            "moanaAnalyticsEnabled")
        val _result: GateEntity?
        if (_stmt.step()) {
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
          _tmpIsFavorite = _tmp_1?.let { it != 0 }
          val _tmpMoanaEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfMoanaEnabled).toInt()
          _tmpMoanaEnabled = _tmp_2 != 0
          val _tmpMoanaAnalyticsEnabled: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfMoanaAnalyticsEnabled).toInt()
          _tmpMoanaAnalyticsEnabled = _tmp_3 != 0
          _result =
              GateEntity(_tmpGateId,_tmpName,_tmpTypeId,_tmpIntercomId,_tmpKeyReaderId,_tmpSipLogin,_tmpCallsMuted,_tmpEmergencyCode,_tmpEmergencyCodeUpdateTime,_tmpStreamUrl,_tmpSnapshotUrl,_tmpIsFavorite,_tmpMoanaEnabled,_tmpMoanaAnalyticsEnabled)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same SQL, binding and mapping as getById; the two differ only in parameter name.
   */
  public override suspend fun getByGateId(gateId: Int): GateEntity? {
    val _sql: String = "SELECT * FROM gates WHERE gateId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, gateId.toLong())
        val _columnIndexOfGateId: Int = getColumnIndexOrThrow(_stmt, "gateId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTypeId: Int = getColumnIndexOrThrow(_stmt, "typeId")
        val _columnIndexOfIntercomId: Int = getColumnIndexOrThrow(_stmt, "intercomId")
        val _columnIndexOfKeyReaderId: Int = getColumnIndexOrThrow(_stmt, "keyReaderId")
        val _columnIndexOfSipLogin: Int = getColumnIndexOrThrow(_stmt, "sipLogin")
        val _columnIndexOfCallsMuted: Int = getColumnIndexOrThrow(_stmt, "callsMuted")
        val _columnIndexOfEmergencyCode: Int = getColumnIndexOrThrow(_stmt, "emergencyCode")
        val _columnIndexOfEmergencyCodeUpdateTime: Int = getColumnIndexOrThrow(_stmt,
            "emergencyCodeUpdateTime")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfSnapshotUrl: Int = getColumnIndexOrThrow(_stmt, "snapshotUrl")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfMoanaEnabled: Int = getColumnIndexOrThrow(_stmt, "moanaEnabled")
        val _columnIndexOfMoanaAnalyticsEnabled: Int = getColumnIndexOrThrow(_stmt,
            "moanaAnalyticsEnabled")
        val _result: GateEntity?
        if (_stmt.step()) {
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
          _tmpIsFavorite = _tmp_1?.let { it != 0 }
          val _tmpMoanaEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfMoanaEnabled).toInt()
          _tmpMoanaEnabled = _tmp_2 != 0
          val _tmpMoanaAnalyticsEnabled: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfMoanaAnalyticsEnabled).toInt()
          _tmpMoanaAnalyticsEnabled = _tmp_3 != 0
          _result =
              GateEntity(_tmpGateId,_tmpName,_tmpTypeId,_tmpIntercomId,_tmpKeyReaderId,_tmpSipLogin,_tmpCallsMuted,_tmpEmergencyCode,_tmpEmergencyCodeUpdateTime,_tmpStreamUrl,_tmpSnapshotUrl,_tmpIsFavorite,_tmpMoanaEnabled,_tmpMoanaAnalyticsEnabled)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets callsMuted to 1 or 0 on rows whose gateId equals the intercomId argument, inside a write
   * transaction. If no row matches, nothing changes and no error is raised, since the result of
   * step() is not checked. A change to gates makes the observe flows re-run.
   */
  public override suspend fun setCalls(intercomId: Int, muted: Boolean) {
    val _sql: String = "UPDATE gates SET callsMuted = ? WHERE gateId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (muted) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        // Placeholders are numbered in textual order: 1 is the new value, 2 the gateId filter.
        _argIndex = 2
        _stmt.bindLong(_argIndex, intercomId.toLong())
        // One step() runs the UPDATE to completion; there are no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes true as 1 and false as 0; this call cannot store NULL, so afterwards isFavorite reads
   * back as non-null for that gate.
   */
  public override suspend fun setFavoriteStatus(gateId: Int, isFavorite: Boolean) {
    val _sql: String = "UPDATE gates SET isFavorite = ? WHERE gateId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (isFavorite) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, gateId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets or clears emergencyCodeUpdateTime for one gate; a null argument binds NULL, which every
   * query above reads back as null.
   */
  public override suspend fun setDoorCodeUpdatedAt(gateId: Int, emergencyCodeUpdateTime: Long?) {
    val _sql: String = "UPDATE gates SET emergencyCodeUpdateTime = ? WHERE gateId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (emergencyCodeUpdateTime == null) {
          _stmt.bindNull(_argIndex)
        } else {
          // The Long is bound as is, with no narrowing, so its full range is kept.
          _stmt.bindLong(_argIndex, emergencyCodeUpdateTime)
        }
        _argIndex = 2
        _stmt.bindLong(_argIndex, gateId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row of gates in one blocking write transaction; this statement itself touches no
   * other table. Running observeAll flows then emit an empty list.
   */
  public override fun clear(): Unit {
    val _sql: String = "DELETE FROM gates"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads buildings for every key in _map with one junction query and appends each to the list
   * under its gateId. It expects every key to map to a list already; keys that get no buildings
   * keep their empty list. It runs on the caller's connection, inside the same read.
   */
  private
      fun __fetchRelationshipbuildingsAsruDalravelIntercomCoreDataLocalEntityBuildingEntity(_connection:
      SQLiteConnection, _map: LongSparseArray<MutableList<BuildingEntity>>): Unit {
    // No keys means nothing to fetch, so no statement is prepared.
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one statement: fetch in chunks.
    if (_map.size() > 999) {
      // The helper splits _map into parts of at most 999 keys and calls this method again for each
      // part, e.g. 2500 keys give three calls of 999, 999 and 502.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipbuildingsAsruDalravelIntercomCoreDataLocalEntityBuildingEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects buildingId, address and the junction's gateId; only gates whose key is in the map
    // are matched, through the IN list built next.
    _stringBuilder.append("SELECT `buildings`.`buildingId` AS `buildingId`,`buildings`.`address` AS `address`,_junction.`gateId` FROM `building_gate_cross_table` AS _junction INNER JOIN `buildings` ON (_junction.`buildingId` = `buildings`.`buildingId`) WHERE _junction.`gateId` IN (")
    val _inputSize: Int = _map.size()
    // Appends one placeholder per key, comma separated, e.g. 3 keys give ?,?,? so the SQL ends
    // with IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds the keys in map index order starting at placeholder 1, so the number of bindings
    // equals the number of placeholders, both _map.size().
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // Fixed indices follow the SELECT list order: 0 buildingId, 1 address, 2 gateId; reordering
      // the SELECT means changing these.
      val _itemKeyIndex: Int = 2
      val _columnIndexOfBuildingEntityBuildingId: Int = 0
      val _columnIndexOfBuildingEntityAddress: Int = 1
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Rows whose key is not in the map are skipped. A building linked to two of the keys is
        // added to both lists, and a repeated junction row adds it twice.
        val _tmpRelation: MutableList<BuildingEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: BuildingEntity
          val _tmpBuildingId: Int
          // Same narrowing as for gate columns: the low 32 bits of the stored value.
          _tmpBuildingId = _stmt.getLong(_columnIndexOfBuildingEntityBuildingId).toInt()
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfBuildingEntityAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfBuildingEntityAddress)
          }
          // Each row builds a new BuildingEntity, so no two lists share an instance.
          _item_1 = BuildingEntity(_tmpBuildingId,_tmpAddress)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // Frees the statement even when reading a row throws.
      _stmt.close()
    }
  }

  /**
   * Empty because every column is read and written as integer, text or NULL directly, with no type
   * converter class involved.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
