/*
 * Blocking implementation of BuildingGateDao for building_gate_cross_table. The init block keeps
 * the database and builds an insert adapter whose statement binds buildingId then gateId. add
 * passes the whole list to that adapter, and clear steps a single DELETE over all rows.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.dalravel.intercom.core.data.local.entity.BuildingGateCrossRef

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class BuildingGateDao_Impl(
  __db: RoomDatabase,
) : BuildingGateDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBuildingGateCrossRef: EntityInsertAdapter<BuildingGateCrossRef>
  init {
    this.__db = __db
    this.__insertAdapterOfBuildingGateCrossRef = object : EntityInsertAdapter<BuildingGateCrossRef>() {
      // On a key conflict, OR REPLACE overwrites the existing row instead of failing the insert.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `building_gate_cross_table` (`buildingId`,`gateId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BuildingGateCrossRef) {
        statement.bindLong(1, entity.buildingId)
        statement.bindLong(2, entity.gateId)
      }
    }
  }

  /**
   * The flags mean writable and inside a transaction, so the list is inserted all at once or not
   * at all.
   */
  public override fun add(apartments: List<BuildingGateCrossRef>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfBuildingGateCrossRef.insert(_connection, apartments)
  }

  public override fun clear(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM building_gate_cross_table")
    try {
      _stmt.step()
    } finally {
      // Closing in finally releases the statement even when step throws.
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
