/*
 * Stores timeline event types and per-gate timeline events in SQLite through Room, and reads them
 * back as live streams. Two insert adapters hold INSERT OR REPLACE statements and bind entity
 * fields by position. The suspend add and clear methods run those inserts, or plain DELETE
 * statements, on a write connection inside a transaction. The two read methods build Flows with
 * createFlow, which reruns the query whenever the watched table changes and maps each row to an
 * entity by looking up columns by name. Every method works through the single RoomDatabase passed
 * to the constructor.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.TimelineEventEntity
import ru.dalravel.intercom.core.data.local.entity.TimelineEventTypeEntity

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
class TimelineEventDao_Impl(
  __db: RoomDatabase,
) : TimelineEventDao {
  /**
   * The database that every insert, delete and query in this class runs against.
   */
  private val __db: RoomDatabase

  /**
   * Writes TimelineEventTypeEntity rows, replacing any existing row that clashes on a primary or
   * unique key instead of failing.
   */
  private val __insertAdapterOfTimelineEventTypeEntity: EntityInsertAdapter<TimelineEventTypeEntity>

  /**
   * Writes TimelineEventEntity rows with the same replace-on-conflict behaviour as the type
   * adapter.
   */
  private val __insertAdapterOfTimelineEventEntity: EntityInsertAdapter<TimelineEventEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTimelineEventTypeEntity = object : EntityInsertAdapter<TimelineEventTypeEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `timeline_event_types` (`type`,`name`,`svgIcon`,`svgIconMultiple`,`timelineColorLight`,`timelineColorDark`) VALUES (?,?,?,?,?,?)"

      // Placeholder indexes 1 to 6 follow the column order in createQuery, so reordering either
      // side silently shifts values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: TimelineEventTypeEntity) {
        statement.bindText(1, entity.type)
        statement.bindText(2, entity.name)
        // Each nullable field is bound as SQL NULL when absent, because bindText takes only a
        // non-null String.
        val _tmpSvgIcon: String? = entity.svgIcon
        if (_tmpSvgIcon == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSvgIcon)
        }
        val _tmpSvgIconMultiple: String? = entity.svgIconMultiple
        if (_tmpSvgIconMultiple == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSvgIconMultiple)
        }
        val _tmpTimelineColorLight: String? = entity.timelineColorLight
        if (_tmpTimelineColorLight == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTimelineColorLight)
        }
        val _tmpTimelineColorDark: String? = entity.timelineColorDark
        if (_tmpTimelineColorDark == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpTimelineColorDark)
        }
      }
    }
    this.__insertAdapterOfTimelineEventEntity = object : EntityInsertAdapter<TimelineEventEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `timeline_events` (`id`,`gateId`,`type`,`startDate`,`duration`,`count`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TimelineEventEntity) {
        statement.bindText(1, entity.id)
        // SQLite binds integers as Long, so the Int gateId is widened here and narrowed again when
        // rows are read back.
        statement.bindLong(2, entity.gateId.toLong())
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpType)
        }
        statement.bindLong(4, entity.startDate)
        statement.bindLong(5, entity.duration)
        // The nullable Int count is stored as NULL or as a Long, matching the isNull check on
        // read.
        val _tmpCount: Int? = entity.count
        if (_tmpCount == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpCount.toLong())
        }
      }
    }
  }

  /**
   * The call arguments mean not read-only and inside a transaction, so the whole list commits
   * together or rolls back together; an empty list writes nothing.
   */
  public override suspend fun addTypes(eventTypes: List<TimelineEventTypeEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTimelineEventTypeEntity.insert(_connection, eventTypes)
  }

  public override suspend fun addEvents(gateEvents: List<TimelineEventEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTimelineEventEntity.insert(_connection, gateEvents)
  }

  /**
   * Emits the whole types table as a list, and emits again after any write to
   * timeline_event_types; an empty table gives an empty list.
   */
  public override fun getTypesFlow(): Flow<List<TimelineEventTypeEntity>> {
    val _sql: String = "SELECT * FROM timeline_event_types"
    return createFlow(__db, false, arrayOf("timeline_event_types")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are resolved once per query run, before the row loop, and throw if a
        // column is missing from the result.
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSvgIcon: Int = getColumnIndexOrThrow(_stmt, "svgIcon")
        val _columnIndexOfSvgIconMultiple: Int = getColumnIndexOrThrow(_stmt, "svgIconMultiple")
        val _columnIndexOfTimelineColorLight: Int = getColumnIndexOrThrow(_stmt, "timelineColorLight")
        val _columnIndexOfTimelineColorDark: Int = getColumnIndexOrThrow(_stmt, "timelineColorDark")
        val _result: MutableList<TimelineEventTypeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TimelineEventTypeEntity
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSvgIcon: String?
          if (_stmt.isNull(_columnIndexOfSvgIcon)) {
            _tmpSvgIcon = null
          } else {
            _tmpSvgIcon = _stmt.getText(_columnIndexOfSvgIcon)
          }
          val _tmpSvgIconMultiple: String?
          if (_stmt.isNull(_columnIndexOfSvgIconMultiple)) {
            _tmpSvgIconMultiple = null
          } else {
            _tmpSvgIconMultiple = _stmt.getText(_columnIndexOfSvgIconMultiple)
          }
          val _tmpTimelineColorLight: String?
          if (_stmt.isNull(_columnIndexOfTimelineColorLight)) {
            _tmpTimelineColorLight = null
          } else {
            _tmpTimelineColorLight = _stmt.getText(_columnIndexOfTimelineColorLight)
          }
          val _tmpTimelineColorDark: String?
          if (_stmt.isNull(_columnIndexOfTimelineColorDark)) {
            _tmpTimelineColorDark = null
          } else {
            _tmpTimelineColorDark = _stmt.getText(_columnIndexOfTimelineColorDark)
          }
          // Arguments are positional and must match the TimelineEventTypeEntity constructor order.
          _item = TimelineEventTypeEntity(_tmpType,_tmpName,_tmpSvgIcon,_tmpSvgIconMultiple,_tmpTimelineColorLight,_tmpTimelineColorDark)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or row read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Only rows for the given gate are returned, newest first; for example, startDates 100, 300 and
   * 200 come out as 300, 200, 100. The Flow reruns on any change to timeline_events, including
   * changes to other gates.
   */
  public override fun getEventsAsFlow(gateId: Int): Flow<List<TimelineEventEntity>> {
    val _sql: String = "SELECT * FROM timeline_events WHERE gateId = ? ORDER BY startDate DESC"
    return createFlow(__db, false, arrayOf("timeline_events")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder is bound at index 1.
        _stmt.bindLong(_argIndex, gateId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGateId: Int = getColumnIndexOrThrow(_stmt, "gateId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _result: MutableList<TimelineEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TimelineEventEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGateId: Int
          // The column is read as a Long and narrowed back to the entity's Int field.
          _tmpGateId = _stmt.getLong(_columnIndexOfGateId).toInt()
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpStartDate: Long
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpCount: Int?
          if (_stmt.isNull(_columnIndexOfCount)) {
            _tmpCount = null
          } else {
            // count stays null when the column is NULL; otherwise the stored Long is narrowed to
            // Int.
            _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          }
          _item = TimelineEventEntity(_tmpId,_tmpGateId,_tmpType,_tmpStartDate,_tmpDuration,_tmpCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every event type row; a single step executes the DELETE, since it returns no rows.
   */
  public override suspend fun clearTypes() {
    val _sql: String = "DELETE FROM timeline_event_types"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The comparison is strict, so with date = 1000 an event at startDate 999 is deleted and one at
   * exactly 1000 is kept. Events for all gates are affected.
   */
  public override suspend fun clearOldEvents(date: Long) {
    val _sql: String = "DELETE FROM timeline_events WHERE startDate < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, date)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties timeline_events for every gate in one write transaction, which also triggers
   * re-emission on any open getEventsAsFlow streams.
   */
  public override suspend fun clearEvents() {
    val _sql: String = "DELETE FROM timeline_events"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, because every column maps directly to a String, Int or Long
     * field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
