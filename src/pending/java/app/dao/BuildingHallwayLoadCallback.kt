/*
 * Routes a chunk of an untyped key map back into BuildingHallwayReader: fetch 0 reloads hallways
 * with their buildings, and any other value reloads buildings.
 */
package app.dao

import o8.DbConnection
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayWithBuilding
import t.GateBuildingsMap

public class BuildingHallwayLoadCallback(
  public val loader: BuildingHallwayReader,
  public val connection: DbConnection,
  public val fetch: Int,
) : Function1<GateBuildingsMap<Any?>, Unit> {
  override fun invoke(map: GateBuildingsMap<Any?>) {
    // The unchecked cast relies on fetch matching the map's real value type.
    @Suppress("UNCHECKED_CAST")
    when (fetch) {
      0 -> loader.readHallwaysWithBuilding(connection, map as GateBuildingsMap<HallwayWithBuilding?>)
      else -> loader.readBuildings(connection, map as GateBuildingsMap<BuildingEntity?>)
    }
  }
}
