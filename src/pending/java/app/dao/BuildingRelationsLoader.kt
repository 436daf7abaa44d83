/*
 * Reads every row of the buildings table and returns a list of BuildingWithGatesAndStreams, each
 * pairing a BuildingEntity with its gates, streams and hallways. The statement is walked twice.
 * The first pass registers an empty list for each buildingId in three keyed collections. After
 * reset(), the owner's loadGates, loadStreams and loadHallwaysByBuilding receive those collections
 * on the same connection. The second pass builds each BuildingEntity and reads its three lists
 * back by id. The finally block closes the statement on both return and exception.
 */
package app.dao

import lq.d_2
import o8.a_2
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.BuildingWithGatesAndStreams
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity
import ru.dalravel.intercom.core.data.local.entity.StreamEntity
import t.p_2

class BuildingRelationsLoader(
    val owner: RelationsDaoImpl,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        // The input must be an a_2 connection; any other value makes this cast throw
        // ClassCastException before any statement is opened.
        val connection = input as a_2
        val stmt = connection.w0("SELECT * FROM buildings")
        try {
            // The query is SELECT *, so column positions are looked up by name once and reused on
            // both passes.
            val _stmt_columnIndexOfBuildingId = d_2.l(stmt, "buildingId")
            val _stmt_columnIndexOfAddress = d_2.l(stmt, "address")
            val _collectionRelation = p_2<ArrayList<GateEntity>?>()
            val _collectionRelation_1 = p_2<ArrayList<StreamEntity>?>()
            val _collectionRelation_2 = p_2<ArrayList<HallwayEntity>?>()
            while (stmt.q0()) {
                val _tmpKey = stmt.getLong(_stmt_columnIndexOfBuildingId)
                // Because of the b check, a buildingId that appears again does not get a second j
                // call, so each id is registered with one list only.
                if (!_collectionRelation.b(_tmpKey)) {
                    _collectionRelation.j(_tmpKey, ArrayList<GateEntity>())
                }
                val _tmpKey_1 = stmt.getLong(_stmt_columnIndexOfBuildingId)
                if (!_collectionRelation_1.b(_tmpKey_1)) {
                    _collectionRelation_1.j(_tmpKey_1, ArrayList<StreamEntity>())
                }
                val _tmpKey_2 = stmt.getLong(_stmt_columnIndexOfBuildingId)
                if (!_collectionRelation_2.b(_tmpKey_2)) {
                    _collectionRelation_2.j(_tmpKey_2, ArrayList<HallwayEntity>())
                }
            }
            // reset() must come before the second while loop so that loop can walk the same rows
            // again.
            stmt.reset()
            // These three calls must run between the passes, because the second pass reads each
            // building's lists from the collections handed to them here.
            owner.loadGates(connection, _collectionRelation)
            owner.loadStreams(connection, _collectionRelation_1)
            owner.loadHallwaysByBuilding(connection, _collectionRelation_2)
            val _result = ArrayList<BuildingWithGatesAndStreams>()
            while (stmt.q0()) {
                val _tmpBuildingEntity: BuildingEntity
                val _tmpBuildingId: Int
                // The id is read as a Long and narrowed to Int, so a value beyond Int range wraps;
                // for example, 4294967297 becomes 1.
                _tmpBuildingId = stmt.getLong(_stmt_columnIndexOfBuildingId).toInt()
                val _tmpAddress: String?
                if (stmt.isNull(_stmt_columnIndexOfAddress)) {
                    _tmpAddress = null
                } else {
                    _tmpAddress = stmt.k0(_stmt_columnIndexOfAddress)
                }
                _tmpBuildingEntity = BuildingEntity(_tmpBuildingId, _tmpAddress)
                val _tmpGatesArray: List<GateEntity>?
                val _tmpKey_3 = stmt.getLong(_stmt_columnIndexOfBuildingId)
                _tmpGatesArray = _collectionRelation.d(_tmpKey_3)
                // When the lookup yields null, checkNotNull throws IllegalStateException with this
                // message and the whole load ends; the finally block still closes stmt.
                checkNotNull(_tmpGatesArray) { "Required value was null." }
                val _tmpStreamsArray: List<StreamEntity>?
                val _tmpKey_4 = stmt.getLong(_stmt_columnIndexOfBuildingId)
                _tmpStreamsArray = _collectionRelation_1.d(_tmpKey_4)
                checkNotNull(_tmpStreamsArray) { "Required value was null." }
                val _tmpHallwaysArray: List<HallwayEntity>?
                val _tmpKey_5 = stmt.getLong(_stmt_columnIndexOfBuildingId)
                _tmpHallwaysArray = _collectionRelation_2.d(_tmpKey_5)
                checkNotNull(_tmpHallwaysArray) { "Required value was null." }
                val _item = BuildingWithGatesAndStreams(
                    _tmpBuildingEntity,
                    _tmpGatesArray,
                    _tmpStreamsArray,
                    _tmpHallwaysArray
                )
                _result.add(_item)
            }
            return _result
        } finally {
            stmt.close()
        }
    }
}
