/*
 * Adapts a relation loader to a one-argument callback over an untyped key map, choosing the load
 * by fetch: 0 loads apartments, 1 hallways, and any other value buildings.
 */
package app.dao

import o8.DbConnection
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithHallwayAndBuilding
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayWithBuilding
import t.GateBuildingsMap

public class ApartmentRelationLoadCallback(
  public val loader: RelationLoader,
  public val connection: DbConnection,
  public val fetch: Int,
) : Function1<GateBuildingsMap<Any?>, Unit> {
  override fun invoke(map: GateBuildingsMap<Any?>) {
    // The casts are unchecked, so whoever builds this callback must pair each fetch code with a
    // map of the matching value type.
    @Suppress("UNCHECKED_CAST")
    when (fetch) {
      0 -> loader.loadApartments(connection, map as GateBuildingsMap<ApartmentWithHallwayAndBuilding?>)
      1 -> loader.loadHallways(connection, map as GateBuildingsMap<HallwayWithBuilding?>)
      else -> loader.loadBuildings(connection, map as GateBuildingsMap<BuildingEntity?>)
    }
  }
}
