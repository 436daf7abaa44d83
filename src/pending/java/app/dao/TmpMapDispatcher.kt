/*
 * Forwards a keyed map to one of six RelationsDaoImpl loaders with the stored connection. Kinds 0
 * to 4 each select a specific loader, and any other kind falls through to loadRelatedItems.
 */
package app.dao

import o8.a_2
import t.p_2

class TmpMapDispatcher(
    val owner: RelationsDaoImpl,
    val connection: a_2,
    val kind: Int
) : Function1<p_2<Any?>, Unit> {
    override fun invoke(tmpMap: p_2<Any?>) {
        when (kind) {
            0 -> owner.loadRelatedRows(connection, tmpMap)
            1 -> owner.loadGates(connection, tmpMap)
            2 -> owner.loadHallwaysByBuilding(connection, tmpMap)
            3 -> owner.loadStreams(connection, tmpMap)
            4 -> owner.loadRelatedRecords(connection, tmpMap)
            else -> owner.loadRelatedItems(connection, tmpMap)
        }
    }
}
