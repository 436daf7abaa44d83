/*
 * Builds a FamilyAccessInteractor from Koin bindings. It looks up two remote sources, three DAOs,
 * the database and the dispatchers once each, then passes them to the constructor in a fixed
 * positional order. The DAOs are requested as their own types next to IntercomDatabase, so the
 * interactor gets both the DAOs and the database object.
 */
package ru.dalravel.intercom

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.dao.ApartmentDao
import ru.dalravel.intercom.core.data.local.dao.ApartmentGuestsDao
import ru.dalravel.intercom.core.data.local.dao.RfidKeysDao
import ru.dalravel.intercom.core.data.remote.contracts.ApartmentRemote
import ru.dalravel.intercom.core.data.remote.source.GuestRemote
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor

class FamilyAccessInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Lookups run in the order written. The first type with no binding stops the build with an
        // exception, and nothing is constructed.
        val guestRemote = scope.get<GuestRemote>()
        val apartmentRemote = scope.get<ApartmentRemote>()
        // The DAOs are separate bindings from IntercomDatabase; all of them must be registered, or
        // scope.get throws here.
        val apartmentDao = scope.get<ApartmentDao>()
        val apartmentGuestsDao = scope.get<ApartmentGuestsDao>()
        val rfidKeysDao = scope.get<RfidKeysDao>()
        val database = scope.get<IntercomDatabase>()
        val dispatchers = scope.get<AppCoroutineDispatchers>()

        // The trailing comma after dispatchers is allowed in Kotlin argument lists and does not
        // add an argument.
        return FamilyAccessInteractor(
            guestRemote,
            apartmentRemote,
            apartmentDao,
            apartmentGuestsDao,
            rfidKeysDao,
            database,
            dispatchers,
        )
    }
}
