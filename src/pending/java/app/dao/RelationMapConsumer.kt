/*
 * Turns ApartmentRelationReader's three map-filling readers into a single-argument function. The
 * reader, the connection and the choice of reader are fixed when the object is built, so a caller
 * hands over only the map to fill.
 */
package app.dao

import androidx.sqlite.SQLiteConnection
import app.map.GateBuildingsMap

// Fills a relation map through the reader method chosen by variant.
class RelationMapConsumer(val loader: ApartmentRelationReader, val connection: SQLiteConnection, val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        // Input that is not a GateBuildingsMap throws ClassCastException. Variant 0 and variant 1
        // pick their own readers, and every other value, negatives included, goes to
        // readApartmentRelationMap. The map is filled in place and Unit is returned.
        val map = input as GateBuildingsMap
        when (variant) {
            0 -> loader.readGateBuildingsMap(connection, map)
            1 -> loader.readBuildingApartmentsMap(connection, map)
            else -> loader.readApartmentRelationMap(connection, map)
        }
        return Unit
    }
}
