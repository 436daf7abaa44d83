/*
 * Wraps ApartmentGateDao's three loaders as one function over p_2, which the loaders pass to
 * ha.a_2.k. Mode 0 calls loadApartments, mode 1 calls loadGates, and every other value calls
 * loadApartmentServices.
 */
package app.dao

import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentServicesEntity
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import t.p_2

// Loads one chunk of keys; mode picks which relation of the dao is fetched
class ChunkedQuery(
    val dao: ApartmentGateDao,
    val connection: o8.a_2,
    val mode: Int,
) : Function1<p_2<*>, Unit> {
    /**
     * The casts are not checked at run time, so mode must agree with the value type of the map
     * that invoke receives.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(map: p_2<*>): Unit {
        when (mode) {
            0 -> dao.loadApartments(connection, map as p_2<ApartmentEntity?>)
            1 -> dao.loadGates(connection, map as p_2<GateEntity?>)
            else -> dao.loadApartmentServices(connection, map as p_2<MutableList<ApartmentServicesEntity>>)
        }
        return Unit
    }
}
