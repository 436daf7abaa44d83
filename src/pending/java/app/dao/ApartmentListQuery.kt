/*
 * Reads every row of the apartments table and pairs each apartment with its hallway and that
 * hallway's building. The statement is stepped twice. The first pass gathers the non-null
 * hallwayId values as keys of a map whose values start as null. BuildingHallwayReader then fills
 * that map in one batch. After a reset, the second pass builds an ApartmentEntity per row and
 * looks up its hallway by the same key. The statement is closed in finally, whether reading
 * returns or throws.
 */
package app.dao

import lq.CoroutineHelper
import o8.DbConnection
import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithHallwayAndBuilding
import ru.dalravel.intercom.core.data.local.entity.HallwayWithBuilding
import t.GateBuildingsMap

/**
 * Runs as a connection callback. Both branches of invoke perform the same read, so any mode value
 * yields the full apartment list.
 */
public class ApartmentListQuery(
  public val reader: BuildingHallwayReader,
  public val mode: Int,
) : Function1<DbConnection, List<ApartmentWithHallwayAndBuilding>> {
  override fun invoke(connection: DbConnection): List<ApartmentWithHallwayAndBuilding> =
    when (mode) {
      0 -> readApartments(connection)
      else -> readApartments(connection)
    }

  private fun readApartments(connection: DbConnection): List<ApartmentWithHallwayAndBuilding> {
    val _stmt = connection.prepare("SELECT * FROM apartments")
    try {
      // Column positions are resolved by name once, before stepping, so the row loops do not
      // depend on the column order that SELECT * returns.
      val _columnIndexOfApartmentId: Int = CoroutineHelper.getColumnIndexOrThrow(_stmt, "apartmentId")
      val _columnIndexOfAddress: Int = CoroutineHelper.getColumnIndexOrThrow(_stmt, "address")
      val _columnIndexOfSipLogin: Int = CoroutineHelper.getColumnIndexOrThrow(_stmt, "sipLogin")
      val _columnIndexOfHallwayId: Int = CoroutineHelper.getColumnIndexOrThrow(_stmt, "hallwayId")
      val _columnIndexOfDoorCode: Int = CoroutineHelper.getColumnIndexOrThrow(_stmt, "doorCode")
      val _columnIndexOfDoorCodeUpdatedAt: Int = CoroutineHelper.getColumnIndexOrThrow(_stmt, "doorCodeUpdatedAt")
      val _collectionHallway: GateBuildingsMap<HallwayWithBuilding?> =
          GateBuildingsMap<HallwayWithBuilding?>()
      while (_stmt.step()) {
        val _tmpKey: Long? = if (_stmt.isNull(_columnIndexOfHallwayId)) {
          null
        } else {
          _stmt.getLong(_columnIndexOfHallwayId)
        }
        // Apartments with a null hallwayId add no key. If every hallwayId is null, the map stays
        // empty and readHallwaysWithBuilding returns at once.
        if (_tmpKey != null) {
          _collectionHallway.put(_tmpKey, null)
        }
      }
      // Rewinds the statement so the second loop rereads the same rows, now that the hallway map
      // has been filled.
      _stmt.reset()
      reader.readHallwaysWithBuilding(connection, _collectionHallway)
      val _result: MutableList<ApartmentWithHallwayAndBuilding> =
          mutableListOf<ApartmentWithHallwayAndBuilding>()
      while (_stmt.step()) {
        val _item: ApartmentWithHallwayAndBuilding
        val _tmpApartment: ApartmentEntity
        val _tmpApartmentId: Int
        // Integer columns are read as Long and narrowed with toInt, which keeps only the low 32
        // bits of a value outside Int range.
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
        _tmpApartment = ApartmentEntity(
          apartmentId = _tmpApartmentId,
          address = _tmpAddress,
          sipLogin = _tmpSipLogin,
          hallwayId = _tmpHallwayId,
          doorCode = _tmpDoorCode,
          doorCodeUpdatedAt = _tmpDoorCodeUpdatedAt,
        )
        val _tmpHallwayWithBuilding: HallwayWithBuilding?
        val _tmpKey_1: Long?
        if (_stmt.isNull(_columnIndexOfHallwayId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_columnIndexOfHallwayId)
        }
        // A hallwayId whose hallway row was not loaded keeps the null value put during the first
        // pass. Such an apartment gets hallway = null, just as one with a null hallwayId does.
        _tmpHallwayWithBuilding = if (_tmpKey_1 != null) {
          _collectionHallway.get(_tmpKey_1)
        } else {
          null
        }
        _item = ApartmentWithHallwayAndBuilding(
          apartment = _tmpApartment,
          hallway = _tmpHallwayWithBuilding,
        )
        _result.add(_item)
      }
      // Rows appear in the order the statement yields them; an empty table gives an empty list.
      return _result
    } finally {
      _stmt.close()
    }
  }
}
